/*
 * Shared base for the app's screens: it wires preferences, a progress dialog, locale and theme, a
 * logout path, Firebase topic syncing, token-based access checks, duty state and location helpers
 * into one activity superclass. onCreate must run first, since nearly every other method
 * dereferences the preference fields and editors it fills. Duty data moves from a server JSON
 * string through workResponse into the "VIVID_PREF" file, where getDutyId, getStrictAreaRange and
 * getUnitId read it back. setAlarm and showDutyOnNotification post the ongoing notification 123,
 * which clearDutyActivities cancels. Setting AppConstants.loggedOUT to true makes the observer in
 * every live instance clear preferences, stop services and reopen the login screen.
 */
package com.veldevan.work360.util

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseNavigation
import com.veldevan.work360.broadcastreceivers.GpsOffReceiver
import com.veldevan.work360.dtos.Duties
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.model.profilemodel.Response
import com.veldevan.work360.presenter.ProgressDialogView
import com.veldevan.work360.servces.AlarmService
import com.veldevan.work360.servces.GpsCheckService
import com.veldevan.work360.servces.GpsOffService
import com.veldevan.work360.servces.LocationBngServices
import com.veldevan.work360.servces.LogoutServerCall
import com.veldevan.work360.servces.NetworkOffService
import com.veldevan.work360.servces.SwitchOffService
import com.veldevan.work360.view.AdminHomeActivity
import com.veldevan.work360.view.LoginActivity
import com.auth0.android.jwt.JWT
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects

import kotlin.jvm.JvmField

/**
 * Open superclass that subclasses extend. It implements the click, progress, map, location-source,
 * profile-save and navigation callbacks, so each screen gets working defaults it can override.
 */
