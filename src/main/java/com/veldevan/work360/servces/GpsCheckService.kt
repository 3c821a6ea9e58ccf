package com.veldevan.work360.servces

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.veldevan.work360.view.GpsPopActivity

/**
 * Checks location once while on duty: when both GPS and network location are off it opens
 * GpsPopActivity, as AdminHomeActivity does when the providers change. Nothing starts it yet;
 * logout stops it.
 */
class GpsCheckService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sharedPreferences = getSharedPreferences("VIVID_PREF", MODE_PRIVATE)
        if (sharedPreferences.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED && !Utils.isLocationEnabledOrNot(this)) {
            val i = Intent(this, GpsPopActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            startActivity(i)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
