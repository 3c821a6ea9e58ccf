package com.veldevan.work360.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseApplication
import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.broadcastreceivers.AlarmReceiver
import com.veldevan.work360.broadcastreceivers.EndDutyReceiver
import com.veldevan.work360.broadcastreceivers.NextDutyReceiver
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.dtos.StartDutyObject
import com.veldevan.work360.servces.AlarmService
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

object Utils {

    /**
     * Headers of every APICall. The token is read from the preferences at call time, because
     * services and receivers run without an activity that copied it into Token_Admin.
     */
    @JvmStatic
    fun getHeaders(): JSONObject {
        val token = BaseApplication.mContext.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
            .getString(AppConstants.TOKEN, "")
        val headers = JSONObject()
        headers.put("Content-Type", "application/json")
        headers.put("Authorization", AppConstants.BEARER + token)
        return headers
    }

    /**
     * Mobile data first, Wi-Fi only when mobile is not connected; shows the no-internet toast
     * before returning false.
     */
    @JvmStatic
    fun checkNetConnection(context: Context): Boolean {
        val conMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
            return true
        }
        networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
            return true
        }
        Toast.makeText(context.applicationContext, context.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        return false
    }

    /**
     * Camera and storage, for the face photo and the photo pickers. When one is missing all are
     * requested with code 123, which the callers' onRequestPermissionsResult handles, and false
     * is returned.
     */
    @JvmStatic
    fun checkPermission(context: Context): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context as Activity, permissions, 123)
                return false
            }
        }
        return true
    }

    /**
     * The event a duty in this status gets: not started (0) gives 1, the start; any other status
     * gives 2, the end (the same rule as the face check's event).
     */
    @JvmStatic
    fun getDutyType(status: Int?): Int {
        return if (status == AppConstants.PREF_DUTY_NOT_STARTED) 1 else 2
    }

    /**
     * True when the GPS or the network provider is on.
     */
    @JvmStatic
    fun isLocationEnabledOrNot(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    fun showAlertLocation(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.google_location_service)
            .setCancelable(false)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * One alarm for each check-in time of the duty, firing AlarmReceiver (the check-in popup).
     * alarmTimesRaw is the body of GET duties/{id}/traceDetails:
     * {"status":"true","response":[{"dutyId","traceId","traceTimeStr":"dd-MM-yyyy HH:mm:ss"}]}.
     * Times already past are skipped; a body that is not such a list sets nothing.
     */
    @JvmStatic
    fun setupCalendarBasedAlarms(context: Context, alarmTimesRaw: String?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (time in traceTimes(alarmTimesRaw)) {
            if (time > System.currentTimeMillis()) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, checkInAlarm(context, time))
            }
        }
    }

    /**
     * Cancels the check-in alarms of alarmTimesRaw (as setupCalendarBasedAlarms takes it), the
     * location check-up and the fifteen-minute alarm: everything that runs only while on duty.
     */
    @JvmStatic
    fun cancelAlarms(context: Context, alarmTimesRaw: String?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (time in traceTimes(alarmTimesRaw)) {
            alarmManager.cancel(checkInAlarm(context, time))
        }
        alarmManager.cancel(locationCheckUpAlarm(context))
        alarmManager.cancel(fifteenMinAlarm(context))
    }

    /**
     * At the start of the next duty (pref NEXT_DUTY_DATE): NextDutyReceiver with dutytime "1",
     * which asks whether the user is on duty.
     */
    @JvmStatic
    fun setupCalendarBasedAlarmsPopup(context: Context) {
        val start = parseTime(context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
            .getString(AppConstants.NEXT_DUTY_DATE, "")) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, start, nextDutyAlarm(context, "1"))
    }

    /**
     * An hour before the next duty, when it may be started: NextDutyReceiver with dutytime "2",
     * the get-ready reminder.
     */
    @JvmStatic
    fun setupCalendarBasedAlarmsBeforePopup(context: Context) {
        val start = parseTime(context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
            .getString(AppConstants.NEXT_DUTY_DATE, "")) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, start - AlarmManager.INTERVAL_HOUR, nextDutyAlarm(context, "2"))
    }

    /**
     * At the end time of the duty: EndDutyReceiver, which offers to end it.
     */
    @JvmStatic
    fun setupEndDutyPop(context: Context, duty: DutiesResponse) {
        val end = parseTime(duty.endTimeStr) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, end,
            PendingIntent.getBroadcast(context, 0, Intent(context, EndDutyReceiver::class.java), 0))
    }

    /**
     * While on duty, every fifteen minutes: AlarmService sends the position (a duty with location
     * tracking). Sets LOCATION_CHECK_UP_TIME, which clearDutyActivities removes with the alarm.
     */
    @JvmStatic
    fun setupNextLocationCheckUp(context: Context) {
        val preferences = context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
        if (preferences.getInt(AppConstants.PREF_DUTY_STATUS, 0) != AppConstants.PREF_DUTY_STARTED) {
            return
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            AlarmManager.INTERVAL_FIFTEEN_MINUTES, locationCheckUpAlarm(context))
        preferences.edit().putBoolean(AppConstants.LOCATION_CHECK_UP_TIME, true).apply()
    }

    /**
     * While on duty, every fifteen minutes: the check-in popup (track type 4, continuous alert).
     * Sets FIFTEEN_MIN_ALARM_SET, which clearDutyActivities removes with the alarm.
     */
    @JvmStatic
    fun setupAlarmForNextFifteenMin(context: Context) {
        val preferences = context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
        if (preferences.getInt(AppConstants.PREF_DUTY_STATUS, 0) != AppConstants.PREF_DUTY_STARTED) {
            return
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            AlarmManager.INTERVAL_FIFTEEN_MINUTES, fifteenMinAlarm(context))
        preferences.edit().putBoolean(AppConstants.FIFTEEN_MIN_ALARM_SET, true).apply()
    }

    /**
     * What every report of the user carries: user id (the token's audience), last known position
     * (0.0 when there is none) and battery percentage.
     */
    @JvmStatic
    fun positionReport(context: Context): StartDutyObject {
        val preferences = context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
        val report = StartDutyObject()
        report.userId = JWT(preferences.getString(AppConstants.TOKEN, "")!!).audience!![0].toInt()
        var location: Location? = null
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (provider in arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                val fix = manager.getLastKnownLocation(provider)
                if (fix != null && (location == null || fix.time > location.time)) {
                    location = fix
                }
            }
        }
        report.latitude = location?.latitude ?: 0.0
        report.longitude = location?.longitude ?: 0.0
        val battery = context.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (battery != null) {
            report.battery = 100 * battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        }
        return report
    }

    /**
     * Reports an event of the duty on (PREF_DUTY_ID) as a check-in on its trace: POST
     * duties/{id}/trace with the position and the AppConstants event code in "error". A battery
     * given replaces the present level.
     */
    @JvmStatic
    fun sendDutyEvent(context: Context, error: Int, battery: Int?, response: APICall.APIRespose) {
        val preferences = context.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
        val report = positionReport(context)
        report.dutyId = preferences.getInt(AppConstants.PREF_DUTY_ID, 0)
        report.type = getDutyType(preferences.getInt(AppConstants.PREF_DUTY_STATUS, 0))
        report.trackId = preferences.getInt(AppConstants.PREF_TRACK_ID, 0)
        report.error = error
        if (battery != null) {
            report.battery = battery
        }
        APICall(Gson().toJson(report), getHeaders(), true, false,
            AppConstants.getUrl(report.dutyId.toString() + "/trace", AppConstants.START_DUTY), response).execute()
    }

    /**
     * The notification of a service started with startForegroundService, shown at once.
     */
    @JvmStatic
    fun startForeground(service: Service) {
        val channelId = "work360_service"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(channelId, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(R.drawable.ic_notif_small_icon)
            .setContentTitle(service.getString(R.string.app_name))
            .build()
        service.startForeground(3, notification)
    }

    private fun parseTime(time: String?): Long? {
        return try {
            SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).parse(time!!)!!.time
        } catch (e: Exception) {
            null
        }
    }

    private fun traceTimes(alarmTimesRaw: String?): List<Long> {
        val times = ArrayList<Long>()
        try {
            val response = JSONObject(alarmTimesRaw ?: "").getJSONArray("response")
            for (i in 0 until response.length()) {
                parseTime(response.getJSONObject(i).optString("traceTimeStr"))?.let { times.add(it) }
            }
        } catch (e: JSONException) {
            // "" (nothing stored) or an error body: no times
        }
        return times
    }

    /** The request code is the minute of the time, so each check-in has its own alarm. */
    private fun checkInAlarm(context: Context, time: Long): PendingIntent {
        return PendingIntent.getBroadcast(context, (time / 60000).toInt(), Intent(context, AlarmReceiver::class.java), 0)
    }

    private fun fifteenMinAlarm(context: Context): PendingIntent {
        return PendingIntent.getBroadcast(context, 15, Intent(context, AlarmReceiver::class.java), 0)
    }

    /** The code distinguishes the two, as extras don't. */
    private fun nextDutyAlarm(context: Context, dutytime: String): PendingIntent {
        return PendingIntent.getBroadcast(context, dutytime.toInt(),
            Intent(context, NextDutyReceiver::class.java).putExtra("dutytime", dutytime), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun locationCheckUpAlarm(context: Context): PendingIntent {
        val intent = Intent(context, AlarmService::class.java)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, 0, intent, 0)
        } else {
            PendingIntent.getService(context, 0, intent, 0)
        }
    }
}
