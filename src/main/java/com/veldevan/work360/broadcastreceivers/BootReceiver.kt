/*
 * Restores scheduled alarms after the device boots, using the saved alarm times and tracking type
 * from the app's preferences.
 */
package com.veldevan.work360.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

/**
 * BroadcastReceiver that sets up the alarms again once the device has booted.
 *
 */
class BootReceiver : BroadcastReceiver() {

    companion object{
        private val TAG = BootReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive - Intent Action: " + intent.action)

        // Any other action reaching this receiver is only logged.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {

            setAlarm(context)

        }
    }

    fun setAlarm(context: Context) {
        val sharedPreferences = context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        // An empty string is passed when no alarm times were ever saved.
        Utils.setupCalendarBasedAlarms(context, sharedPreferences.getString("PREF_ALARM_TIMES", ""))
        Utils.setupNextLocationCheckUp(context)
        // The fifteen-minute alarm is added only for the continuous-alert tracking type; a missing
        // value reads as 0.
        if (sharedPreferences.getInt("PREF_TRACK_TYPE", 0) == AppConstants.TRACK_TYPE_CONTINUES_ALERT) {
            Utils.setupAlarmForNextFifteenMin(context)
        }
    }
}
