/*
 * Shows a non-cancelable dialog, over the lock screen, about the location service. The submit
 * button closes the activity and starts GpsOffService. The cancel button closes it, opens the
 * location settings and schedules getMobileLocationCheck for one minute later. That check starts
 * the same service only if location is still off. The dialog is kept in a field so onDestroy can
 * dismiss it.
 */
package com.veldevan.work360.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.veldevan.work360.R
import com.veldevan.work360.servces.GpsOffService
import java.util.Objects

class GpsPopActivity : Activity() {

    /**
     * Assigned in onCreate and dismissed in onDestroy; the !! there relies on onCreate having run
     * first.
     */
    var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setFinishOnTouchOutside(false)
        dialog = Dialog(this)
        // The feature must be requested before setContentView on the next line, or the dialog
        // window throws.
        Objects.requireNonNull<Window>(dialog!!.window).requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.activity_gps_pop)
        val messageText = dialog!!.findViewById<TextView>(R.id.email_frgt_pwd_gps)
        messageText.text = resources.getString(R.string.google_location_service)

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps can't close it, so only the two buttons end the dialog.
        dialog!!.setCancelable(false)
        dialog!!.show()
        dialog!!.findViewById<View>(R.id.submit_frgt_pwd_gps)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                    val serviceIntent =
                        Intent(applicationContext, GpsOffService::class.java)

                    // From Android O, a service started from the background must use
                    // startForegroundService and then call startForeground soon after.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent)
                    } else {
                        startService(serviceIntent)
                    }

                }
            })

        dialog!!.findViewById<View>(R.id.cancel_frgt_pwd_gps)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish();
                    // Re-check the location providers one minute after opening the settings
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            getMobileLocationCheck()
                        }
                    }, (60 * (1000)).toLong())

                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            })

        // These flags let the activity appear over the keyguard and wake the screen.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog!!.dismiss()
    }

    private fun getMobileLocationCheck() {
        // Start GpsOffService when both GPS and network location are still off
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // If either provider is enabled, nothing happens.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        ) {
            val serviceIntent =
                Intent(applicationContext, GpsOffService::class.java)

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }


        }
    }
}
