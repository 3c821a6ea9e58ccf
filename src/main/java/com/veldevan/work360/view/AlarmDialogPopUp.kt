/*
 * Shows a lock-screen alarm dialog that plays the default alarm ringtone, vibrates and counts down
 * 40 seconds, then reports the user's response to the server. A tap on yes or no, or the end of
 * the countdown, calls sendTraceDetails, which checks connectivity and then sendTrace; sendTrace
 * posts the dutyData payload to the duty's trace endpoint. The payload carries the duty and user
 * ids, the device's last known position, a battery percentage, a track id and an error code. The
 * fields errorMsg, noAlertClick and apihitted are set by the buttons, the timer and the GPS check,
 * and dutyData reads them when the request is built. A successful response closes the dialog,
 * stops the ringtone, sets AppConstants.alertsCheck and may end the process.
 */
package com.veldevan.work360.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.veldevan.work360.R
import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.dtos.Duties
import com.veldevan.work360.dtos.StartDutyObject
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.auth0.android.jwt.JWT
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.LocationSource
import com.google.gson.Gson

import java.util.Objects

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class AlarmDialogPopUp : Activity(), LocationSource.OnLocationChangedListener {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Outcome marker: 0 by default, 33 after "no" with GPS on, 333 when the countdown ends with no
     * API-sending tap; dutyData turns 33 and 333 into error codes.
     */
    var noAlertClick = 0
    var vibrator: Vibrator? = null
    var no_tv: TextView? = null
    /**
     * Set by either button only when GPS is on; onFinish reads it to decide whether the timeout
     * counts as "no response".
     */
    internal var apihitted = false
    var yes_tv: TextView? = null
    var textTimer: TextView? = null
    protected var mPreferences: SharedPreferences? = null
    protected var mPrefEditor: SharedPreferences.Editor? = null
    /**
     * Starts at 0; once set to DUTY_LIVE_GPSOFF, dutyData skips all radius and click checks and
     * sends that code unchanged.
     */
    var errorMsg = 0
    var progressBar: ProgressBar? = null
    private var locationManager: LocationManager? = null
    /**
     * Holds the latest fix passed to onLocationChanged.
     */
    private var changed_location: Location? = null
    private var currentRingtone: Ringtone? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val context = applicationContext
            // Any failure in getting or playing the ringtone, including a null ringtone, is only
            // printed, and the dialog setup below still runs.
            val notificationSound = RingtoneManager.getActualDefaultRingtoneUri( context?.getApplicationContext(), RingtoneManager.TYPE_ALARM);

            currentRingtone = RingtoneManager.getRingtone(context, notificationSound)
            currentRingtone!!.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.setFinishOnTouchOutside(false)
            super.onCreate(savedInstanceState)

            setContentView(R.layout.dialog)

            mPreferences = getSharedPreferences("VIVID_PREF", MODE_PRIVATE)
            mPrefEditor = mPreferences!!.edit()

            // Together these flags let the dialog appear over the lock screen, wake the display
            // and keep it on during the countdown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


            // Must run before startTimer, because onTick dereferences progressBar and textTimer.
            initializeContent()
            startTimer(40)

            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // With GPS off, "no" sends a GPSOFF trace and leaves apihitted false, so a later
            // timeout can still mark 333.
            no_tv!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        errorMsg = AppConstants.DUTY_LIVE_GPSOFF
                        sendTraceDetails()
                    } else {
                        noAlertClick = 33
                        apihitted = true
                        sendTraceDetails()
                    }
                }
            })

            // "Yes" leaves noAlertClick untouched, so dutyData goes on to the radius check.
            yes_tv!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        errorMsg = AppConstants.DUTY_LIVE_GPSOFF
                        sendTraceDetails()
                    } else {
                        apihitted = true
                        sendTraceDetails()
                    }
                }
            })
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
            e.printStackTrace()
        }
        // Assigned after the listeners are set, which is fine because they read locationManager
        // only when tapped.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        assert(locationManager != null)

        // Presets the GPSOFF error at creation so that every later trace reports it.
        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            errorMsg = AppConstants.DUTY_LIVE_GPSOFF
        }
    }

    /**
     * Ends the whole process only when AppConstants.isAppOpened is false; otherwise finish() in
     * the response callback only closes this dialog.
     */
    private fun exitFromApp() {
        if (!AppConstants.isAppOpened) {
            System.exit(0)
        }
    }

    /**
     * Returns false and starts the Play services settings prompt when the GPS provider is off.
     */
    protected fun isLocationOn(): Boolean {
        val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = service
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

        // Check if enabled and if not ask the user to change the location settings
        if (!enabled) {
            displayLocationSettingsRequest(this@AlarmDialogPopUp)

            return false
        }

        return true
    }


    /**
     * When offline, the trace is dropped after a toast and nothing in this class retries it.
     */
    internal fun sendTraceDetails() {
        if (checkNetConnection()) {
            sendTrace()
        }
    }

    private fun sendTrace() {
        // Uses the stored duty id, or 0 if none is stored; for example, 42 gives "42/trace",
        // resolved against the START_DUTY base.
        val urlString = mPreferences!!.getInt("PREF_DUTY_ID", 0).toString() + "/trace"

        val finalUrl = AppConstants.getUrl(urlString,"START_DUTY")
        val gson = Gson()
        // dutyData is evaluated here, so the payload reflects errorMsg and noAlertClick at the
        // moment of sending.
        val apiCall = APICall(gson.toJson(dutyData),
                Utils.getHeaders(), true, false, finalUrl, object : APICall.APIRespose {
            // Runs only on a response; after it, onStop cancels the timer and vibration.
            override fun onResponse(response: String?) {
                Log.i("response", response)
                this@AlarmDialogPopUp.finish()
                this@AlarmDialogPopUp.currentRingtone?.stop()
                AppConstants.alertsCheck.value = true

                this@AlarmDialogPopUp.exitFromApp()
            }
        })
        apiCall.execute()
    }


    /**
     * Builds a new object on each access. If PREF_DUTIES is empty, the object goes out with all
     * defaults; otherwise only the first duty in the stored response is used.
     */
    private val dutyData: StartDutyObject
        get() {
            val dutyObject = StartDutyObject()
            val alarmDuties = mPreferences!!.getString("PREF_DUTIES", "")
            if (alarmDuties!!.length != 0) {
                val gson = Gson()
                val dutiesResponse = gson.fromJson(mPreferences!!.getString("PREF_DUTIES", ""), Duties::class.java)
                val dutyResponse = dutiesResponse.response[0]

                dutyObject.dutyId = dutyResponse.id
                // Taken from the JWT audience, which must be a numeric string or toInt throws.
                dutyObject.userId = getUserID().toInt()
                val lat2: Double
                val lon2: Double
                var lat1 = 0.0
                var lon1 = 0.0
                // Without a location or permission, the device position falls back to 0.0, 0.0.
                if (getLastBestLocation() != null) {
                    lat1 = getLastBestLocation()!!.latitude
                    lon1 = getLastBestLocation()!!.longitude
                }
                lat2 = dutyResponse.latitude ?: 0.0
                lon2 = dutyResponse.longitude ?: 0.0
                // Haversine distance in km, later scaled to metres. Example: two points 0.001° of
                // latitude apart on one meridian give latDistance ≈ 1.745e-5 rad, c ≈ 1.745e-5 and
                // a distance ≈ 111.2 m.
                val R = 6371 // Radius of the earth

                val latDistance = Math.toRadians(lat2 - lat1)
                val lonDistance = Math.toRadians(lon2 - lon1)
                val a = (sin(latDistance / 2) * sin(latDistance / 2)
                        + (cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))
                        * sin(lonDistance / 2) * sin(lonDistance / 2)))
                val c = 2 * atan2(sqrt(a), sqrt(1 - a))
                var distance = R * c * 1000.0 // convert to meters

                // Squared here and square-rooted again at the comparison, so the check is in plain
                // metres.
                distance = distance.pow(2.0)

                if (errorMsg != AppConstants.DUTY_LIVE_GPSOFF) {
                    // The radius check runs only when maxRadius is nonzero and there was no
                    // explicit "no" or timeout: 0 inside the radius, 1 outside. For example, 111.2
                    // m against maxRadius 100 gives 1.
                    if ((dutyResponse.maxRadius ?: 0) != 0 && noAlertClick != 33 && noAlertClick != 333) {
                        errorMsg =
                                if (sqrt(distance) <= dutyResponse.maxRadius!!) 0 else 1
                    } else {
                        // A null maxRadius with no click matches none of these branches, so
                        // errorMsg keeps its earlier value.
                        if (noAlertClick == 33) {
                            errorMsg = AppConstants.CLICK_ON_NO_ALERT_LIVE
                        } else if (noAlertClick == 333) {
                            errorMsg = AppConstants.NO_CLICK_YES_OR_NO_ALERT_LIVE
                        } else if ((dutyResponse.maxRadius != null && dutyResponse.maxRadius?.toInt() == 0) && (noAlertClick != 33 && noAlertClick != 333)) {
                            errorMsg = AppConstants.NO_MAXRADIUS_IN_API_RESPONCE;
                        }
                    }
                }

                dutyObject.error = errorMsg
                // Sends the device's position, not the duty's.
                dutyObject.latitude = lat1
                dutyObject.longitude = lon1
                dutyObject.type = Utils.getDutyType(dutyResponse.status)
                dutyObject.battery = getBatteryLevel().toInt()
                dutyObject.trackId = mPreferences!!.getInt("PREF_TRACK_ID", 0)
            }
            return dutyObject
        }

    /**
     * Asks Play services whether a high-accuracy request (10 s interval, 5 s fastest) is
     * satisfied. On RESOLUTION_REQUIRED it opens the system dialog with REQUEST_CHECK_SETTINGS;
     * other results are only logged.
     */
    private fun displayLocationSettingsRequest(context: Context) {
        val googleApiClient = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build()
        googleApiClient.connect()

        // prompt for turning the settings
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = (10 * 1000).toLong()
        locationRequest.fastestInterval = (5 * 1000).toLong()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                val status = result.status
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS ->                         // All location settings are satisfied.
                        Log.i("ConfigActivity", "All location settings are satisfied.")
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Log.i("ConfigActivity", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ")
                        try {
                            // Open the Google Settings app dialog
                            status.startResolutionForResult(this@AlarmDialogPopUp, REQUEST_CHECK_SETTINGS)
                        } catch (e: IntentSender.SendIntentException) {
                            Log.i("ConfigActivity", "PendingIntent unable to execute request.")
                        }
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Log.i("ConfigActivity", "Location settings are inadequate, and cannot be fixed here. Dialog not created.")
                }
            }
        })
    }

    /**
     * Covers fine location only; coarse-only permission returns false.
     */
    fun checkLocationPermission(): Boolean {
        val result = checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Without permission, it requests fine location and returns null. Otherwise it returns the
     * newer of the GPS and network fixes; a missing fix counts as time 0 and ties go to network.
     * For example, GPS 1000 vs network 900 returns GPS, and both missing returns null.
     */
    private fun getLastBestLocation(): Location? {
        if (checkLocationPermission()) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 1)

            } else {
                val locationGPS = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                val locationNet = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                var GPSLocationTime: Long = 0
                if (null != locationGPS) {
                    GPSLocationTime = locationGPS.time
                }

                var NetLocationTime: Long = 0

                if (null != locationNet) {
                    NetLocationTime = locationNet.time
                }

                // Prefer the more recent of the two fixes
                return if (0 < GPSLocationTime - NetLocationTime) {
                    locationGPS
                } else {
                    locationNet
                }
            }


        } else {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 1)

        }
        return null
    }

    private fun initializeContent() {
        no_tv = findViewById(R.id.no_tv)
        yes_tv = findViewById(R.id.yes_tv)
        textTimer = findViewById(R.id.textTimer)
        progressBar = findViewById(R.id.ProgressBar)
    }


    /**
     * Decodes the stored TOKEN and returns the first audience entry; a token without an audience
     * throws from requireNonNull.
     */
    protected fun getUserID(): String {
        val token = mPreferences!!.getString("TOKEN", "")
        val jwt = JWT(token!!)
        return Objects.requireNonNull(jwt.getAudience())!![0]

    }

    /**
     * True when either mobile or Wi-Fi reports CONNECTED; a null NetworkInfo counts as not
     * connected, and false also shows a toast.
     */
    protected fun checkNetConnection(): Boolean {
        var flag = true
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state != NetworkInfo.State.CONNECTED
                && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state != NetworkInfo.State.CONNECTED) {
            flag = false
        }
        if (!flag) {
            Toast.makeText(applicationContext, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()

        }
        return flag
    }

    /**
     * Reads the sticky battery broadcast through a null receiver. Example: level 37 with scale 50
     * gives 74.0.
     */
    fun getBatteryLevel(): Float {
        val batteryIntent: Intent? = applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = batteryIntent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        var batteryPct = level / scale.toFloat()
        batteryPct *= 100
        Log.d("Battery percentage", Math.round(batteryPct).toString())
        return Math.round(batteryPct).toFloat()
    }

    /**
     * Shares countDownTimer with onStop and onRestart, which cancel and restart it.
     */
    private fun startTimer(totalSeconds: Int) {

        // startTimer(40) runs 40,000 ms and ticks every 500 ms.
        countDownTimer = object : CountDownTimer((totalSeconds * 1000).toLong(), 500) {
            @SuppressLint("SetTextI18n", "DefaultLocale")
            override fun onTick(leftTimeInMilliseconds: Long) {
                val seconds = leftTimeInMilliseconds / 1000

                // For example, 39 s left sets progress to 117.
                progressBar!!.progress = (3 * seconds).toInt()

                // Formats as mm:ss; for example, 75 s shows "01:15".
                textTimer!!.text = String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60)
                // A 1000 ms pulse on every 500 ms tick keeps the device vibrating throughout the
                // countdown.
                vibrator!!.vibrate(1000)
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                // Sends only when the last tick showed "00:00", then shows "STOP".
                if ((textTimer!!.text == "00:00")) {
                    textTimer!!.text = "STOP"
                    // A tap that already sent with GPS on prevents the 333 timeout marker.
                    if (!apihitted) {
                        noAlertClick = 333
                    }

                    sendTraceDetails()

                }

            }
        }.start()
    }

    override fun onLocationChanged(location: Location) {
        this.changed_location = location

    }


    /**
     * Stops sound, vibration and countdown whenever the dialog leaves the screen; exceptions, such
     * as null fields after a failed onCreate, are swallowed.
     */
    override fun onStop() {
        super.onStop()
        try {

            countDownTimer!!.cancel()
            currentRingtone?.stop()
            vibrator!!.cancel()
        } catch (e: Exception) {

        }
    }

    /**
     * start() begins a fresh full countdown rather than resuming, and the ringtone plays again.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            countDownTimer!!.start()
            currentRingtone?.play()
        } catch (e: Exception) {

        }

    }

    /**
     * A separate activity that only shows selectconfig_layout.
     */
    class Post_Ppoints : AppCompatActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.selectconfig_layout)

        }
    }

    companion object {
        /**
         * Request code passed to startResolutionForResult for the location settings dialog.
         */
        const val REQUEST_CHECK_SETTINGS = 1
    }

}
