/*
 * On each broadcast while the user is logged in and on duty, reads the first stored duty and
 * measures the distance from the reported position to the post. It then sends the resulting
 * in-range or out-of-range code as a duty event.
 */
package com.veldevan.work360.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import com.veldevan.work360.dtos.Duties
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

/**
 * Whether the user on duty is at the post: reports WORKING_ASSIGN_LOCATION within the post's
 * maxRadius (or when it has none, 0) and WORKING_OUT_LOCATION beyond it.
 */
class DutyRangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val sharedPreferences = context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("PREF_ADMIN_LOGGED_IN", false) && sharedPreferences.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED) {
            // Expects PREF_DUTIES to hold a duties reply with at least one entry; only the first
            // entry is checked.
            val duty = Gson().fromJson(sharedPreferences.getString("PREF_DUTIES", ""), Duties::class.java).response[0]
            val position = Utils.positionReport(context)
            val distance = FloatArray(1)
            Location.distanceBetween(position.latitude, position.longitude, duty.latitude ?: 0.0, duty.longitude ?: 0.0, distance)
            val maxRadius = duty.maxRadius ?: 0
            // distanceBetween gives metres; for example, with maxRadius 100 a distance of 120.5 m
            // gives WORKING_OUT_LOCATION, while exactly 100 m still counts as inside.
            val code = if (maxRadius == 0 || distance[0] <= maxRadius) AppConstants.WORKING_ASSIGN_LOCATION else AppConstants.WORKING_OUT_LOCATION
            Utils.sendDutyEvent(context, code, null) { }
        }
    }
}
