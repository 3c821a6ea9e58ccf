/*
 * Holds the app's shared constants and some process-wide mutable state, and maps request tags to
 * server paths. Preference keys, intent extras, status codes and request tags are plain constants.
 * The MutableLiveData fields and Token_Admin are global state that any screen can set or observe.
 * getUrl takes one of the tag constants and a parameter string built by the caller, and returns a
 * relative path. toast shows a long Toast with enlarged text. BaseFragment reads PREF_NAME and
 * TOKEN from here and writes Token_Admin.
 */
package com.veldevan.work360.util

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

/**
 * Because this is a Kotlin object, each member is a single instance shared by the whole process,
 * and the LiveData fields keep their last value until something replaces it.
 */
object AppConstants {
    var showProgressBar = MutableLiveData<Boolean>()
    /**
     * These LiveData flags start with no value, so observers get nothing until the first setValue
     * or postValue.
     */
    @JvmField
    var workApiStatus = MutableLiveData<Boolean>()
    @JvmField
    var loggedOUT = MutableLiveData<Boolean>()
    @JvmField
    var closeSound = MutableLiveData<Boolean>()
    @JvmField
    var alertsCheck = MutableLiveData<Boolean>()
    @JvmField
    var attandanceStatus = MutableLiveData<Boolean>()
    @JvmField
    var mobieInfoStatus = MutableLiveData<Boolean>()
    @JvmField
    var profileImgStatus = MutableLiveData<Boolean>()
    @JvmField
    var kioskBack = MutableLiveData<Boolean>()
    @JvmField
    var nextApiStatus = MutableLiveData<Boolean>()
    /**
     * This is the name of the SharedPreferences file that BaseFragment opens in private mode.
     * PREF_FIREBASE_NAME names a second, separate file.
     */
    const val PREF_NAME = "VIVID_PREF"
    const val PREF_FIREBASE_NAME = "FIREBASE_PREF"
    const val PREF_FIREBASE_OBJECT = "PREF_FIREBASE_OBJECT"
    const val PREF_LANUAGE_CODE = "PREF_LANUAGE_CODE"
    const val PREF_LANG_CHANGE = "PREF_LANG_CHANGE"
    /**
     * These are display names, and each one pairs with the two-letter code of the same language
     * below, so adding a language needs both.
     */
    const val ENGLISH_LANGUAGE = "English"
    const val TELUGU_LANGUAGE = "Telugu (తెలుగు)"
    const val HINDI_LANGUAGE = "Hindi (हिंदी)"
    const val ENGLISH_LANGUAGE_CODE = "en"
    const val TELUGU_LANGUAGE_CODE = "te"
    const val HINDI_LANGUAGE_CODE = "hi"
    const val PREF_USER_LOGGED_IN = "PREF_USER_LOGGED_IN"
    const val PREF_ADMIN_LOGGED_IN = "PREF_ADMIN_LOGGED_IN"
    const val PREF_DUTIES = "PREF_DUTIES"
    const val PREF_USER_ID = "PREF_USER_ID"
    const val PREF_UNIT_ID = "PREF_UNIT_ID"
    const val PREF_DUTY_ID = "PREF_DUTY_ID"
    const val PREF_DATE_STR = "PREF_DATE_STR"
    const val PREF_PROFILE_RESPONSE = "PREF_PROFILE_RESPONSE"
    const val PREF_TRACK_ID = "PREF_TRACK_ID"
    const val PREF_TRACK_TYPE = "PREF_TRACK_TYPE"
    const val PREF_DUTY_STATUS = "PREF_DUTY_STATUS"
    const val PREF_ALARM_TIMES = "PREF_ALARM_TIMES"
    const val FIRST_TIME = "FIRST_TIME"
    const val NEXT_DUTY = "NEXT_DUTY"
    const val DUTY_CHECK = "DUTY_CHECK"
    const val GPS_OFF_CHECK = "GPS_OFF_CHECK"
    const val APP_THEME_MODE = "APP_THEME_MODE"
    const val WORK_DUTY_MODE = "WORK_DUTY_MODE"
    const val OUT_OF_RANGE_CHECK = "OUT_OF_RANGE_CHECK"
    const val UPDATE_LOCATION = "UPDATE_LOCATION"
    const val altitude = "altitude"
    const val latitude = "latitude"
    const val longitude = "longitude"
    const val POST_PROFILE_PIC = "POST_PROFILE_PIC"
    const val POST_PROFILE_PIC_ATTANDANCE = "POST_PROFILE_PIC_ATTANDANCE"
    const val GET_ALARM_TIMES = "GET_ALARM_TIMES"
    const val FIFTEEN_MIN_ALARM_SET = "FIFTEEN_MIN_ALARM_SET"
    const val MY_LEAD_MODEL = "MY_LEAD_MODEL"
    const val GET_CREATE_DUTY_USER = "GET_CREATE_DUTY_USER"
    const val GET_RESET_PASSWARD = "GET_RESET_PASSWARD"
    const val ALTITUDE_RANGE_CHECK = "ALTITUDE_RANGE_CHECK"
    const val LOCATION_CHECK_UP_TIME = "LOCATION_CHECK_UP_TIME"
    /**
     * The integer status codes share one number space, and some values repeat across groups (4
     * appears twice, and 2 and 3 recur among the track and alert codes). A value therefore only
     * has meaning together with the key or field it is stored under.
     */
    const val STARTING_WITH_IN_RANGE = 0
    const val STARTING_OUT_OF_RANGE = 1
    const val WORKING_ASSIGN_LOCATION = 5
    /**
     * Normal time versus over-time is held as a Boolean, not as an int like the neighbouring
     * codes.
     */
    const val WORKING_NORMAL_TIME = false
    const val WORKING_OVER_TIME = true
    const val WORKING_OUT_LOCATION = 6
    const val SWITCH_OFF = 11
    const val DUTY_LIVE_GPSOFF = 9
    const val WORKING_GPS_OFF = 7
    const val LOGOUT_STARTED_DUTY = 8
    const val NETWORK_OFF = 10
    const val PREF_DUTY_NOT_STARTED = 0
    const val PREF_DUTY_STARTED = 1
    const val TRACK_TYPE_LIVE_ALERT = 2
    const val TRACK_TYPE_OFFLINE_ALERT = 3
    const val TRACK_TYPE_CONTINUES_ALERT = 4
    const val NO_MAXRADIUS_IN_API_RESPONCE = 4
    const val VERIFY_FACE_REQUEST_CODE = 1000
    const val VERIFY_FACE_REQUEST_CODE_ATTANDANCE = 333
    const val VERIFY_FACE_REQUEST_CODE_KIOSK_ATTANDANCE = 333
    const val APPROVED = "APPROVED"
    const val INTENT_FACE_RESULT = "INTENT_FACE_RESULT"
    const val REJECTED = "REJECTED"
    const val PENDING = "PENDING"
    const val INTENT_LEAVE_OBJECT = "INTENT_LEAVE_OBJECT"
    const val INTENT_ON_DEMAND = "INTENT_ON_DEMAND"
    const val INTENT_TYPE = "INTENT_TYPE"
    const val START_DUTY = "START_DUTY"
    const val INDEX_ZERO = "INDEX_ZERO"
    const val INDEX_ONE = "INDEX_ONE"
    const val INDEX_TWO = "INDEX_TWO"
    const val NEXT_DUTY_DATE = "NEXT_DUTY_DATE"
    const val EMERGENCY_MSG = "EMERGENCY_MSG"
    const val EMERGENCY_ALERTS = "EMERGENCY_ALERTS"
    /**
     * This is the preference key for the stored auth token. BaseFragment reads it to fill
     * Token_Admin and to decode the user id.
     */
    const val TOKEN = "TOKEN"
    const val GET_NOTIFICATIONS = "GET_NOTIFICATIONS"
    const val GET_DUTIES = "GET_DUTIES"
    const val GET_DUTIES_INFO = "GET_DUTIES_INFO"
    const val GET_POSTS = "GET_POSTS"
    const val GET_CLIENTS = "GET_CLIENTS"
    const val GET_POSTS_TYPE = "GET_POSTS_TYPE"
    const val GET_PPOINTS = "GET_PPOINTS"
    const val ADDRESS_JOB = "ADDRESS_JOB"
    const val ADDRESS_JOB_UPDATE = "ADDRESS_JOB_UPDATE"
    const val GET_PPOINTS_TYPE = "GET_PPOINTS_TYPE"
    const val GET_UNITS = "GET_UNITS"
    const val GET_SHIFTS = "GET_SHIFTS"
    /**
     * These messages are literal English text rather than string resources, so they do not follow
     * the language setting.
     */
    const val LOGIN_AGAIN = "Please Login again"
    const val SERVICES_DOWN = "Sorry, Currently services are down"
    const val UN_AUTHORISED = "Unauthorized"
    const val MY_LEAD_INFO_EDIT = "MY_LEAD_INFO_EDIT"
    const val GET_KIOSK_FOUND_DATA = "GET_KIOSK_FOUND_DATA"
    const val GET_KIOSK_FOUND_DATA_SEND = "GET_KIOSK_FOUND_DATA_SEND"
    const val GET_USER_PROFILE = "GET_USER_PROFILE"
    const val GET_VISITORS = "GET_VISITORS"
    const val GET_VISITOR = "GET_VISITOR"
    const val POST_VISITOR_DATA = "POST_VISITOR_DATA"
    const val GET_POLLS_DATA = "GET_POLLS_DATA"
    const val SEND_POLLS_DATA = "SEND_POLLS_DATA"
    const val KIOSK_PROFILE_PIC = "KIOSK_PROFILE_PIC"
    const val PUT_VISITORS = "PUT_VISITORS"
    const val GET_MOBILE_DUTY = "GET_MOBILE_DUTY"
    const val ADMIN_LOGIN = "ADMIN_LOGIN"
    /**
     * The trailing space matters: prepending this to a token gives the "Bearer <token>" form of an
     * Authorization header value.
     */
    const val BEARER = "Bearer "


