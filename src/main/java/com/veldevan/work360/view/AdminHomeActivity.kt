/*
 * Serves as the admin home screen. It loads the saved profile into the header and
 * navigation-drawer views, starts a Play in-app flexible update check, registers two broadcast
 * receivers, and swaps one content container among work, patrol point, leave, notification, help,
 * poll and leave-list fragments. Each category method runs its guard, shows its own underline
 * view, hides the rest, sets the heading and replaces the fragment in home_frame_container.
 * catageriesBtn reads which underline is showing to pick the next category. AppConstants LiveData
 * flags are reset in onCreate and then observed, so other code can make this screen reload the
 * work fragment or the profile views.
 */
package com.veldevan.work360.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.veldevan.work360.HelpFragment
import com.veldevan.work360.LeaveApplyFragment
import com.veldevan.work360.NotificationFragment
import com.veldevan.work360.PpointFragments
import com.veldevan.work360.R
import com.veldevan.work360.SwapeNotificationFragment
import com.veldevan.work360.broadcastreceivers.GpsOffReceiver
import com.veldevan.work360.dtos.Duties
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.model.profilemodel.Response
import com.veldevan.work360.polls.PollsFragment
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseNavigationActivity
import com.veldevan.work360.view.dashboard.WorkFragment
import com.veldevan.work360.view.leave.PrevLeavesFragment
import com.auth0.android.jwt.JWT
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson

class AdminHomeActivity : BaseNavigationActivity(), OnMapReadyCallback {

    /**
     * Holds the most recent transaction started by a category method; callDefaultFragment uses its
     * own local transaction instead.
     */
    var transaction: FragmentTransaction? = null
    var mMap: GoogleMap? = null
    private var jwt: JWT? = null
    /**
     * Category strip that callDefaultFragment, callOtherfragments and catageriesBtn scroll so the
     * selected category is in view.
     */
    var mHList: HorizontalScrollView? = null
    /**
     * Created in checkUpdateAvailble; onResume and the snackbar's RESTART action dereference it
     * with !!, so it must be set before either runs.
     */
    var appUpdateManager: AppUpdateManager? = null
    var gpsOffReceiver: GpsOffReceiver? = null

