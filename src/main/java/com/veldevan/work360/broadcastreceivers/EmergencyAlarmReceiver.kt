/*
 * Handles incoming push intents, but only while PREF_ADMIN_LOGGED_IN is true. A title containing
 * "emergency" raises an alert, and a message of location_request or logout starts AlarmService
 * with INTENT_ON_DEMAND set to yes or logout. On Android O and later services start in the
 * foreground, and the alert goes through EmergencyService instead of opening the dialog activity
 * directly.
 */
package com.veldevan.work360.broadcastreceivers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

import androidx.legacy.content.WakefulBroadcastReceiver

import com.veldevan.work360.servces.AlarmService
import com.veldevan.work360.servces.EmergencyService
import com.veldevan.work360.view.EmergencyDialogActivity

import java.util.Locale

/**
 * Reacts on push messages: shows emergency alerts, and starts the alarm service
 * for location requests and logouts.
 */
class EmergencyAlarmReceiver : WakefulBroadcastReceiver() {
    protected var mPreferences: SharedPreferences? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null

    companion object {

        /**
         * Public action name for the push intents this receiver handles.
         */
        const val intentAction: String = "com.parse.push.intent.RECEIVE"
        private const val TAG: String = "MyCustomReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val mPreferences =
            context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        mPreferences.edit()
        Log.i(TAG, "onReceive: $intent")

        if (mPreferences.getBoolean("PREF_ADMIN_LOGGED_IN", false)) {
            val i: Intent = Intent(context, EmergencyDialogActivity::class.java)

            if (intent.getStringExtra("custom_title") != null) {
                // The check is case-insensitive under the default locale and looks for the word
                // anywhere, so a title such as "Emergency Alert" matches.
                if (intent.getStringExtra("custom_title")!!.lowercase(Locale.getDefault()).contains("emergency")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val i = Intent(context, EmergencyService::class.java)
                        // The message text travels as the intent action rather than as an extra.
                        i.action = intent.getStringExtra("custom_message")
                        context.startForegroundService(i)
                    } else {
                        // A dialog started from a receiver needs FLAG_ACTIVITY_NEW_TASK, and
                        // MULTIPLE_TASK lets a further alert open another task; any failure is
                        // only printed.
                        try {
                            val i: Intent = Intent(context, EmergencyDialogActivity::class.java)
                            i.putExtra("EMERGENCY_MSG", intent.getStringExtra("custom_message"))
                            i.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            context.startActivity(i)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Compared ignoring case, so "LOCATION_REQUEST" matches as well; a null message skips
            // both checks.
            if (intent.getStringExtra("custom_message") != null && intent.getStringExtra("custom_message").equals("location_request", ignoreCase = true)) {
                val i: Intent = Intent(context, AlarmService::class.java)
                i.putExtra("INTENT_ON_DEMAND", "yes")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(i)
                } else {
                    context.startService(i)
                }
            }
            // The message checks are independent of the title check, so one push can both raise an
            // alert and start AlarmService for logout.
            if (intent.getStringExtra("custom_message") != null && intent.getStringExtra("custom_message").equals("logout", ignoreCase = true)) {
                val i: Intent = Intent(context, AlarmService::class.java)
                i.putExtra("INTENT_ON_DEMAND", "logout")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(i)
                } else {
                    context.startService(i)
                }
            }
        }
    }
}
