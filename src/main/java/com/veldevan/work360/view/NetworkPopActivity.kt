/*
 * Opens a non-cancelable warning dialog with two buttons, and shows this activity over the lock
 * screen. The submit button finishes the activity and stores a database row with the current
 * battery percentage. The cancel button finishes the activity, opens the wireless settings and,
 * while networkOffData is null or empty, schedules a connectivity check 50 seconds later. If that
 * check finds no active network, it stores the same kind of row.
 */
package com.veldevan.work360.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.veldevan.work360.R
import com.veldevan.work360.database.DataBaseHelper
import com.veldevan.work360.database.NetworkOffData
import java.util.ArrayList
import java.util.Objects

class NetworkPopActivity : Activity() {
    var dialog: Dialog? = null
    var networkOffData: ArrayList<NetworkOffData>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the window do not close the activity, so one of the two buttons must be
        // used.
        setFinishOnTouchOutside(false)
        dialog = Dialog(this)
        Objects.requireNonNull(dialog!!.window)!!
            .requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.activity_network_pop)
        val messageText: TextView = dialog!!.findViewById(R.id.email_frgt_pwd_warn)
        messageText.text = resources.getString(R.string.do_not_turn_off)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses cannot dismiss the dialog either.
        dialog!!.setCancelable(false)
        dialog!!.show()

        dialog!!.findViewById<View>(R.id.submit_frgt_pwd_warn).setOnClickListener {
            // finish() only schedules closing, so the database insert below still runs in this
            // click.
            finish()
            getNetworkDetails()
        }

        dialog!!.findViewById<View>(R.id.cancel_frgt_pwd_warn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                    try {
                        // The delayed re-check is scheduled while no network-off data is held (this
                        // prompt opens only when none is stored). Any exception here is caught, so
                        // the click still finishes and the settings screen stays open.
                        if (networkOffData.isNullOrEmpty()) {
                            // The Handler binds to the looper of the calling thread, here the main
                            // thread. Its callback still runs after the activity has finished,
                            // which is why the check goes through applicationContext.
                            val handler = Handler()
                            // Re-check connectivity after the user had time to change settings
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    getNetworkCheck()
                                }
                            }, 50000)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // These flags let the window show over the keyguard, dismiss it, and turn the screen on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is created in onCreate, so it is set by the time the activity is destroyed.
        dialog!!.dismiss()
    }

    /**
     * A connected network of any type is only logged, and any type other than mobile or wifi logs
     * nothing. A row is written only when there is no active network.
     */
    private fun getNetworkCheck() {
        val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork != null) {
            if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                Log.d("mobile data", "Internet is running by using mobile data.")
            }
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                Log.d("wifi", "Internet is running by using wifi data.")
            }
        } else {
            getNetworkDetails()
        }
    }

    private fun getNetworkDetails() {
        // A new helper is created on each call.
        val dataBaseHelper = DataBaseHelper(applicationContext)
        // The level goes in as Float text: level 87 on scale 100 gives 0.87, then 87.0, stored as
        // "87.0".
        dataBaseHelper.insertData("1", getBatteryLevel().toString())
    }

    fun getBatteryLevel(): Float {
        val batteryIntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver returns the sticky battery broadcast without registering
        // anything.
        val batteryStatus = applicationContext.registerReceiver(null, batteryIntentFilter)
        val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Converting scale to float avoids integer division: 45 of 50 gives 0.9 rather than 0.
        val batteryPct = level / scale.toFloat()
        val battery_level = batteryPct * 100
        Log.d("Battery percentage", Math.round(battery_level).toString())
        // Math.round on a Float returns an Int, which is turned back into a Float with no
        // fraction.
        return Math.round(battery_level).toFloat()
    }
}
