/*
 * Builds the side navigation drawer for the activities that extend this class.
 * setupNavigationMenuItems uses two base-class feature checks to pick one of three lists of string
 * resource ids, then fills R.id.nav_list with one row per id. Tapping a row sends that id to
 * navigationClick. navigationClick closes the drawer and starts the matching screen when its
 * privilege, duty or location checks pass. The drawer views are looked up by id each time the
 * drawer opens or closes, so the layout must contain them before any of this runs. Logout chooses
 * between two confirmation dialogs based on the saved admin and duty status.
 */
package com.veldevan.work360.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.ui.SalesLeadBoardActivity
import com.veldevan.work360.createnotification.SendNotification
import com.veldevan.work360.dutyattandance.DutyAttendanceActivity
import com.veldevan.work360.dutycreate.CreateDutyActivity
import com.veldevan.work360.facerecognition.FaceRecognitionActivity
import com.veldevan.work360.kiosk.KioskSearchActivity
import com.veldevan.work360.servces.LogoutServerCall
import com.veldevan.work360.view.ChooseLanguage
import com.veldevan.work360.view.MyDutiesActivity
import com.veldevan.work360.view.ProfileActivity
import com.veldevan.work360.view.SelectConfigTypeActivity
import com.veldevan.work360.view.changepass.ChangePassword
import com.veldevan.work360.view.visitors.VisitorActivity
import com.veldevan.work360.view.visitors.VisitorsActivity

import java.util.Objects

/**
 * Subclasses get the menu-button behaviour by sending their clicks to onClick, which calls
 * BaseActivity's handler before its own.
 */
