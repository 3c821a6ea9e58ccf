/*
 * Shows the splash layout, applies the saved language code to the app's resources, then holds
 * entry until coarse location is granted before routing to the next screen. checkLocation either
 * starts the timed navigation or shows a non-cancellable agreement dialog whose button sends the
 * permission request with code 1212. onRequestPermissionsResult passes a grant to splashTimeout
 * and anything else back to checkLocation, so the flow loops until the permission is granted. The
 * backgroundLocationPermissionApproved flag is shared by these paths and is read again when the
 * three-second delay ends. After the delay the admin login flag is checked first, then the user
 * login flag, and any other case goes to LoginActivity.
 */
package com.veldevan.work360.view

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.veldevan.work360.R
import com.veldevan.work360.kiosk.KioskSearchActivity
import com.veldevan.work360.util.BaseActivity
import java.util.Locale

class SplashActivity : BaseActivity(),
    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Holds the result of the coarse location check made in checkLocation, or true after a granted
     * 1212 result; splashTimeout reads it only when its delay ends.
     */
    private var backgroundLocationPermissionApproved = false

    var tv: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // changeLang runs before checkLocation, so the updated locale is already in place when the
        // dialog layout is inflated and when the next activity starts.
        changeLang()
        checkLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 1212 is handled, which both requests in dialogBoxForLocation use; any
        // other code is ignored.
        when (requestCode) {
            1212 -> when {
                // Only the first result is read, and that is ACCESS_COARSE_LOCATION in both
                // request arrays, so on Android Q and later the background location result at
                // index 1 does not change the outcome.
                grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED) -> {
                    backgroundLocationPermissionApproved = true
                    splashTimeout()
                }
                else -> {
                    // An empty result (request interrupted) or a denial shows the agreement dialog
                    // again, so the screen keeps asking until coarse location is granted. Once the
                    // system no longer asks ("don't ask again"), the app's settings page opens too,
                    // where the user can grant it.
                    if (grantResults.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                    checkLocation()
                }
            }
        }
    }

    private fun checkLocation() {
        when {
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                // Records the granted coarse permission in the shared flag that splashTimeout
                // checks after its delay.
                backgroundLocationPermissionApproved = ActivityCompat
                    .checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                if (backgroundLocationPermissionApproved)
                    splashTimeout()
                else
                    dialogBoxForLocation()
            }
            else -> {
                dialogBoxForLocation()
            }
        }
    }

    private fun dialogBoxForLocation() {
        val dialog = Dialog(this)
        // requestFeature has to come before setContentView, or Android throws; the transparent
        // background lets the layout's own shape show.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.location_agree)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps cannot dismiss the dialog, so tapping cancel_act is the
        // only way on, and that tap always sends the permission request.
        dialog.setCancelable(false)
        dialog.show()
        dialog.findViewById<View>(R.id.cancel_act).setOnClickListener {
            dialog.dismiss()
            // From Android 10 (Q), background location is a separate runtime permission, so it is
            // added to the request there; earlier versions ask only for coarse location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ), 1212
                )
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 1212
                )
            }
        }
    }

    private fun splashTimeout() {
        // The Handler uses the looper of the calling thread, which is the main thread for onCreate
        // and permission callbacks; the block runs after 3000 ms.
        Handler().postDelayed({
            // The flag is checked again after the delay; if it is false, the permission flow
            // restarts through checkLocation instead of navigating.
            if (backgroundLocationPermissionApproved) {
                // Admin login is checked before user login. Both logged-in branches call
                // modeChangeReturn and then pick KioskSearchActivity or AdminHomeActivity from
                // kioskAccessForHome, so they differ only in which flag matched.
                if (mPreferences!!.getBoolean("PREF_ADMIN_LOGGED_IN", false)) {
                    modeChangeReturn()
                    if (kioskAccessForHome()) {
                        callActivity(KioskSearchActivity::class.java, true, false)
                    } else {
                        callActivity(AdminHomeActivity::class.java, true, false)
                    }
                } else if (mPreferences!!.getBoolean("PREF_USER_LOGGED_IN", false)) {
                    modeChangeReturn()
                    if (kioskAccessForHome()) {
                        callActivity(KioskSearchActivity::class.java, true, false)
                    } else {
                        callActivity(AdminHomeActivity::class.java, true, false)
                    }
                } else callActivity(LoginActivity::class.java, true, false)
            } else
                checkLocation()
        }, 3000)
    }

    private fun changeLang() {
        val res = resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        // Falls back to "en" when no code is saved. Lookups depend on this exact key spelling,
        // PREF_LANUAGE_CODE.
        val languageCode = langPreferences!!.getString("PREF_LANUAGE_CODE", "en")
        // For example, a saved "fr" gives Locale("fr"), and updateConfiguration applies it to
        // these resources, so strings and layouts loaded afterwards use French resources where
        // they exist.
        conf.setLocale(Locale(languageCode!!))
        res.updateConfiguration(conf, dm)
    }
}