open class BaseActivity : AppCompatActivity(), View.OnClickListener, ProgressDialogView,
    LocationSource.OnLocationChangedListener, OnMapReadyCallback,
    SaveProfileResponse, BaseNavigation {

    /**
     * Set for two seconds after a first back press while doubleBackPressRequired is on;
     * onBackPressed reads it to detect the second press.
     */
    var doubleBackToExitPressedOnce = false
    /**
     * Single borderless progress dialog built in onCreate; showProgress, hideProgress and onPause
     * are the only code that shows or dismisses it.
     */
    private var dialog: Dialog? = null
    private var locationManager: LocationManager? = null
    @JvmField
    protected var mContext: Context? = null
    @JvmField
    var mPreferences: SharedPreferences? = null
    @JvmField
    var mPrefEditor: SharedPreferences.Editor? = null
    @JvmField
    var langPreferences: SharedPreferences? = null
    var langPreferencesEditor: SharedPreferences.Editor? = null
    /**
     * Holds only the last Firebase user object as JSON; fireBaseDdata writes it and
     * unsubscirbeFromTopics reads and blanks it.
     */
    var firebasePref: SharedPreferences? = null
    var firebasePrefEditor: SharedPreferences.Editor? = null
    var alarmManager: AlarmManager? = null
    var pendingIntent: PendingIntent? = null
    /**
     * Subclasses set this to true to require two back presses within two seconds before leaving.
     */
    protected var doubleBackPressRequired = false

    /**
     * First duty of the last successful workResponse. setAlarm dereferences it, so workResponse
     * must have succeeded on this instance first.
     */
    var dutiesResponse: DutiesResponse? = null
    /**
     * Filled by onMapReady from the last known location. Both stay 0.0 until a map becomes ready
     * and a location exists.
     */
    var lat = 0.0
    var lng = 0.0

    lateinit var mServiceIntent: Intent
    var mLocationService = LocationBngServices()
    // The user's node listener that fireBaseDdata attached last, removed at the next read and at destroy.
    private var firebaseReference: DatabaseReference? = null
    private var firebaseListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this
        // All three preference files are private to the app. The editors below are created once
        // and reused, so later puts from different methods share one pending batch.
        mPreferences = mContext!!.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        firebasePref = mContext!!.getSharedPreferences("FIREBASE_PREF", Context.MODE_PRIVATE)
        langPreferences = mContext!!.getSharedPreferences("PREF_LANG_CHANGE", Context.MODE_PRIVATE)

        mPrefEditor = mPreferences!!.edit()
        firebasePrefEditor = firebasePref!!.edit()
        langPreferencesEditor = langPreferences!!.edit()

        // Caches the stored token for code that reads AppConstants. An absent token becomes an
        // empty string, which checkLoginToken treats as logged out.
        AppConstants.Token_Admin = mPreferences!!.getString("TOKEN", "")!!


        val intent = Intent(mContext, GpsOffReceiver::class.java)
        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0)

        dialog = Dialog(this@BaseActivity)
        // The no-title feature has to be requested before setContentView, otherwise the window
        // refuses it. The transparent background then leaves only the layout's own drawing
        // visible.
        Objects.requireNonNull(dialog!!.window)!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dot_dialog)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))



        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Applies the saved language to this activity's resources on every creation.
        changeLang()
        // Resets the shared logout flag before observing. LiveData delivers the current value to a
        // new observer, so this creation sees false and does not log out straight away.
        AppConstants.loggedOUT.setValue(false)
        AppConstants.loggedOUT.observe(this, Observer { auth ->
            if (auth) {
                // Topic unsubscription needs the network. Offline, the call is skipped and
                // FIREBASE_PREF keeps the stored object, because only unsubscirbeFromTopics blanks
                // it.
                if(checkNetConnection()) {
                    unsubscirbeFromTopics()
                }
                // commit writes synchronously, so the cleared token and flags are on disk before
                // the login screen starts and reads them.
                mPrefEditor?.clear()
                mPrefEditor?.commit()
                stopService(Intent(baseContext, AlarmService::class.java))
                stopService(Intent(baseContext, GpsCheckService::class.java))
                stopService(Intent(baseContext, GpsOffService::class.java))
                stopService(Intent(baseContext, NetworkOffService::class.java))
                stopService(Intent(baseContext, SwitchOffService::class.java))
                stopService(Intent(baseContext, LogoutServerCall::class.java))
                stopService(Intent(baseContext, LocationBngServices::class.java))
                startActivity(Intent(mContext, LoginActivity::class.java))
                // finishAffinity closes this activity and the ones below it in the task, leaving
                // the new LoginActivity as the only screen in it.
                finishAffinity()
                overridePendingTransition(R.anim.left_in, R.anim.right_out)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the Firebase listener that fireBaseDdata attached, so data changes no longer
        // call into a destroyed activity.
        firebaseListener?.let { firebaseReference?.removeEventListener(it) }
    }

    fun modeChangeReturn(){
        // A stored mode equal to the white_mode resource id, or no stored value, selects light
        // mode. Any other stored int selects night mode.
        if (R.string.white_mode == langPreferences!!.getInt("APP_THEME_MODE",R.string.white_mode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    protected fun whiteMode() {
        // Both theme switches post false to workApiStatus before relaunching the home screen. The
        // relaunch picks up the new default night mode.
        AppConstants.workApiStatus.postValue(false)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Stores the string resource id itself as the mode marker. themeMode and modeChangeReturn
        // compare against these same ids.
        langPreferencesEditor!!.putInt("APP_THEME_MODE", R.string.white_mode)
        langPreferencesEditor!!.apply()
        startActivity(Intent(mContext, AdminHomeActivity::class.java))
    }

    protected fun dark() {
        AppConstants.workApiStatus.postValue(false)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        langPreferencesEditor!!.putInt("APP_THEME_MODE", R.string.dark_mode)
        langPreferencesEditor!!.apply()
        startActivity(Intent(mContext, AdminHomeActivity::class.java))
    }

    private fun changeLang() {
        val resources = resources
        val dm = resources.displayMetrics
        val conf = resources.configuration
        // Falls back to "en" when no language has been chosen. The code is passed to Locale as it
        // is, for example "en".
        val langCode = langPreferences!!.getString("PREF_LANUAGE_CODE", "en")
        conf.setLocale(Locale(langCode))
        resources.updateConfiguration(conf, dm)
    }

    protected val themeMode: Int
        get() = if (R.string.white_mode == langPreferences!!.getInt("APP_THEME_MODE", R.string.white_mode))
            R.string.dark_mode
        else
            R.string.white_mode

    fun checkLoginToken(): Boolean {

        // Logged in means the PREF_ADMIN_LOGGED_IN flag, which saveProfileData sets, is true and
        // the token cached at onCreate is non-empty. Failing either starts the login screen and
        // closes the task.
        if (!(mPreferences!!.getBoolean("PREF_ADMIN_LOGGED_IN", false) && AppConstants.Token_Admin != null && AppConstants.Token_Admin!!.isNotEmpty())) {
            this.callActivity(LoginActivity::class.java, true, false)
            return false

        }
        return true
    }

    /**
     * A getter with side effects: every read subscribes again and attaches a new listener in place
     * of the one before. With org 7 and user 15 the topic is "uid-7-15".
     */
    val fireBaseDdata: Unit
        get() {
            // Offline, nothing happens: no subscription is made and no listener is attached or
            // replaced.
            if (checkNetConnection()) {
                val database = FirebaseDatabase.getInstance()
                FirebaseMessaging.getInstance().subscribeToTopic("uid-" + getOrgID() + "-" + getUserID())
                // Each user has its own node under /WORK360/users, for example
                // /WORK360/users/uid-7-15.
                val reference = database.getReference("/WORK360/users/" + "uid-" + getOrgID() + "-" + getUserID())
                // The previous listener is removed before the new one is stored. Repeated reads
                // therefore keep only one listener attached to the user's node.
                firebaseListener?.let { firebaseReference?.removeEventListener(it) }
                firebaseReference = reference
                firebaseListener = reference.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // Called with the initial value and again whenever the data at this location changes.

                        val value = dataSnapshot.getValue(FirebaseUserObject::class.java)
                        Log.d("ConfigActivity", "Value is: " + value)

                        if (value != null) {
                            try {
                                if (value.unsubscribe_topics != null) {
                                    val unSubID = value.unsubscribe_topics!!
                                    // Topic lists are comma-separated strings. Empty pieces are
                                    // skipped and each piece is trimmed of leading and trailing
                                    // characters up to space, so " a,,b " yields "a" and "b".
                                    // Unsubscribes are issued before subscribes.
                                    for (id in unSubID.split(",").toTypedArray()) {
                                        if (id.isNotEmpty()) {
                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(id.trim { it <= ' ' })
                                        }
                                    }

                                }
                                if (value.subscribe_topics != null) {
                                    val subID = value.subscribe_topics!!
                                    for (id in subID.split(",").toTypedArray()) {
                                        if (id.isNotEmpty()) {
                                            FirebaseMessaging.getInstance().subscribeToTopic(id.trim { it <= ' ' })
                                        }
                                    }
                                }

                                // Stamps the user's own topic into the object before saving it.
                                // unsubscirbeFromTopics can then drop that topic along with the
                                // listed ones at logout.
                                value.setUser_id("uid-" + getOrgID() + "-" + getUserID())
                                // Saves the latest server object as JSON in FIREBASE_PREF. This is
                                // the only input unsubscirbeFromTopics uses.
                                firebasePrefEditor!!.putString("PREF_FIREBASE_OBJECT", Gson().toJson(value))
                                firebasePrefEditor!!.apply()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        // Failed to read value
                        Log.w("ConfigActivity", "Failed to read value.", error.toException())
                    }
                })
            }
        }


    protected fun toolbarTitle(title: String?) {
        val navigationBarTitle: TextView? = findViewById(R.id.tool_bar_title)
        // Throws if the current layout has no view with id tool_bar_title, so only screens that
        // include that toolbar may call this.
        navigationBarTitle!!.text = title
    }

    open fun checkNetConnection(): Boolean {


        if (Utils.checkNetConnection(this)) {
            return true
        }
        return false

    }

    fun toast(message: String?) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    protected fun toastShort(message: String?) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts the target activity before any finishing, so the new screen is already queued when
     * this one closes. finishAffinity closes the whole task below it, while finish closes only
     * this activity.
     */
    fun callActivity(activity: Class<*>?, finishAffinity: Boolean, finish: Boolean) {
        startActivity(Intent(mContext, activity))
        overridePendingTransition(R.anim.enter, R.anim.exit)
        if (finishAffinity) {
            finishAffinity()
        }
        if (finish) {
            finish()
        }
    }

    override fun onBackPressed() {
        // First press: shows a toast and sets the flag for 2000 ms, after which the posted
        // runnable resets it. A press inside that window reaches back().
        if (doubleBackPressRequired) {
            if (doubleBackToExitPressedOnce) {

                back()
            }
            this.doubleBackToExitPressedOnce = true
            toast(resources.getString(R.string.click_back))

            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        } else {
            back()
        }
    }

    private fun back() {
        // Calls the platform's default back handling directly, bypassing this class's double-press
        // override, then plays the slide-out animation.
        super.onBackPressed()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onClick(view: View) {
        // Only back_img is handled here. Subclasses register this activity as the listener on
        // their views and override it for other ids.
        when (view.id) {
            R.id.back_img -> {
                onBackPressed()
            }
        }
    }

    fun getUserID(): String{
        var userId = "0"

        try {
            // Takes the first audience entry of the stored token as the user id. A missing token,
            // an unparsable token or an empty audience list makes the method return "0".
            val jwt = JWT(mPreferences!!.getString("TOKEN", "")!!)
            if (jwt.audience != null) {
                val claims = jwt.audience
                userId = claims!![0]
            }
        } catch (e: Exception) {
        }

        return userId
    }

    fun getOrgID() : String{
        var orgId = "0"

        try {
            val jwt = JWT(mPreferences!!.getString("TOKEN", "")!!)
            orgId = if (jwt.subject != null) {
                val value = jwt.subject
                // The organisation id is the subject's text before the first "/", so subject
                // "7/admin" gives "7". Any exception keeps "0".
                value!!.split("/").toTypedArray()[0]
            } else {
                "0"
            }
        } catch (e: Exception) {
        }

        return orgId
    }

    fun isPolePrevilage(): Boolean{

        var isPermission = false
        val scope = getPrevelages()
        // Like most checks below, this tests for the scope name as a substring of the whole scopes
        // string. When the scope is missing it shows a toast and returns false.
        if(scope!!.contains("POLL_READ")){
            isPermission = true
        }else{
            toast("You do not have access to polls")
        }

        return isPermission
    }
    fun isUserHasPrevelages(): Boolean {
        var isPermission = false

        val jwt = JWT(mPreferences!!.getString("TOKEN", "")!!)
        // Reads the scopes claim directly instead of through getPrevelages. Access is granted when
        // either the post read scope or the patrol points read scope is present.
        val claimObj = jwt.claims["scopes"]!!.asString()
        if(claimObj!!.contains("POST_READ") || claimObj.contains("PPOINTS_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.donot_access_config))
        }

        return isPermission
    }

    fun salesReadPrevelage(): Boolean {
        var isPermission = false

        val jwt = JWT(mPreferences!!.getString("TOKEN", "")!!)
        val claimObj = jwt.claims["scopes"]!!.asString()
        if(claimObj!!.contains("SALE_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.sales_prev_error))
        }

        return isPermission
    }

    fun visitorPrevelage(): Boolean {
        var isPermission = false

        val jwt = JWT(mPreferences!!.getString("TOKEN", "")!!)
        val claimObj = jwt.claims["scopes"]!!.asString()
        if(claimObj!!.contains("VISITOR_MANAGMENT")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.access_to_visitor))
        }

        return isPermission
    }

    fun salesWritePrevelage(): Boolean {
        var isPermission = false

        val jwt = JWT(mPreferences!!.getString("TOKEN", "")!!)
        val claimObj = jwt.claims["scopes"]!!.asString()
        if(claimObj!!.contains("SALE_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.sales_prev_error))
        }

        return isPermission
    }

    fun isUserHasPrevelagesPostPpoints(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("PPOINTS_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.ppoints_prev_write))
        }

        return isPermission
    }

    fun isUserHasPrevelagesPostPpointsWrite(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("POST_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.donot_access_config_write))
        }

        return isPermission
    }
    fun workPrevelage(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("DUTY_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.duty_prev))
        }

        return isPermission
    }

    fun dutyAttendencePrev(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        // Unlike the substring checks, this one splits the scopes on commas and needs an entry
        // exactly equal to "ATTENDANCE", with no trimming, so "A,ATTENDANCE" passes.
        val sourceSplit = scope!!.split(",")
        var tracePrev = " "
        for (trace in sourceSplit){

            if(trace=="ATTENDANCE"){
                tracePrev = "Attend"
            }
        }
        if(tracePrev=="Attend"){
            isPermission = true
        }else{

            toast(resources.getString(R.string.attend_prev))
        }

        return isPermission
    }

    fun workPrevelageDuties(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("DUTY_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.duties_read))
        }

        return isPermission
    }


    fun workPrevelageDutyCreate(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("DUTY_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.duty_creat_prev))
        }

        return isPermission
    }

    fun createDutywrite(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("DUTY_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.duty_creat_prev))
        }

        return isPermission
    }

    fun leavePrevelage(): Boolean{
        var isPermission = false
        val scope = getPrevelages()!!
        if(scope!!.contains("LEAVE_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.leave_prev))
        }

        return isPermission
    }

    fun createNotificationPrev(): Boolean{
        var isPermission = false
        val scope = getPrevelages()!!
        if(scope!!.contains("NOTIFICATIONS_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.you_create_notific))
        }

        return isPermission
    }

    fun kioskAccess(): Boolean{
        var isPermission = false
        val scope = getPrevelages()!!
        if(scope!!.contains("KIOSK")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.do_kiosk))
        }

        return isPermission
    }

    /**
     * Same test as kioskAccess, but it never shows a toast, so the home screen can hide kiosk
     * features without a message.
     */
    fun kioskAccessForHome(): Boolean{
        var isPermission = false
        val scope = getPrevelages()!!
        if(scope!!.contains("KIOSK")){
            isPermission = true
        }

        return isPermission
    }

    fun notificationPrevelages(): Boolean{
        var isPermission = false
        val scope = getPrevelages()!!
        if(scope!!.contains("NOTIFICATIONS_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.help_prev))
        }

        return isPermission
    }

    fun helpPreveleges(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("EMERGENCY_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.emergency_prev))
        }

        return isPermission
    }

    /**
     * Feature flags, named with an F_ prefix, are checked the same way as scopes but without any
     * toast.
     */
    fun notificationBaseFeature(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("F_NOTIFICATION")){
            isPermission = true
        }

        return isPermission
    }

    fun adhocDutyBaseFeature(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("F_ADHOC_DUTY")){
            isPermission = true
        }

        return isPermission
    }

    fun helpPrevelegesWrite(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("EMERGENCY_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.emergency_prev))
        }

        return isPermission
    }

    fun patrolPrevelage(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("PPOINTS_READ")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.ppoints_prev))
        }

        return isPermission
    }

    fun patrolPrevelageWrite(): Boolean{
        var isPermission = false
        val scope = getPrevelages()
        if(scope!!.contains("PPOINTS_WRITE")){
            isPermission = true
        }else{
            toast(resources.getString(R.string.ppoints_prev))
        }

        return isPermission
    }

    fun getPrevelages(): String?{
        // Every check above calls this and parses the stored token again. The token must parse and
        // must carry a "scopes" claim, or the !! on the claim throws to the caller.
        val jwt = JWT(mPreferences!!.getString("TOKEN","")!!)
        val subject = jwt.id
        val claimObj = jwt.claims["scopes"]!!.asString()
        return claimObj
    }


    protected fun getselectedDate(dateStr: String): String {
        val parts = dateStr.split("-").toTypedArray()
        // Swaps the first and third dash-separated parts, so a dd-MM-yyyy input becomes
        // yyyy-MM-dd. Fewer than three parts throws an index exception.
        return parts[2] + "-" + parts[1] + "-" + parts[0]
    }

    fun setDateFor(): String {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR) // current year
        val month = c.get(Calendar.MONTH) // current month
        val day = c.get(Calendar.DAY_OF_MONTH) // current day
        // Yields year-month-day without zero padding, for example the fifth of March ends in
        // "-3-5". getTodayMobileDate pads instead.
        return year.toString() + "-" + (month + 1).toString() + "-" + day // month 1 is added due to the 0 index
    }

    fun setDate(): String {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR) // current year
        val month = c.get(Calendar.MONTH) // current month
        val day = c.get(Calendar.DAY_OF_MONTH) // current day
        // Day-first form without padding, for example "5-3-" followed by the year.
        return "$day-${month + 1}-$year" // month 1 is added due to the 0 index
    }

    fun getTodayMobileDate(): String {
        val c = Calendar.getInstance()
        Log.i("Current time => ", "" + c.time)
        // Zero-padded dd-MM-yyyy in the device's default time zone and locale.
        return SimpleDateFormat("dd-MM-yyyy").format(c.time)
    }

    fun getBatteryLevel(): Float {
        // Registering a null receiver for the sticky battery intent only returns the last
        // broadcast, so no receiver has to be unregistered.
        val batteryStatus: Intent = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            this.applicationContext.registerReceiver(null, ifilter)
        }!!

        val batteryLevel: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val batteryScale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        // Level divided by scale, as a percentage: level 57 with scale 100 gives 57.0. Rounding
        // then gives a whole-number float.
        val batteryPct : Float  = batteryLevel / batteryScale.toFloat() * 100

        Log.d("Battery percentage", Math.round(batteryPct).toString())

      return Math.round(batteryPct).toFloat()
    }

    fun workResponse(result: String?): Boolean {
        try {
            // Parses a duties reply. With status "true" and at least one duty, it stores the whole
            // reply plus the first duty's fields and returns true. An empty list only clears duty
            // state and still returns true.
            val dutiesMain = Gson().fromJson(result, Duties::class.java)
            if (dutiesMain != null && dutiesMain.status.equals("true", ignoreCase = true)) {
                if (dutiesMain.response != null && dutiesMain.response.size > 0) {
                    mPrefEditor!!.putString("PREF_DUTIES", Gson().toJson(dutiesMain))
                    dutiesResponse = dutiesMain.response[0]
                    // These !! calls throw if the server left a field null. The catch below then
                    // clears duty state and returns false, but puts made before the throw stay
                    // pending on the shared editor.
                    mPrefEditor!!.putInt("PREF_DUTY_STATUS", dutiesResponse!!.status!!)
                    mPrefEditor!!.putInt("PREF_TRACK_TYPE", dutiesResponse!!.trackType!!)
                    mPrefEditor!!.putInt("PREF_DUTY_ID", dutiesResponse!!.id!!)
                    mPrefEditor!!.putInt("PREF_USER_ID", dutiesResponse!!.userId!!)
                    var trackId = 0
                    // A user id of 0 skips storing the track id and date string, so values from an
                    // earlier duty stay in place.
                    if(dutiesResponse!!.userId == 0){

                    }else{
                        val traceDetail = dutiesResponse!!.traceDtls
                        trackId = traceDetail!!.traceId!!
                        mPrefEditor!!.putInt("PREF_TRACK_ID", trackId)
                        mPrefEditor!!.putString("PREF_DATE_STR", dutiesResponse!!.dateStr)
                    }

                    // A duty that has not started yet must not keep the ongoing notification or
                    // the alarms from an earlier one.
                    if (dutiesResponse!!.status == AppConstants.PREF_DUTY_NOT_STARTED) {
                        clearDutyActivities()
                    }
                    mPrefEditor!!.commit()
                } else {
                    clearDutyActivities()
                }
                return true
            } else {
                // An Unauthorized reply wipes all of VIVID_PREF, including the token, and sends
                // the user to login. Every other failure falls through to the clear below and
                // returns false.
                if (dutiesMain != null && dutiesMain.error != null && dutiesMain.error.equals("Unauthorized", ignoreCase = true)) {
                    clearDutyActivities()
                    mPrefEditor!!.clear()
                    mPrefEditor!!.commit()
                    toast(dutiesMain.message)
                    toast("Please Login again")
                    callActivity(LoginActivity::class.java, true, false)
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        clearDutyActivities()
        return false

    }

    fun clearDutyActivities() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 123 is the id showDutyOnNotification posts under, so this removes the ongoing duty
        // notification.
        notificationManager.cancel(123)
        Utils.cancelAlarms(mContext!!, mPreferences!!.getString("PREF_ALARM_TIMES", ""))
        mPrefEditor!!.remove("PREF_DUTY_STATUS")
        // Removing these guard flags lets the next setAlarm call schedule the fifteen-minute alarm
        // and the location check again.
        mPrefEditor!!.remove("FIFTEEN_MIN_ALARM_SET")
        mPrefEditor!!.remove("LOCATION_CHECK_UP_TIME")
        mPrefEditor!!.apply()
    }

    fun getDutyId(): Int {
        val gson = Gson()
        // Reads the reply that workResponse stored. It returns the first duty's id, or 0 when
        // nothing is stored, there are no duties or the status is not "true".
        val dutiesMain = gson.fromJson(mPreferences!!.getString("PREF_DUTIES", ""), Duties::class.java)
        var dutyID = 0
        if (dutiesMain != null && dutiesMain.status.equals("true", ignoreCase = true)) {
            if (dutiesMain.response != null && dutiesMain.response.size > 0) {
                val dutiesResponse = dutiesMain.response[0]
                dutyID = dutiesResponse.id!!
            } else {
                toast(resources.getString(R.string.no_duties_day))
            }
            return dutyID
        } else {
            if (dutiesMain != null && dutiesMain.error != null && dutiesMain.error.equals("Unauthorized", ignoreCase = true)) {
                toast(resources.getString(R.string.no_duties_day))
            }
        }
        return 0
    }

    fun getStrictAreaRange(): Boolean{
        // Defaults to strict. Only a stored successful reply with at least one duty can relax
        // this, and a null strictAreaCheck then counts as false.
        var strictArea = true
        val gson = Gson()
        val dutiesMain = gson.fromJson(mPreferences!!.getString("PREF_DUTIES", ""), Duties::class.java)

        if (dutiesMain != null && dutiesMain.status.equals("true", ignoreCase = true)) {
            if (dutiesMain.response != null && dutiesMain.response.size > 0) {
                strictArea = false
                 if(dutiesMain.response[0].strictAreaCheck!=null){
                    strictArea = dutiesMain.response[0].strictAreaCheck!!
                 }

            } else {
                strictArea = true
            }
        } else {
            strictArea = true
        }

        return strictArea
    }


    fun getUnitId(): Int {
        try {
            val gson = Gson()
            val dutiesMain = gson.fromJson(mPreferences!!.getString("PREF_DUTIES", ""), Duties::class.java)
            var unit_id = 0
            if (dutiesMain != null && dutiesMain.status.equals("true", ignoreCase = true)) {
                if (dutiesMain.response != null && dutiesMain.response.size > 0) {
                    val dutiesResponse = dutiesMain.response[0]
                    // The unit id is converted with Integer.valueOf. A value that cannot be
                    // converted throws, is caught, and the method returns 0.
                    unit_id = Integer.valueOf(dutiesResponse.unitId)
                } else {
                    toast(resources.getString(R.string.no_duties_day))
                }
                return unit_id
            } else {
                if (dutiesMain != null && dutiesMain.error != null && dutiesMain.error.equals("Unauthorized", ignoreCase = true)) {
                    toast(resources.getString(R.string.no_duties_day))
                    return 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    fun isLocationOn(): Boolean {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager


        // Location counts as off only when both the GPS and network providers are disabled; in
        // that case the system settings prompt is started.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            displayLocationSettingsRequest(this)
            return false
        }
        return true
    }

    fun gpsLocationcheck(context: Context?): Boolean {
        // Shows an alert when location is disabled but returns true in every case, so callers
        // cannot use the result to branch.
        if (!Utils.isLocationEnabledOrNot(context!!)) {
            Utils.showAlertLocation(context)
        }

        return true
    }

    fun isLocationOnCheck(): Boolean {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            displayLocationSettingsRequestCheck(this)
            return false
        }
        return true
    }


    fun turnGPSOff() {
        val provider = Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_MODE)
    }

    fun displayLocationSettingsRequest(context: Context?) {
        val googleApiClient = GoogleApiClient.Builder(context!!)
                .addApi(LocationServices.API).build()
        googleApiClient.connect()

        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Asks for high-accuracy updates every 10000 ms, with 5000 ms as the fastest rate.
        // setAlwaysShow makes the resolution dialog appear even if the user declined it before.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = (10000 / 2).toLong()

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                val status = result.status
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS ->
                        // All location settings are satisfied.
                        Log.i(TAG, "All location settings are satisfied.")

                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        // Location settings are not satisfied, but can be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // the result arrives in onActivityResult().
                            Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ")
                            // The user's answer comes back through onActivityResult with request
                            // code REQUEST_CHECK_SETTINGS, which is 1.
                            status.startResolutionForResult(this@BaseActivity, REQUEST_CHECK_SETTINGS)
                        } catch (e: IntentSender.SendIntentException) {
                            Log.i(TAG, "PendingIntent unable to execute request.")
                        }

                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                        // Location settings are not satisfied and cannot be fixed here,
                        // so no dialog is shown.
                        Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.")
                }
            }
        })
    }

    fun displayLocationSettingsRequestCheck(context: Context?) {
            toast("hello")
    }

    override fun showProgress() {

        if (dialog != null) {
            // The isShowing checks make repeated show or hide calls harmless, so overlapping
            // requests do not stack dialogs.
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

    override fun hideProgress() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    open fun checkLocationPermission(): Boolean {
        // Returns true only when fine location is already granted. Otherwise it starts a request
        // with code PERMISSIONS_REQUEST_LOCATION (99) and returns false; the answer comes back
        // later through onRequestPermissionsResult.
        return if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST_LOCATION)

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST_LOCATION)

            }
            false
        } else {
            true
        }
    }

    fun getLastBestLocation(): Location? {
        assert(locationManager != null)

        // With GPS off, this prompts for the settings change but still continues and may return a
        // network fix.
        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) { //asking user to enable location

            displayLocationSettingsRequest(this)

        }

        var location: Location? = null
        if (checkLocationPermission()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // If permission is not granted ask for permission calls
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            } else {
                val locationGPS = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                val locationNet = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)


                val GPSLocationTime = if (null != locationGPS) locationGPS.time else 0L
                val NetLocationTime = if (null != locationNet) locationNet.time else 0L

                // A location pushed through onLocationChanged takes priority over both last known
                // fixes.
                if (null != changed_location) return changed_location

                // The newer fix wins: GPS time 1000 against network time 900 gives 100, which is
                // greater than 0, so GPS is chosen. Equal times, including both being absent,
                // choose the network fix, which can be null.
                location = if (0 < GPSLocationTime - NetLocationTime) locationGPS else locationNet
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }


        return location
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ) {

                }
                return
            }

        }
    }

    private var changed_location: Location? = null

    override fun onLocationChanged(currentLocation: Location) {

        // Stored for getLastBestLocation, which returns it in preference to the providers' last
        // known fixes.
        changed_location = currentLocation
    }


    fun setAlarm(result: String?) {
        Log.d("ConfigActivity","AlarmReceiver set")
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            assert(notificationManager != null)
            val activeNotifications = notificationManager.activeNotifications
            for (notification in activeNotifications) {
                if (notification.id == 123) {

                }
            }
        }

        try {

            // Acts only when the duty from the last workResponse is started. A null dutiesResponse
            // throws here and is caught, so nothing is scheduled.
            if (dutiesResponse!!.status != null && dutiesResponse!!.status == AppConstants.PREF_DUTY_STARTED) {
                showDutyOnNotification()
               if(dutiesResponse!!.getLocationTrack() == true){
                   // The LOCATION_CHECK_UP_TIME flag guards against scheduling the location check
                   // twice. clearDutyActivities removes the flag so the check can be scheduled
                   // again later.
                   if (!mPreferences!!.getBoolean("LOCATION_CHECK_UP_TIME", false)) {
                       Utils.setupNextLocationCheckUp(this)
                   }
               }

                // After a one-second delay, continuous-alert tracking schedules the fifteen-minute
                // alarm unless FIFTEEN_MIN_ALARM_SET shows it is already set.
                Handler().postDelayed({
                    if (mPreferences!!.getInt("PREF_TRACK_TYPE", 0) == AppConstants.TRACK_TYPE_CONTINUES_ALERT) {
                        if (!mPreferences!!.getBoolean("FIFTEEN_MIN_ALARM_SET", false)) {
                            Utils.setupAlarmForNextFifteenMin(this)
                        }
                    }
                }, 1000)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun showDutyOnNotification() {
        val notificationBuilder: NotificationCompat.Builder
        val intent = Intent(this, AdminHomeActivity::class.java)
        // Tapping the notification opens AdminHomeActivity. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing pending intent with request code 0.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val channelId = "123"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels are required from Android O on
            var notificationChannel: NotificationChannel
            val name = "Simplified Coding"
            val description = "Simplified Coding Notification"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // On Android O and later a notification must have a channel. Creating a channel that
            // already exists with the same id does nothing, so calling this every time is
            // harmless.
            notificationChannel = NotificationChannel(channelId, name, importance)
            notificationChannel.description = description
            val notificationManager = getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.app_gzones_icons_round)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setContentText(resources.getString(R.string.you_on_duty))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        val mNotificationManager = NotificationManagerCompat.from(this)
        // setOngoing keeps the notification from being swiped away; it stays until
        // clearDutyActivities cancels id 123.
        mNotificationManager.notify(123, notificationBuilder.build())

    }


    override fun onMapReady(googleMap: GoogleMap) {

        // Without either location permission, it asks for fine location with REQUEST_FINE_LOCATION
        // (1111) and leaves the map's my-location layer off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions()
            return
        }
        googleMap.isMyLocationEnabled = true
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Getting Current Location From GPS
        val criteria = Criteria()

        assert(locationManager != null)
        // Uses the best enabled provider under default criteria. No enabled provider, or no last
        // fix, leaves lat and lng unchanged.
        val location = locationManager.getBestProvider(criteria, true)?.let { locationManager.getLastKnownLocation(it) }

        if (location != null) {
            lat = location.latitude
            lng = location.longitude

        }

    }

    protected open fun requestPermissions() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_FINE_LOCATION)
    }

    companion object {
        protected const val TAG = "ConfigActivity"

        const val PERMISSIONS_REQUEST_LOCATION = 99
        private const val REQUEST_FINE_LOCATION = 1111


        /**
         * Request code for the location settings dialog. It arrives through onActivityResult,
         * separate from the permission requests that also use the literal 1.
         */
        protected const val REQUEST_CHECK_SETTINGS = 1
    }

    fun goToLogin(){
        // Like the Unauthorized branch of workResponse, it wipes VIVID_PREF and opens login, but
        // it leaves the duty notification and alarms in place.
        mPrefEditor!!.clear()
        mPrefEditor!!.commit()
        toast("Please Login again")
        callActivity(LoginActivity::class.java, true, false)
    }
    override fun saveProfileData(response: Response?) {
        // Sets the flag that checkLoginToken requires, together with the profile JSON. commit
        // writes both before the method returns.
        mPrefEditor!!.putBoolean("PREF_ADMIN_LOGGED_IN", true)
        mPrefEditor!!.putString("PREF_PROFILE_RESPONSE", Gson().toJson(response))
        mPrefEditor!!.commit()
    }

    protected fun unsubscirbeFromTopics(){
        val gson = Gson()
        // Uses the object fireBaseDdata saved. It drops every listed topic and the user's own
        // topic, then blanks the stored JSON so the same topics are not processed again.
        val firebaseDataMain: FirebaseUserObject? = gson.fromJson(firebasePref!!.getString("PREF_FIREBASE_OBJECT", ""), FirebaseUserObject::class.java)
        Log.d("ConfigActivity", "Value is: " + firebaseDataMain)
       if(firebaseDataMain!= null) {
           if (firebaseDataMain.subscribe_topics != null) {
               val topicSub = firebaseDataMain.subscribe_topics!!
               for (id in topicSub.split(",").toTypedArray()) {
                   FirebaseMessaging.getInstance().unsubscribeFromTopic(id.trim { it <= ' ' })
               }

           }

           if (firebaseDataMain.user_id != null) {
               val topicSub = firebaseDataMain.user_id!!
               // An empty user id is skipped, since there is no topic to leave.
               if (topicSub.isEmpty()) {
               } else {
                   FirebaseMessaging.getInstance().unsubscribeFromTopic(topicSub.trim { it <= ' ' })
               }
           }

           firebasePrefEditor!!.putString("PREF_FIREBASE_OBJECT", "")
           firebasePrefEditor!!.apply()
       }
    }

    override fun showLoading() {
        showProgress()
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here stops the dialog from outliving the visible screen. Screens that pause
        // during loading must call showProgress again to bring it back.
        dialog?.dismiss()

    }


    protected  fun hideKeyboard(){
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = this.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(this)
        }
        // Hides the keyboard from whichever window the focused view belongs to; the flags value 0
        // adds no extra conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
