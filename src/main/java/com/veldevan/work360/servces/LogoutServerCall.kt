package com.veldevan.work360.servces

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

/**
 * Logout while on duty (the drawer's logout warning): reports LOGOUT_STARTED_DUTY on the duty's
 * trace, then sets AppConstants.loggedOUT, which BaseActivity turns into the logout.
 */
class LogoutServerCall : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils.startForeground(this)
        Utils.sendDutyEvent(this, AppConstants.LOGOUT_STARTED_DUTY, null) {
            AppConstants.loggedOUT.value = true
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }
}