    /**
     * Underline views marking the selected category: each category method makes its own visible
     * and the others gone, and catageriesBtn uses isShown on them to find the current one.
     */
    var duties_new_home_line: View? = null
    var patrol_new_home_line: View? = null
    var apply_leave_new_line: View? = null
    var poll_new_line: View? = null
    var notific_new_home_line: View? = null
    var leave_list_new_home_line: View? = null
    var emergency_new_home_line: View? = null
    var home_headings: TextView? = null
    var duties_new_home: TableRow? = null
    var duties_count: TextView? = null
    /**
     * late_start and leave_list are filled by refreshDutyProfileData and blanked to a single space
     * whenever a non-duties category is opened.
     */
    var late_start: TextView? = null
    var leave_list: TextView? = null
    var start_new_duty: LinearLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_config_home)


        // Runs first so appUpdateManager exists before onResume dereferences it.
        checkUpdateAvailble()


        // Must be bound before callDefaultFragment, which scrolls it with !!.
        mHList = findViewById<View>(R.id.horizon) as HorizontalScrollView
        // Paired with unregisterReceiver in onDestroy; the receiver reacts only while a duty is
        // started.
        this.registerReceiver(gpsReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))

        // This receiver's filter holds power connected/disconnected, shutdown, connectivity and
        // Wi-Fi state actions; what it does with them lives in GpsOffReceiver.
        gpsOffReceiver = GpsOffReceiver()
        val intentFilterGPS = IntentFilter()
        intentFilterGPS.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilterGPS.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilterGPS.addAction(Intent.ACTION_SHUTDOWN)
        intentFilterGPS.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilterGPS.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        registerReceiver(gpsOffReceiver, intentFilterGPS)

        // These bindings must precede callDefaultFragment and the category methods, which
        // dereference them with !!.
        duties_new_home_line = findViewById(R.id.duties_new_home_line)
        patrol_new_home_line = findViewById(R.id.patrol_new_home_line)
        apply_leave_new_line = findViewById(R.id.apply_leave_new_home_line)
        poll_new_line = findViewById(R.id.poll_new_home_line)
        notific_new_home_line = findViewById(R.id.notific_new_home_line)
        leave_list_new_home_line = findViewById(R.id.leave_list_new_home_line)
        emergency_new_home_line = findViewById(R.id.emergency_new_home_line)
        home_headings = findViewById(R.id.home_headings)
        duties_new_home = findViewById(R.id.duties_new_home)
        duties_count = findViewById(R.id.duties_count)
        late_start = findViewById(R.id.late_start)
        leave_list = findViewById(R.id.leave_list)
        start_new_duty = findViewById(R.id.start_new_duty)

        initialiseData()

        // Shows the work fragment at start-up, but only when checkNetConnection passes.
        callDefaultFragment()
        // Both flags are set to false before observing, so the value delivered to each new
        // observer causes no reload; only a later true triggers one.
        AppConstants.attandanceStatus.value = false
        AppConstants.profileImgStatus.value = false


        // Nothing here resets the flag, so each time some other code sets it true the work
        // fragment is shown again (callDefaultFragment skips the replace if WorkFragment is
        // already there).
        AppConstants.attandanceStatus.observe(this, { atnStatus ->
            if (atnStatus) {
                callDefaultFragment()
            }
        })


        AppConstants.profileImgStatus.observe(this, { imgStatus ->
            if (imgStatus) {
                initialiseData()
            }
        })


        // Menu items are set up only when logged in and online; offline start-up leaves them
        // unset.
        val loggedIn = checkLoginToken()
        if (loggedIn && checkNetConnection()) {
            setupNavigationMenuItems()
        }


        // With the notification feature, the swipe notification fragment is loaded and five extra
        // category buttons are made visible.
        if (loggedIn && notificationBaseFeature()){
            callDefaultNotiFragment()
            findViewById<View>(R.id.apply_leave_hide).visibility = View.VISIBLE
            findViewById<View>(R.id.notification_hide).visibility = View.VISIBLE
            findViewById<View>(R.id.poll_hide).visibility = View.VISIBLE
            findViewById<View>(R.id.leaves_list_hide).visibility = View.VISIBLE
            findViewById<View>(R.id.emergency_hide).visibility = View.VISIBLE
        }

    }


    /**
     * Registers the install listener before querying, so download progress from a flow started
     * here is reported to it.
     */
    private fun checkUpdateAvailble() {
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager!!.registerListener(installStateUpdatedListener)

        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        // Starts a flexible update when one is available, or offers a restart once it is downloaded.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when {
                // Only flexible updates are started; an immediate-only update falls to the else
                // branch and is just logged.
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                    try {
                        // The flow's result comes back to onActivityResult under MY_REQUEST_CODE.
                        appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                this, MY_REQUEST_CODE)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
                // Covers an update downloaded in an earlier session that was never installed.
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                    popupSnackbarForCompleteUpdate()
                }
                else -> {
                    Log.e("Admin", "checkForAppUpdateAvailability: something else")
                }
            }
        }
    }

    /**
     * DOWNLOADED shows the restart snackbar, INSTALLED removes this listener, and every other
     * status is only logged.
     */
    var installStateUpdatedListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(installState: InstallState) {
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null) {
                    appUpdateManager!!.unregisterListener(this)
                }
            } else {
                Log.i("Admin", "InstallStateUpdatedListener: state: " + installState.installStatus())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed update flow is only logged; no retry is made here.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.i("Update flow failed!", " Result code: $resultCode")
            }
        }
    }

    private fun turnGPSOn() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }


    companion object {
        /**
         * Request code shared by startUpdateFlowForResult and the check in onActivityResult.
         */
        private const val MY_REQUEST_CODE = 100
    }

    /**
     * Rechecks on each resume so a download that finished while the app was in the background
     * still prompts for a restart.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager?.unregisterListener(installStateUpdatedListener)
        // An IllegalArgumentException from unregistering a receiver that is not registered is
        // caught and ignored.
        try {
            unregisterReceiver(gpsReceiver)
            unregisterReceiver(gpsOffReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    private fun popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the prompt up until the user acts; RESTART calls completeUpdate,
        // which installs the downloaded update.
        val snackbar = Snackbar.make(
                findViewById<View>(R.id.content_frame),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("RESTART") { appUpdateManager!!.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.appBlueTheme))
        snackbar.show()
    }


    /**
     * Reads the profile JSON saved under PREF_PROFILE_RESPONSE and fills both the header and the
     * drawer copies; if the profile is missing or unparsable, the catch prints the error and views
     * not yet set keep their previous content.
     */
    private fun initialiseData() {

        try {
            val gson = Gson()
            val responseObj: Response = gson.fromJson(mPreferences!!.getString("PREF_PROFILE_RESPONSE", ""), Response::class.java)

            // Header shows id while the drawer shows empId, each prefixed with its own string
            // resource.
            findViewById<TextView>(R.id.user_id_tv_new).text = resources.getString(R.string.user_id_defalt_text) + " " + responseObj?.id
            findViewById<TextView>(R.id.security_name).text = responseObj.fullName

            // Both caches are skipped so a new picture at the same path is fetched again when
            // profileImgStatus triggers a reload.
            Glide.with(this).load(responseObj?.profilePicPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.profile_bg_img)
                    .into(findViewById<ImageView>(R.id.profileLogoNew))

            findViewById<TextView>(R.id.user_id_tv_new_nav).text = resources.getString(R.string.emp_id_default) + " " + responseObj?.empId
            findViewById<TextView>(R.id.security_name_nav).text = responseObj.fullName

            Glide.with(this).load(responseObj?.profilePicPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.profile_bg_img)
                    .into(findViewById<ImageView>(R.id.profileLogoNewNav))

            // Decodes the token kept in VIVID_PREF; a token that is not a valid JWT throws here
            // and is caught below.
            jwt = JWT(getSharedPreferences("VIVID_PREF", MODE_PRIVATE).getString("TOKEN", "")!!)
            jwt!!.id

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * Loads the swipe notification fragment into the notic container, only when the network check
     * passes; with no network the container is left unchanged.
     */
    private fun callDefaultNotiFragment() {
        if (checkNetConnection()) {

            val swapeSlider = SwapeNotificationFragment();
            transaction = supportFragmentManager.beginTransaction()
            transaction!!.replace(R.id.notic, swapeSlider)
            transaction!!.commit()


        }
    }


    /**
     * Shows the work fragment in home_frame_container. When checkNetConnection fails only the
     * scroll happens and the views and fragment stay unchanged.
     */
    fun callDefaultFragment() {
        // HorizontalScrollView clamps the offset, so -500 simply returns the strip to its start.
        mHList!!.scrollTo(-500,0)
        if (checkNetConnection()) {
            AppConstants.workApiStatus.value = false
            findViewById<View>(R.id.days_on_duty).visibility = View.VISIBLE
            duties_new_home!!.visibility = View.VISIBLE
            val fm = supportFragmentManager
            val currentFragment = fm.findFragmentById(R.id.home_frame_container)
            // Skips the replace when a WorkFragment is already shown, so repeated attandanceStatus
            // triggers don't recreate it.
            if (currentFragment == null || currentFragment !is WorkFragment) {
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.home_frame_container, WorkFragment(), "MyFragment")
                // commitAllowingStateLoss avoids the exception a plain commit throws if this runs
                // after the activity state has been saved.
                transaction.commitAllowingStateLoss()
            }
        }
    }


    /**
     * Swaps in the patrol points fragment with no guard of its own; callPpointFragment does the
     * location and privilege checks before calling it.
     */
    private fun callPatrolPointsFragment() {

        findViewById<View>(R.id.days_on_duty).visibility = View.GONE
        late_start!!.text = " "
        leave_list!!.setText(" ")
        duties_new_home!!.visibility = View.VISIBLE

        findViewById<View>(R.id.notic).visibility = View.GONE

        val ppointFragments = PpointFragments()
        transaction = supportFragmentManager.beginTransaction()

        transaction!!.replace(R.id.home_frame_container, ppointFragments)
        transaction!!.commit()


    }


    /**
     * Needs network; offline, the tap changes nothing, including the underline.
     */
    private fun callPollFragment() {
        if (checkNetConnection()) {
            findViewById<View>(R.id.notic).visibility = View.GONE

            findViewById<View>(R.id.days_on_duty).visibility = View.GONE
            late_start!!.text = " "
            leave_list!!.setText(" ")


            leave_list_new_home_line!!.visibility = View.GONE
            apply_leave_new_line!!.visibility = View.GONE
            poll_new_line!!.visibility = View.VISIBLE
            patrol_new_home_line!!.visibility = View.GONE
            notific_new_home_line!!.visibility = View.GONE
            duties_new_home_line!!.visibility = View.GONE
            emergency_new_home_line!!.visibility = View.GONE

            home_headings!!.text = resources.getString(R.string.polls_fragment_heading)


            val pollsFragment: Fragment = PollsFragment()
            transaction = supportFragmentManager.beginTransaction()
            transaction!!.replace(R.id.home_frame_container, pollsFragment)
            transaction!!.commit()
        }
    }


    /**
     * Disables all gestures, then fixes the camera on one point at zoom level 5, so the map is a
     * static backdrop.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.setAllGesturesEnabled(false)
        mMap = googleMap
        val hyderabad = LatLng(17.3850, 78.4867)
        mMap!!.moveCamera(CameraUpdateFactory.newLatLng(hyderabad))
        mMap!!.animateCamera(CameraUpdateFactory.zoomTo(5f))
    }

    /**
     * Takes the tapped view, which it ignores, like the other *_btn methods below.
     */
    fun duties_new_home_btn(view: View?) {

        callDutiesFragment()
    }

    /**
     * Underline and heading switch even offline, while callDefaultFragment then leaves the
     * fragment unchanged.
     */
    fun callDutiesFragment() {
        apply_leave_new_line!!.visibility = View.GONE
        poll_new_line!!.visibility = View.GONE
        patrol_new_home_line!!.visibility = View.GONE
        notific_new_home_line!!.visibility = View.GONE
        leave_list_new_home_line!!.visibility = View.GONE
        emergency_new_home_line!!.visibility = View.GONE
        duties_new_home_line!!.visibility = View.VISIBLE
        home_headings!!.text = resources.getString(R.string.duties)
        callDefaultFragment()
    }

    fun patrol_new_home_btn(view: View?) {
        callPpointFragment()
    }

    private fun callPpointFragment() {


        // Both the location check and the patrol privilege must pass; otherwise nothing on screen
        // changes.
        if (gpsLocationcheck(mContext) && patrolPrevelage()) {
            findViewById<View>(R.id.notic).visibility = View.GONE

            findViewById<View>(R.id.days_on_duty).visibility = View.GONE
            late_start!!.text = " "
            leave_list!!.setText(" ")


            patrol_new_home_line!!.visibility = View.VISIBLE
            duties_new_home_line!!.visibility = View.GONE
            apply_leave_new_line!!.visibility = View.GONE
            poll_new_line!!.visibility = View.GONE
            notific_new_home_line!!.visibility = View.GONE
            leave_list_new_home_line!!.visibility = View.GONE
            emergency_new_home_line!!.visibility = View.GONE
            home_headings!!.text = resources.getString(R.string.patrol_points)


            // Hides the counters first, then this method does the fragment swap.
            callPatrolPointsFragment()

        }

    }

    fun apply_leave_new_home_btn(view: View?) {
        callApplyLeaveFragment()
    }

    private fun callApplyLeaveFragment()
    {

        // Gated only by the leave privilege; unlike the poll and leave-list views there is no
        // network check.
        if (leavePrevelage()) {
            findViewById<View>(R.id.notic).visibility = View.GONE

            findViewById<View>(R.id.days_on_duty).visibility = View.GONE
            late_start!!.text = " "
            leave_list!!.setText(" ")


            apply_leave_new_line!!.visibility = View.VISIBLE
            poll_new_line!!.visibility = View.GONE
            patrol_new_home_line!!.visibility = View.GONE
            duties_new_home_line!!.visibility = View.GONE
            notific_new_home_line!!.visibility = View.GONE
            leave_list_new_home_line!!.visibility = View.GONE
            emergency_new_home_line!!.visibility = View.GONE
            home_headings!!.text = resources.getString(R.string.apply_leave)


            val leavrApplyFragment: Fragment = LeaveApplyFragment()
            transaction = supportFragmentManager.beginTransaction()
            transaction!!.replace(R.id.home_frame_container, leavrApplyFragment)
            transaction!!.commit()
        }

    }

    fun notific_new_home_btn(view: View?) {

        callNotificationfragment()
    }

    private fun callNotificationfragment() {
        // Needs location switched on and the notification privileges; otherwise the tap is
        // ignored.
        if (isLocationOn() && notificationPrevelages()) {
            findViewById<View>(R.id.notic).visibility = View.GONE

            findViewById<View>(R.id.days_on_duty).visibility = View.GONE
            late_start!!.text = " "
            leave_list!!.setText(" ")


            notific_new_home_line!!.visibility = View.VISIBLE
            apply_leave_new_line!!.visibility = View.GONE
            poll_new_line!!.visibility = View.GONE
            patrol_new_home_line!!.visibility = View.GONE
            leave_list_new_home_line!!.visibility = View.GONE
            duties_new_home_line!!.visibility = View.GONE
            emergency_new_home_line!!.visibility = View.GONE
            home_headings!!.text = resources.getString(R.string.notifications)


            val notificationFragment: Fragment = NotificationFragment()
            transaction = supportFragmentManager.beginTransaction()
            transaction!!.replace(R.id.home_frame_container, notificationFragment)
            transaction!!.commit()
        }
    }



    fun other_new_home_btn(view: View?) {

        callOtherfragments()
    }




    /**
     * Requires network and the same leave privilege as apply-leave.
     */
    private fun callOtherfragments() {
        if (checkNetConnection() && leavePrevelage()) {
            findViewById<View>(R.id.notic).visibility = View.GONE

            findViewById<View>(R.id.days_on_duty).visibility = View.GONE
            // Scrolls the strip toward its end so the leave-list category stays in view.
            mHList!!.scrollTo(500,0)
            late_start!!.text = " "
            leave_list!!.setText(" ")
            leave_list_new_home_line!!.visibility = View.VISIBLE
            apply_leave_new_line!!.visibility = View.GONE
            poll_new_line!!.visibility = View.GONE
            patrol_new_home_line!!.visibility = View.GONE
            notific_new_home_line!!.visibility = View.GONE
            duties_new_home_line!!.visibility = View.GONE
            emergency_new_home_line!!.visibility = View.GONE
            home_headings!!.text = resources.getString(R.string.my_leaves)
            // Unlike the other non-duty categories, this keeps the duties_new_home row visible.
            duties_new_home!!.visibility = View.VISIBLE

            val leavesListFragment: Fragment = PrevLeavesFragment()
            transaction = supportFragmentManager.beginTransaction()
            transaction!!.replace(R.id.home_frame_container, leavesListFragment)
            transaction!!.commit()
        }
    }

    fun emergency_new_home_btn(view: View?) {
        callEmergencyFragment()
    }

    private fun callEmergencyFragment() {
        // Gated only by the help privilege.
        if (helpPreveleges()) {

            findViewById<View>(R.id.notic).visibility = View.GONE

            findViewById<View>(R.id.days_on_duty).visibility = View.GONE
            late_start!!.text = " "
            leave_list!!.setText(" ")


            leave_list_new_home_line!!.visibility = View.GONE
            apply_leave_new_line!!.visibility = View.GONE
            poll_new_line!!.visibility = View.GONE
            patrol_new_home_line!!.visibility = View.GONE
            notific_new_home_line!!.visibility = View.GONE
            duties_new_home_line!!.visibility = View.GONE
            emergency_new_home_line!!.visibility = View.VISIBLE
            home_headings!!.text = resources.getString(R.string.emergency_alerts_new)


            val helpFragment: Fragment = HelpFragment()
            transaction = supportFragmentManager.beginTransaction()
            transaction!!.replace(R.id.home_frame_container, helpFragment)
            transaction!!.commit()


        }
    }

    // Moves on to the next category after the one whose underline is currently shown.
    fun catageriesBtn(view: View?) {
        // Order of advance is duties, patrol, apply leave, notification, emergency, poll, leave
        // list, then back to duties. If the next category's guard fails the underline does not
        // move, so a repeat tap retries the same one; for example, with patrol shown and no leave
        // privilege, every tap does nothing.
        if (duties_new_home_line!!.isShown) {
            callPpointFragment()
        } else if (patrol_new_home_line!!.isShown) {
            callApplyLeaveFragment()
        } else if (apply_leave_new_line!!.isShown){
            callNotificationfragment()
        }else if (notific_new_home_line!!.isShown){
            callEmergencyFragment()
        }else if (emergency_new_home_line!!.isShown){
            // Scrolls partway along the strip before switching so the poll category is brought
            // into view.
            mHList!!.scrollTo(200,0)
            callPollFragment()
        } else if (poll_new_line!!.isShown) {
            callOtherfragments()
        } else if (leave_list_new_home_line!!.isShown) {
            callDutiesFragment()
        }else if (duties_new_home_line!!.isShown) {
            callPpointFragment()
        } else if (patrol_new_home_line!!.isShown){
            callDutiesFragment()
        }
    }

    /**
     * Fills the duty, leave and late-start counters from the duties JSON under PREF_DUTIES, doing
     * nothing when that preference is empty; it reads only response[0], so at least one entry is
     * expected.
     */
    fun refreshDutyProfileData() {
        if (mPreferences!!.getString(AppConstants.PREF_DUTIES, "")!!.isNotEmpty()) {
            val gson = Gson()
            val dutiesDTO: Duties = gson.fromJson(mPreferences!!.getString(AppConstants.PREF_DUTIES, ""), Duties::class.java)
            val responseNew: DutiesResponse = dutiesDTO.response[0]

            if (responseNew.montlyDutiesCount != null) {
                // Each count is converted with toInt before display; a null count shows the
                // leave_duties_late_count string instead, followed by the same suffix label.
                duties_count!!.text = responseNew.montlyDutiesCount.toInt().toString()
            } else {
                duties_count!!.text = resources.getString(R.string.leave_duties_late_count)
            }

            if (responseNew.leaveCount != null) {
                leave_list!!.text = responseNew.leaveCount.toInt().toString() + " " + resources.getString(R.string.leave_count)
            } else {
                leave_list!!.text = resources.getString(R.string.leave_duties_late_count) + " " + resources.getString(R.string.leave_count)
            }

            if (responseNew.lateDutyCount != null) {
                late_start!!.text = responseNew.lateDutyCount.toInt().toString() + " " + resources.getString(R.string.late_start_duties)
            } else {
                late_start!!.text = resources.getString(R.string.leave_duties_late_count) + " " + resources.getString(R.string.late_start_duties)
            }
        }
    }
    /**
     * Re-shows the notification slider that every non-duty category method hides.
     */
    fun visibleSwapNotic() {
        findViewById<View>(R.id.notic).visibility = View.VISIBLE
    }

    fun closeDrawer(view: View?) {

        closeDrawerMethod()
    }

    fun poll_new_home_btn(view: View?) {

        callPollFragment()
    }


    /**
     * Watches location provider changes: while PREF_DUTY_STARTED is stored as the duty status and
     * both GPS and network providers are off, it opens GpsPopActivity; in every other case it does
     * nothing.
     */
    private val gpsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("android.location.PROVIDERS_CHANGED")) {
                val gpsManager = this@AdminHomeActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // A missing duty status reads as 0 and is handled as not started.
                if (mPreferences!!.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED) {
                    if (gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || gpsManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    } else {
                        // Location was switched off while on duty: ask the user to turn it back on.
                        val intent = Intent(context, GpsPopActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK lets the start go through the receiver's context,
                        // and FLAG_ACTIVITY_MULTIPLE_TASK lets it open another task rather than
                        // reuse an existing one.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        context.startActivity(intent)
                    }
                } else {
                    if (gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || gpsManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    } else {
                    }
                }
            }
        }
    }

}