    const val GET_MOBILE_NOTIFICATION = "GET_MOBILE_NOTIFICATION"
    const val CLICK_ON_NO_ALERT_LIVE = 2
    const val NO_CLICK_YES_OR_NO_ALERT_LIVE = 3
    const val POST_MOBILE_DATA = "POST_MOBILE_DATA"
    const val GET_STARTED_DUTIES = "GET_STARTED_DUTIES"
    const val POST_INTRACTION_CHECK = "POST_INTRACTION_CHECK"
    const val POST_CONFIRMATION = "POST_CONFIRMATION"
    const val GET_ATTANDANCE = "GET_ATTANDANCE"
    /**
     * SUCCESS is the text "true", not a Boolean, so it can only be compared against strings.
     */
    const val SUCCESS = "true"
    /**
     * This holds a copy of the stored token, refreshed by BaseFragment.onActivityCreated. It is
     * empty until that runs, or when no token is stored.
     */
    @JvmField
    var Token_Admin: String = ""
    const val GET_PREVIOUS_DUTIES = "GET_PREVIOUS_DUTIES"
    const val GET_PREVIOUS_LEAVE = "GET_PREVIOUS_LEAVE"
    const val GET_FUTURE_DUTIES = "GET_FUTURE_DUTIES"
    const val GET_ATTENDANCE_POST = "GET_ATTENDANCE_POST"


