package com.veldevan.work360.servces

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

/**
 * The network is back after being off while on duty (GpsOffReceiver): reports NETWORK_OFF on the
 * duty's trace with the battery level stored when it went off (extra battery_per, e.g. "85.0"),
 * then stops.
 */
class NetworkOffService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils.startForeground(this)
        val battery = intent?.getStringExtra("battery_per")?.toFloatOrNull()?.toInt()
        Utils.sendDutyEvent(this, AppConstants.NETWORK_OFF, battery) { stopSelf(startId) }
        return START_NOT_STICKY
    }
}
