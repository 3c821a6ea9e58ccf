/*
 * Opens a duty prompt from the broadcast's dutytime extra when a user id is stored and duty has
 * not started: "1" opens DutyTimeActivity and "2" opens BeforeActivity.
 */
package com.veldevan.work360.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.view.BeforeActivity
import com.veldevan.work360.view.DutyTimeActivity

class NextDutyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val status = intent.getStringExtra("dutytime")
        val sharedPrefs = context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        // equals on a nullable String returns false for a missing extra, so a null dutytime opens
        // nothing, and any other value is ignored too.
        if (status.equals("1", ignoreCase = true))
            // A stored user id of 0, the default, counts as no user.
            if (sharedPrefs.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_NOT_STARTED && sharedPrefs.getInt("PREF_USER_ID", 0) != 0) {
                val i = Intent(context, DutyTimeActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                context.startActivity(i)
            }
        if (status.equals("2", ignoreCase = true))
            if (sharedPrefs.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_NOT_STARTED && sharedPrefs.getInt("PREF_USER_ID", 0) != 0) {
                val i = Intent(context, BeforeActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                context.startActivity(i)
            }
    }
}
