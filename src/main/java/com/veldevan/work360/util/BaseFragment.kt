/*
 * Gives subclasses a shared-preferences handle, a loading dialog, the current user id and empty
 * LocationListener callbacks. onAttach stores the context and builds the dialog, and onCreateView
 * inflates the base layout and opens the preference file. onActivityCreated then reopens the file
 * through the activity and copies the stored token into AppConstants.Token_Admin. showProgress and
 * hideProgress toggle that dialog, and userId decodes the same token as a JWT.
 */
package com.veldevan.work360.util

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.Fragment

import com.veldevan.work360.R
import com.veldevan.work360.presenter.ProgressDialogView
import com.auth0.android.jwt.JWT

import java.util.Objects

open class BaseFragment : Fragment(), ProgressDialogView, LocationListener {
    /**
     * mContext is assigned in onAttach; the protected setter keeps outside classes from replacing
     * it.
     */
    var mContext: Context? = null
        protected set
    private var dialog: Dialog? = null
    @JvmField
    var mPrefEditor: SharedPreferences.Editor? = null
    @JvmField
    var mPreferences: SharedPreferences? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = Objects.requireNonNull(inflater)
            .inflate(R.layout.fragment_base, container, false)

        // mContext is set in onAttach, which runs before onCreateView, so the !! holds here.
        mPreferences = mContext!!.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
        mPrefEditor = mPreferences!!.edit()
        return v
    }

    /**
     * The dialog is built here, with no title bar, the dot_dialog layout and a transparent window
     * background, so it already exists before any showProgress call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        dialog = Dialog(mContext!!)
        Objects.requireNonNull(dialog!!.window)
            ?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dot_dialog)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * This runs after onCreateView, so it replaces mPreferences and mPrefEditor with ones obtained
     * from the host activity. Token_Admin becomes "" when no token is stored.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPreferences = activity!!.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE)
        mPrefEditor = mPreferences!!.edit()
        AppConstants.Token_Admin = mPreferences!!.getString(AppConstants.TOKEN, "")!!
    }

    /**
     * The isShowing check makes repeated calls no-ops. Failures such as showing after the window
     * is gone are printed, not thrown.
     */
    override fun showProgress() {
        try {
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideProgress() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * userId decodes the stored token as a JWT and returns its first audience entry. It returns
     * "0" for a null audience, and also when any step throws inside the try: no mPreferences yet,
     * an empty or undecodable token, or an empty audience list.
     */
    val userId: String
        get() {
            var user_id = "0"
            try {
                val TOKEN = mPreferences!!.getString(AppConstants.TOKEN, "")!!
                val jWT = JWT(TOKEN)
                val audience = jWT.audience
                if (audience != null) {
                    user_id = audience[0]
                }
            } catch (ignore: Exception) {
            }
            return user_id
        }

    /**
     * The empty bodies let subclasses override only the location callbacks they use.
     */
    override fun onLocationChanged(location: Location) {}
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
