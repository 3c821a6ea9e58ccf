package com.veldevan.work360.servces

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

/**
 * Location was turned off while on duty and not turned back on (GpsPopActivity): reports
 * WORKING_GPS_OFF on the duty's trace, then stops.
 */
class GpsOffService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils.startForeground(this)
        Utils.sendDutyEvent(this, AppConstants.WORKING_GPS_OFF, null) { stopSelf(startId) }
        return START_NOT_STICKY
    }
}
