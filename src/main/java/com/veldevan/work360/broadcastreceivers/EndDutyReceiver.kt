/*
 * Opens the end-duty dialog when this broadcast arrives while a user is logged in and duty is
 * started.
 */
package com.veldevan.work360.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.view.DialogEndNow

class EndDutyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val sharedPreferences = context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)

        if (sharedPreferences.getBoolean("PREF_ADMIN_LOGGED_IN", false) && sharedPreferences.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED) {
            val intent = Intent(context, DialogEndNow::class.java)
            // NEW_TASK is required to start an activity from a receiver's context.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            // The no-argument Handler posts to the current thread's looper, so the dialog opens
            // two seconds later, after onReceive has already returned.
            val handler = Handler()
            handler.postDelayed({
                context.startActivity(intent)
            }, 2000)
        }
    }
}
