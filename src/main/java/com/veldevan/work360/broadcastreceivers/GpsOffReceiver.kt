/*
 * Reacts to a broadcast while a logged-in user is on duty, using the current network state and the
 * local database. On shutdown it starts SwitchOffService. Otherwise, if a network is active and
 * the database has rows, it sends the first row's second column as battery_per to
 * NetworkOffService and deletes row "1" fifty seconds later; if no network is active and the
 * database is empty, it opens the network popup.
 */
package com.veldevan.work360.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.util.Log

import com.veldevan.work360.database.DataBaseHelper
import com.veldevan.work360.servces.NetworkOffService
import com.veldevan.work360.servces.SwitchOffService
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.view.NetworkPopActivity

class GpsOffReceiver : BroadcastReceiver() {

    /**
     * Set from column index 1 of the first database row and passed on as the battery_per extra.
     */
    var battery_per : String? = null

    override fun onReceive(context: Context, intent: Intent) {
        val mPreferences =
            context.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        mPreferences.edit()

        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null means no active network, the case that decides between sending stored data and
        // showing the popup.
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (mPreferences.getBoolean(
                "PREF_ADMIN_LOGGED_IN",
                false
            ) && mPreferences.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED
        ) {

            val db = DataBaseHelper(context)

            // Shutdown is handled before any query, so the database is not read in this branch.
            if (intent.action == Intent.ACTION_SHUTDOWN) {
                val i = Intent(context, SwitchOffService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(i)
                } else {
                    context.startService(i)
                }
            } else {

                // Only the row count and the first row are used; the cursor is closed once the
                // branches below finish.
                val res: Cursor = db.getAllData()
                if (activeNetwork != null) { // connected to the internet
                    if (res.count != 0) {
                        // connected to mobile data
                        if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {

                            if (res.count == 0) {
                                return
                            } else {

                                // If the cursor cannot move to a first row, battery_per keeps
                                // whatever value it held before.
                                if (res.moveToFirst()) {
                                    battery_per = res.getString(1)
                                }
                                // data present in the db

                                val i = Intent(context, NetworkOffService::class.java)
                                i.putExtra("battery_per", battery_per);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(i)
                                } else {
                                    context.startService(i)
                                }

                                // Fifty seconds (50 000 ms) later the delete for key "1" runs on
                                // the main looper, and any exception from it or from toInt is
                                // printed rather than thrown.
                                val handler = Handler()
                                handler.postDelayed({
                                    try {
                                        db.deleteData("1").toInt()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    db.close()
                                }, 50000)

                                Log.d("mobile data", "Internet is running by using mobile data.")

                            }
                        }
                        // Mobile and Wi-Fi take the same steps; any type other than Wi-Fi, mobile
                        // included, also reaches the else branch, which only logs.
                        if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {

                            // connected to wifi
                            if (res.count == 0) {
                                return
                            } else {

                                if (res.moveToFirst()) {
                                    battery_per = res.getString(1)
                                }
                                // data present in the db

                                val i = Intent(context, NetworkOffService::class.java)
                                i.putExtra("battery_per", battery_per);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(i)
                                } else {
                                    context.startService(i)
                                }

                                val handler = Handler()
                                handler.postDelayed({
                                    try {
                                        db.deleteData("1").toInt()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    db.close()
                                }, 50000)

                                Log.d("mobile data", "Internet is running by using mobile data.")

                            }
                        } else {
                            Log.d("mobile data", "student data null")
                        }

                    }
                }
                // With no active network, the popup appears only when the database holds no rows;
                // a non-empty database shows nothing.
                if (activeNetwork == null) {

                    if (res.count == 0) {
                        val popupIntent =
                            Intent(context, NetworkPopActivity::class.java)
                        popupIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        context.startActivity(popupIntent)
                    }

                }
                // Closed on every path that gets this far, while the delayed delete still uses db
                // afterwards.
                res.close()
                db.close()
            }
        }
    }
}
