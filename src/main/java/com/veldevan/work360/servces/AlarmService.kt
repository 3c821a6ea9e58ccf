package com.veldevan.work360.servces

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

/**
 * Sends the user's position to the server (POST users/{userId}/location), on the location
 * check-up alarm (Utils.setupNextLocationCheckUp) or on demand (INTENT_ON_DEMAND "yes", a push).
 * INTENT_ON_DEMAND "logout" (a push) logs the user out instead.
 */
class AlarmService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils.startForeground(this)
        val preferences = getSharedPreferences(AppConstants.PREF_NAME, MODE_PRIVATE)
        if (!preferences.getBoolean(AppConstants.PREF_ADMIN_LOGGED_IN, false)) {
            stopSelf(startId)
        } else if (intent?.getStringExtra(AppConstants.INTENT_ON_DEMAND) == "logout") {
            // Cleared here as well, for when no screen is open to observe loggedOUT.
            preferences.edit().clear().commit()
            AppConstants.loggedOUT.value = true
            stopSelf(startId)
        } else {
            val report = Utils.positionReport(this)
            report.dutyId = preferences.getInt(AppConstants.PREF_DUTY_ID, 0)
            report.trackId = preferences.getInt(AppConstants.PREF_TRACK_ID, 0)
            APICall(Gson().toJson(report), Utils.getHeaders(), true, false,
                AppConstants.getUrl(report.userId.toString() + "/location", AppConstants.UPDATE_LOCATION),
                APICall.APIRespose { stopSelf(startId) }).execute()
        }
        return START_NOT_STICKY
    }
}