    /**
     * This flag starts false in each new process and changes only when code assigns it.
     */
    @JvmField
    var isAppOpened = false

    /**
     * getUrl matches tag against the tag constants and splices params into the template as given,
     * with no encoding. For example, getUrl("page=1", GET_UNITS) returns
     * "/public/v1/units?page=1". Where a template has no "?" or "/" before $params (polls, visitor
     * post, mobile duty, notification), the caller must supply the separator. A null tag, or any
     * tag not listed, falls through to the login path under /fmsgate-m.
     */
    @JvmStatic
    fun getUrl(params: String, tag: String?): String {

        return when (tag) {
            // The {unitId} placeholder is returned literally, since getUrl does not substitute it;
            // only the query after "?" comes from params.
            GET_CREATE_DUTY_USER -> "/public/v1/users/{unitId}?$params"
            GET_RESET_PASSWARD -> "/public/v1/users/$params"
            PUT_VISITORS -> "/public/v1/visitor/$params"
            GET_STARTED_DUTIES -> "/public/v1/unitduties?dateStr=$params"
            POST_CONFIRMATION -> "/public/v1/duties/$params"
            GET_VISITOR -> "/public/v1/visitor/$params"
            // This branch ignores params and always returns the same path.
            ADMIN_LOGIN -> "/token/generate-token"
            GET_DUTIES_INFO -> "/public/v1/dutiesinfo?$params"
            GET_CLIENTS -> "/public/v1/clients?$params"
            GET_ALARM_TIMES -> "/public/v1/duties/$params"
            START_DUTY -> "/public/v1/duties/$params"
            POST_MOBILE_DATA -> "/public/v1/$params"
            EMERGENCY_ALERTS -> "/public/v1/emergencyAlerts?$params"
            GET_FUTURE_DUTIES -> "/public/v1/duties/$params"
            GET_DUTIES -> "/public/v1/duties?$params"
            GET_POLLS_DATA -> "/public/v1/polls$params"
            NEXT_DUTY -> "/public/v1/duties/$params"
            GET_KIOSK_FOUND_DATA -> "/public/v1/dutiesinfo/userdetails?$params"
            GET_VISITORS -> "/public/v1/visitor/$params"
            GET_SHIFTS -> "/public/v1/unit/$params"
            UPDATE_LOCATION -> "/public/v1/users/$params"
            POST_VISITOR_DATA -> "/public/v1/visitor$params"
            POST_PROFILE_PIC_ATTANDANCE -> "/public/v1/users/$params"
            POST_PROFILE_PIC -> "/public/v1/users/$params"
            GET_MOBILE_DUTY -> "/public/v1/duties$params"
            GET_POSTS -> "/public/v1/posts?$params"
            GET_UNITS -> "/public/v1/units?$params"
            KIOSK_PROFILE_PIC -> "/public/v1/users/$params"
            SEND_POLLS_DATA -> "/public/v1/polls$params"
            GET_USER_PROFILE -> "/public/v1/users?$params"
            GET_MOBILE_NOTIFICATION -> "/public/v1/notification$params"
            GET_ATTENDANCE_POST -> "/public/v1/duties/$params"
            GET_PREVIOUS_DUTIES -> "/public/v1/duties/$params"
            GET_PREVIOUS_LEAVE -> "/public/v1/users/$params"
            GET_PPOINTS -> "/public/v1/ppoints?$params"
            GET_ATTANDANCE -> "/public/v1/unitduties?dateStr=$params"
            GET_NOTIFICATIONS -> "/public/v1/users/$params"
            else -> "/fmsgate-m/auth/secuser/login?$params"
        }
    }

    /**
     * toast builds a long Toast and tries to raise its text to 16sp by treating the toast view as
     * a LinearLayout whose first child is the TextView.
     */
    fun toast(msg: String?, ctx: Context?) {
        val toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG)
        try {
            // On some Android versions toast.view is null or laid out differently, so the !! or
            // the casts can throw. The catch swallows that, and finally still shows the toast at
            // the default text size.
            val toastMessageView =
                (toast.view as LinearLayout?)!!.getChildAt(0) as TextView
            toastMessageView.textSize = 16f
            toast.show()
        } catch (e: Exception) {
        } finally {
            toast.show()
        }
    }
}
