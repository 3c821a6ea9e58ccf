/*
 * Drives the sign-in screen through LoginPresenter, which answers through the LoginInterface
 * callbacks below. signIn sends the organisation id, user name and password. tokenResponse keeps
 * the token in preferences and in AppConstants.Token_Admin, then sends this device's details. When
 * the shared LiveData flag AppConstants.mobieInfoStatus turns true, the observer requests the
 * profile, and profileResponse opens the next screen. Both error callbacks write to one label,
 * which each new attempt hides first.
 */
package com.veldevan.work360.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.veldevan.work360.R
import com.veldevan.work360.TermsConditionsActivity
import com.veldevan.work360.kiosk.KioskSearchActivity
import com.veldevan.work360.model.profilemodel.Response
import com.veldevan.work360.presenter.loginPresenters.LoginInterface
import com.veldevan.work360.presenter.loginPresenters.LoginPresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import org.json.JSONObject

/**
 * Sign-in: token, then device registration, then the profile, then home by the splash's rule.
 */
class LoginActivity : BaseActivity(), LoginInterface {

    private var loginPresenter: LoginPresenter? = null
    private var org_id_et: EditText? = null
    private var user_name_et: EditText? = null
    private var password_et: EditText? = null
    private var login_error_tv: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        org_id_et = findViewById(R.id.org_id_et)
        user_name_et = findViewById(R.id.user_name_et)
        password_et = findViewById(R.id.password_et)
        login_error_tv = findViewById(R.id.login_error_tv)
        loginPresenter = LoginPresenter(this)

        // Reset before observing, as LiveData hands a new observer its current value.
        AppConstants.mobieInfoStatus.value = false
        // Each true value requests the profile with the Token_Admin value at that moment, which is
        // whatever tokenResponse last stored; false values do nothing.
        AppConstants.mobieInfoStatus.observe(this, Observer { registered ->
            if (registered) {
                loginPresenter!!.getUserProfileDetails(getUserID(), AppConstants.Token_Admin)
            }
        })
    }

    fun signIn(view: View) {
        hideKeyboard()
        login_error_tv!!.visibility = View.GONE
        // Organisation id and user name are trimmed, so input made only of spaces counts as empty;
        // the password is sent exactly as typed.
        val orgId = org_id_et!!.text.toString().trim()
        val userName = user_name_et!!.text.toString().trim()
        val password = password_et!!.text.toString()
        if (orgId.isEmpty() || userName.isEmpty() || password.isEmpty()) {
            errorResponse(getString(R.string.login_fill_all))
        } else if (checkNetConnection()) {
            loginPresenter!!.login(orgId, userName, password)
        }
    }

    fun terms(view: View) {
        startActivity(Intent(this, TermsConditionsActivity::class.java))
    }

    override fun tokenResponse(response: String?) {
        // commit() writes the token to preferences synchronously, before the device details go
        // out.
        mPrefEditor!!.putString(AppConstants.TOKEN, response)
        mPrefEditor!!.commit()
        AppConstants.Token_Admin = response!!
        val device = JSONObject()
        device.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL)
        device.put("osVersion", Build.VERSION.RELEASE)
        // ANDROID_ID goes out as the device id beside the JSON, whose deviceName joins the
        // manufacturer and the model with one space.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // getUserID() must hold a numeric string by now, because toInt() throws on anything else.
        loginPresenter!!.sendMobileDataInfo(getUserID().toInt(), response, deviceId, device)
    }

    override fun profileResponse(response: Response?) {
        // The profile itself is not read; kioskAccessForHome() alone chooses between the kiosk
        // search and the admin home.
        if (kioskAccessForHome()) {
            callActivity(KioskSearchActivity::class.java, true, false)
        } else {
            callActivity(AdminHomeActivity::class.java, true, false)
        }
    }

    override fun errorResponse(errorMessage: String?) {
        login_error_tv!!.text = errorMessage
        login_error_tv!!.visibility = View.VISIBLE
    }

    override fun errorResponses(errorMessage: String?) {
        errorResponse(errorMessage)
    }
}
