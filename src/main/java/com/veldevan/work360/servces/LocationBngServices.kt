/*
 * Runs a foreground service that receives fused location updates and keeps the newest fix in its
 * fields and in the VIVID_PREF shared preferences. onCreate makes the service foreground and
 * registers for updates once. Each onStartCommand starts a Timer that periodically logs the stored
 * coordinates. The location callback writes the fields, and the timer thread reads them. onDestroy
 * cancels the notification, the timer and the location callback.
 */
package com.veldevan.work360.servces

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.Timer
import java.util.TimerTask

class LocationBngServices : Service() {
    private val TAG = "LocationService"
    /**
     * Set only on Android O and later by createNotificationChanel; onDestroy cancels notification
     * 2 only when it is set.
     */
    private var manager: NotificationManager? = null
    /**
     * Incremented once per timer run on the timer thread.
     */
    var counter = 0
    /**
     * 0.0 stands for no fix yet: the timer logs only when both latitude and longitude are nonzero.
     */
    var latitude = 0.0
    var longitude = 0.0
    var altitude = 0.0
    private var locationManager: LocationManager? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var locationProvider: LocationProvider? = null
    /**
     * Kept so onDestroy can unregister it; stays null when permission was not granted or
     * registration threw.
     */
    private var locationCallback: LocationCallback? = null


    override fun onCreate() {

        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChanel()


        } else {
            // Before Android O the service goes foreground with an empty notification under id 1;
            // createNotificationChanel uses id 2.
            startForeground(1, Notification())
        }


        // Registration happens once per service instance, while the timer is started on every
        // onStartCommand.
        requestLocationUpdates()
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChanel() {

        // The id com.getlocationbackground must match the builder's channel id below;
        // IMPORTANCE_NONE gives the channel the lowest importance.
        val channel = NotificationChannel(
            "com.getlocationbackground",
            "My Background Service",
            NotificationManager.IMPORTANCE_NONE
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        manager = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        assert(manager != null)
        manager!!.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(this, "com.getlocationbackground")
            .setOngoing(true)
            .setContentTitle("App is running count::$counter")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        startForeground(2, notification)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start, including a sticky restart, schedules a fresh Timer and returns
        // START_STICKY.
        super.onStartCommand(intent, flags, startId)

        startTimer()

        return START_STICKY

    }

    override fun onDestroy() {
        if (manager != null) {
            manager!!.cancel(2)
            stopSelf(2)
        }
        super.onDestroy()
        stoptimertask()
        // Unregisters the stored callback; let skips the call when no callback was registered.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
    }


    /**
     * Initialize timer
     *
     */
    fun startTimer() {

        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {

                // count is the value before the increment, so the first run logs 0, the next 1,
                // and so on.
                val count = counter++

                if (latitude != 0.0 && longitude != 0.0) {

                    Log.d(
                        "Location::",
                        latitude.toString() + ":::" + longitude.toString() + "Count" + count.toString()
                    )
                }

            }
        }

        // Delay 0 runs the task immediately, then every 150000 ms (150 s).
        timer!!.schedule(timerTask, 0, 150000)
    }

    /**
     * Stop timer
     *
     */
    fun stoptimertask() {
        // Cancelling the Timer discards its scheduled task; clearing the field lets a later
        // startTimer create a new one.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    private fun requestLocationUpdates() {
        try {
            val request = LocationRequest()
            // Updates are requested about every 10 s and accepted as often as every 5 s, at
            // high-accuracy priority.
            request.setInterval(10000)
            request.setFastestInterval(5000)
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            val client = LocationServices.getFusedLocationProviderClient(this)
            locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val permission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // The GPS check only gates the provider lookup below; registration depends solely on
            // the permission check.
            val isGPSEnabled =
                locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) // getting GPS status
            if (isGPSEnabled) {
                locationProvider = locationManager!!.getProvider(LocationManager.GPS_PROVIDER)
                locationManager!!
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER)
                locationProvider!!.supportsAltitude()
            }
            // Only ACCESS_FINE_LOCATION is checked; without it nothing registers and the fields
            // stay 0.0.
            if (permission == PackageManager.PERMISSION_GRANTED) { // Request location updates and when an update is
                // received, store the location
                client.requestLocationUpdates(request, object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // A result without a last location is ignored.
                        val location = locationResult.lastLocation
                        if (location != null) {
                            latitude = location.latitude
                            longitude = location.longitude
                            altitude = location.altitude
                            // Values are stored as strings, for example Double.toString(12.9716)
                            // gives "12.9716"; apply writes them asynchronously.
                            val preferences = getSharedPreferences(
                                "VIVID_PREF",
                                Context.MODE_PRIVATE
                            )
                            val editor = preferences.edit()
                            editor.putString("latitude", java.lang.Double.toString(latitude))
                            editor.putString("longitude", java.lang.Double.toString(longitude))
                            editor.putString("altitude", java.lang.Double.toString(altitude))
                            editor.apply()
                            Log.d(
                                "Location Service",
                                "location update $location"
                            )
                        }
                    }
                }.also { locationCallback = it }, null)
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException, is printed, and the service keeps
            // running without location updates.
            e.printStackTrace()
        }
    }

}
