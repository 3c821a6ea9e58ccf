package com.veldevan.work360.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.view.AlarmDialogPopUp

/**
 * Fired at a check-in time of the duty (Utils.setupCalendarBasedAlarms) and by the fifteen-minute
 * alert (Utils.setupAlarmForNextFifteenMin): opens the location check-in popup.
 */
class AlarmReceiver : BroadcastReceiver() {

    /**
     * Only while logged in and on duty (status 1), so an alarm left from an ended duty or a
     * logout opens nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val sharedPreferences = context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("PREF_ADMIN_LOGGED_IN", false) && sharedPreferences.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED) {
            val i = Intent(context, AlarmDialogPopUp::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            context.startActivity(i)
        }
    }
}
