// SCAFFOLD PLACEHOLDER: replace with the real class (the alarm members still to come)
package com.veldevan.work360.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseApplication
import com.veldevan.work360.dtos.DutiesResponse
import org.json.JSONObject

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
        return if (status == 0) 1 else 2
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

    @JvmStatic fun cancelAlarms(c: Context, s: String?) {}
    @JvmStatic fun setupAlarmForNextFifteenMin(c: Context) {}
    @JvmStatic fun setupCalendarBasedAlarms(c: Context, s: String?) {}
    @JvmStatic fun setupCalendarBasedAlarmsBeforePopup(c: Context) {}
    @JvmStatic fun setupCalendarBasedAlarmsPopup(c: Context) {}
    @JvmStatic fun setupEndDutyPop(c: Context, d: DutiesResponse) {}
    @JvmStatic fun setupNextLocationCheckUp(c: Context) {}
}
