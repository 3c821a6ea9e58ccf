// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.util
import android.content.Context
import com.veldevan.work360.dtos.DutiesResponse
import org.json.JSONObject
object Utils {
    @JvmStatic fun checkNetConnection(c: Context): Boolean = TODO()
    @JvmStatic fun cancelAlarms(c: Context, s: String?) {}
    @JvmStatic fun checkPermission(c: Context): Boolean = TODO()
    @JvmStatic fun getDutyType(s: Int?): Int = TODO()
    @JvmStatic fun getHeaders(): JSONObject = TODO()
    @JvmStatic fun isLocationEnabledOrNot(c: Context): Boolean = TODO()
    @JvmStatic fun isMyServiceRunning(k: Class<*>, c: Context): Boolean = TODO()
    @JvmStatic fun setupAlarmForNextFifteenMin(c: Context) {}
    @JvmStatic fun setupCalendarBasedAlarms(c: Context, s: String?) {}
    @JvmStatic fun setupCalendarBasedAlarmsBeforePopup(c: Context) {}
    @JvmStatic fun setupCalendarBasedAlarmsPopup(c: Context) {}
    @JvmStatic fun setupEndDutyPop(c: Context, d: DutiesResponse) {}
    @JvmStatic fun setupNextLocationCheckUp(c: Context) {}
    @JvmStatic fun showAlertLocation(c: Context) {}
}