@SuppressLint("Registered")
open class BaseNavigationActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every getView call overwrites this field, so it holds only the label of the most recently
     * inflated row.
     */
    var nav_tv: TextView? = null
    /**
     * Stays null until the menu button is tapped or closeDrawerMethod runs, and is looked up again
     * on each of those calls.
     */
    var mDrawerLayout: DrawerLayout? = null
    var mDrawer: LinearLayout? = null

    /**
     * Only R.id.menu_img is handled here, and other ids fall through with no effect. Both drawer
     * views are fetched at tap time, so the !! on the next lines throws if the current layout
     * lacks R.id.drawer or R.id.drawer_layout.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.menu_img -> {
                mDrawer = findViewById(R.id.drawer)
                mDrawerLayout = findViewById(R.id.drawer_layout)
                mDrawerLayout!!.openDrawer(mDrawer!!)
            }
        }
    }

    /**
     * Both features on gives the platinum list of 13 rows. Notification only gives the gold list
     * of 10 rows. Anything else gives the default list of 9 rows. For example, adhoc on with
     * notification off fails both conditions and falls to the default list.
     */
    protected fun setupNavigationMenuItems() {

        if (adhocDutyBaseFeature() && notificationBaseFeature()) {
            featurePlatinum()
        } else if (notificationBaseFeature() && !adhocDutyBaseFeature()) {
            featureGold()
        } else {
            defaultFeature()
        }


    }

    /**
     * The gold list is the default list with push notifications added between my duties and config
     * points.
     */
    private fun featureGold() {
        // Each entry is a string resource id. It serves both as the row label and as the key
        // navigationClick switches on, so a new item needs a matching branch there. themeMode
        // supplies the theme entry's id, and only R.string.dark_mode and R.string.white_mode are
        // handled.
        val names: IntArray = intArrayOf(
            R.string.profile, R.string.choose_language, R.string.my_duties_text,
            R.string.send_push_noti, R.string.config_points, R.string.visitor,
            R.string.visit_list, R.string.change_psd, themeMode, R.string.menu_logout
        )


        // The number of rows comes only from names.size, and the array order is the order shown on
        // screen.
        val adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return names.size
            }

            override fun getItem(position: Int): Any? {
                return null
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
                // A fresh row is inflated on every call and convertView is ignored. Because there
                // is no parent, the layout params on navigation_item's root are not applied.
                val inflater: LayoutInflater =
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.navigation_item, null)

                nav_tv = view.findViewById(R.id.nav_tv)

                // getString resolves the id into localized text, so the same id serves as both the
                // label and the dispatch key.
                nav_tv!!.text = resources.getString(names[position])

                // The listener captures position, so each row dispatches its own id. Clicks bypass
                // ListView item selection, which is why getItem and getItemId carry no data.
                view.setOnClickListener {

                    navigationClick(names[position])

                }
                return view
            }
        }
        // Setting the adapter replaces any earlier one, so calling setupNavigationMenuItems again
        // rebuilds the menu from scratch.
        findViewById<ListView>(R.id.nav_list).adapter = adapter
    }

    /**
     * The default list has no duty creation, duty attendance, push notification or lead board
     * entries.
     */
    private fun defaultFeature() {
        val names: IntArray = intArrayOf(
            R.string.profile, R.string.choose_language, R.string.my_duties_text,
            R.string.config_points, R.string.visitor
            , R.string.visit_list, R.string.change_psd, themeMode, R.string.menu_logout
        )

        // This adapter works the same way as the gold one: one new row per position, each
        // dispatching names[position] on click.
        val adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return names.size
            }

            override fun getItem(position: Int): Any? {
                return null
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
                val inflater: LayoutInflater =
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.navigation_item, null)

                nav_tv = view.findViewById(R.id.nav_tv)

                nav_tv!!.text = resources.getString(names[position])

                view.setOnClickListener {
                    navigationClick(names[position])
                }
                return view
            }
        }
        findViewById<ListView>(R.id.nav_list).adapter = adapter
    }

    /**
     * The platinum list adds duty creation, duty attendance, push notifications and the lead board
     * to the default entries.
     */
    private fun featurePlatinum() {
        val names: IntArray = intArrayOf(
            R.string.profile,
            R.string.choose_language,
            R.string.my_duties_text,
            R.string.duty_creat,
            R.string.duty_attend,
            R.string.send_push_noti,
            R.string.config_points,
            R.string.lead_board,
            R.string.visitor
            , R.string.visit_list,
            R.string.change_psd,
            themeMode,
            R.string.menu_logout
        )

        val adapter: BaseAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return names.size
            }

            override fun getItem(position: Int): Any? {
                return null
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
                val inflater: LayoutInflater =
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.navigation_item, null)

                nav_tv = view.findViewById(R.id.nav_tv)

                nav_tv!!.text = resources.getString(names[position])

                view.setOnClickListener {
                    navigationClick(names[position])
                }
                return view
            }
        }
        // This runs once per setup, so the list stays fixed until setupNavigationMenuItems is
        // called again.
        findViewById<ListView>(R.id.nav_list).adapter = adapter
    }

    /**
     * The drawer closes before any branch runs, so an id with no matching branch, or a branch
     * whose checks fail, only closes the drawer and starts nothing.
     */
    fun navigationClick(name: Int) {
        closeDrawerMethod()
        when (name) {
            R.string.profile -> {
                // Profile is the only entry that calls startActivity directly with the enter/exit
                // animation. Every other entry goes through callActivity.
                startActivity(Intent(mContext, ProfileActivity::class.java))
                overridePendingTransition(R.anim.enter, R.anim.exit)
            }

            R.string.choose_language -> callActivity(
                ChooseLanguage::class.java, false, false
            )

            R.string.config_points -> {
                // The GPS check runs before the privilege check, and both must return true.
                val gps = gpsLocationcheck(mContext)
                if (gps) {
                    if (isUserHasPrevelages()) callActivity(
                        SelectConfigTypeActivity::class.java, false, false
                    )
                }
            }

            R.string.visitor -> {
                if (visitorPrevelage()) {
                    // The duty status is read from mPreferences, defaulting to 0. The visitor
                    // screen opens only while it equals PREF_DUTY_STARTED; any other value shows a
                    // toast instead.
                    val dutyStatus = mPreferences!!.getInt("PREF_DUTY_STATUS", 0)
                    if (dutyStatus == AppConstants.PREF_DUTY_STARTED) {
                        callActivity(VisitorActivity::class.java, false, false)
                    } else {
                        toast(resources.getString(R.string.not_valid_duty))
                    }
                }
            }

            R.string.visit_list -> {
                if (visitorPrevelage()) {
                    callActivity(
                        VisitorsActivity::class.java, false, false
                    )
                }
            }

            R.string.change_psd -> callActivity(
                ChangePassword::class.java, false, false
            )

            R.string.my_duties_text -> {
                if (workPrevelageDuties())
                    callActivity(
                        MyDutiesActivity::class.java, false, false
                    )
            }

            R.string.duty_creat -> {
                if (createDutywrite()) {
                    callActivity(
                        CreateDutyActivity::class.java, false, false
                    )
                }
            }

            R.string.duty_attend -> {
                // Because && short-circuits, gpsLocationcheck runs only when the attendance
                // privilege passes. This is the reverse of the config_points order.
                if (dutyAttendencePrev() && gpsLocationcheck(mContext))
                    callActivity(
                        DutyAttendanceActivity::class.java, false, false
                    )
            }

            R.string.send_push_noti -> {
                // This uses isLocationOn rather than gpsLocationcheck, as do the lead board and
                // kiosk entries.
                if (createNotificationPrev() && isLocationOn()) {
                    callActivity(
                        SendNotification::class.java, false, false
                    )
                }
            }

            R.string.lead_board -> {
                if (salesReadPrevelage() && isLocationOn()) {
                    callActivity(SalesLeadBoardActivity::class.java, false, false)
                }
            }

            // The theme row carries whichever id themeMode returned when the list was built, so
            // exactly one of these two branches matches it.
            R.string.dark_mode -> {
                dark()
            }

            R.string.white_mode -> {
                whiteMode()
            }

            R.string.menu_logout -> {
                logout()
            }
            R.string.kiosk -> {
                if (kioskAccess() && isLocationOn()) {
                    callActivity(KioskSearchActivity::class.java, false, false)
                }
            }
            R.string.face_recog -> {
                callActivity(FaceRecognitionActivity::class.java, false, false)
            }
        }
    }

    /**
     * Protected so subclasses can close the drawer themselves. It throws if either view id is
     * missing from the current layout.
     */
    protected fun closeDrawerMethod() {
        mDrawer = findViewById(R.id.drawer)
        mDrawerLayout = findViewById(R.id.drawer_layout)
        mDrawerLayout!!.closeDrawer(mDrawer!!)
    }

    private fun logout() {
        val view: View
        // The flags come from the VIVID_PREF file through mContext, defaulting to not admin and
        // status 0. So with no saved state, the plain logout dialog is shown.
        val shared = mContext!!.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        val admin_logged_in: Boolean = shared.getBoolean("PREF_ADMIN_LOGGED_IN", false)
        val duty_status: Int = shared.getInt("PREF_DUTY_STATUS", 0)
        // An admin still on duty is warned and logged out through the server call
        if (admin_logged_in && duty_status == AppConstants.PREF_DUTY_STARTED) {
            // requestFeature must run before setContentView. Making the dialog non-cancelable
            // means only its two buttons can dismiss it.
            val dialog = Dialog(mContext!!)
            Objects.requireNonNull(dialog.window)!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.logout_warning_popup)
            dialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.show()
            view = dialog.findViewById(R.id.cancel_frgt_pwd_warn)!!

            view.setOnClickListener {
                dialog.dismiss()
            }

            // Confirming the warning dismisses the dialog and starts the LogoutServerCall service,
            // which is the only path here that starts a service.
            val submitFrgtPwdWarn = dialog.findViewById<View>(R.id.submit_frgt_pwd_warn)
            submitFrgtPwdWarn!!.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                val i = Intent(mContext, LogoutServerCall::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 the service starts through startForegroundService, which
                    // requires LogoutServerCall to call startForeground soon after it starts.
                    // Earlier versions use startService.
                    mContext!!.startForegroundService(i)
                } else {
                    mContext!!.startService(i)
                }

            })

        } else {
            // This branch covers non-admins and admins who are not on duty.
            val dialog = Dialog(mContext!!)
            Objects.requireNonNull(dialog.window)!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.logout_dialog_layout)
            dialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.show()

            val btn_cancel_frgt_pwd = dialog.findViewById<View>(R.id.cancel_frgt_pwd)!!

            btn_cancel_frgt_pwd.setOnClickListener {
                dialog.dismiss()
            }
            val btn_submit_frgt_pwd = dialog.findViewById<View>(R.id.submit_frgt_pwd)

            btn_submit_frgt_pwd!!.setOnClickListener {
                dialog.dismiss()
                // No service is started on this path. Logout depends entirely on whatever reacts
                // to loggedOUT becoming true.
                AppConstants.loggedOUT.value = true
            }
        }


    }
}
