/*
 * Lists the patrol points of the current unit and lets the user check in at one of them. When the
 * view is created, it asks PatrolPointsPresenter for the points only if the activity reports a
 * nonzero duty id and the stored duty status equals AppConstants.PREF_DUTY_STARTED; otherwise it
 * shows the empty-state text. The presenter answers through patrolPointsResponse, which fills the
 * RecyclerView, and the adapter sends row clicks back to patrolPointClickItem. A click starts the
 * location service, waits one second, reads the stored position and opens a confirm dialog. That
 * dialog's submit checks the distance and may post a check-in, which the presenter answers through
 * ppointPostResponse. The fields lat, lng, pointLat, pointLng, maxRds, ppointId and dist carry
 * state between these steps, so a click must finish its delayed block before submit gives
 * meaningful results.
 */
package com.veldevan.work360

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.work360.dtos.PatrolPoints
import com.veldevan.work360.dtos.PatrolPointsResponse
import com.veldevan.work360.dtos.StartDutyObject
import com.veldevan.work360.presenter.patrolpoints.PatrolPointsPresenter
import com.veldevan.work360.presenter.patrolpoints.PatrolPointsView
import com.veldevan.work360.servces.LocationBngServices
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.veldevan.work360.view.AdminHomeActivity
import com.veldevan.work360.view.LoginActivity
import com.veldevan.work360.view.PatrolPointAdapter
import com.google.gson.Gson

class PpointFragments : BaseFragment(), PatrolPointsView,PatrolPointAdapter.PatrolPointClick {
    var recyclerView: RecyclerView? = null
    var pContext: Context? = null
    private var dialog: Dialog? = null
    protected var pPrefEditor: SharedPreferences.Editor? = null
    protected var pPreferences: SharedPreferences? = null
    private var patrolPointsPresenter: PatrolPointsPresenter? = null
    private val patrolPointsResponses = ArrayList<PatrolPointsResponse>()
    var startDutyObject: StartDutyObject? = null
    var patrolPoints: PatrolPoints? = null
    var patrolPointspost: PatrolPoints? = null
    var noPatrolTv:TextView ? = null
    var lat: Double = 0.toDouble()
    var lng: Double = 0.toDouble()
    var pointLat: Double = 0.toDouble()
    var pointLng: Double = 0.toDouble()
    var longDiff: Double = 0.toDouble()
    var latDiff: Double = 0.toDouble()
    /**
     * Result of distanceCalLatLngPpoints: 0 means the user counts as inside the point's radius,
     * and 1 means outside or that the calculation threw. It stays null until the first submit.
     */
    var dist:Int? = null
    protected var maxRds: Int? = null
    protected var ppointId: Int? = null
    /**
     * Copied from the clicked item. Under strict range, submit compares it case-insensitively with
     * the text "null" and with "Yes", and any other value blocks the post.
     */
    var configuredStr: String = " "

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_ppoint_fragments, container, false)
        // pContext is set in onAttach, which runs before onCreateView, so the non-null assertion
        // holds whenever the fragment is attached.
        pPreferences = pContext!!.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        pPrefEditor = pPreferences!!.edit()

        // Built once per view and shown just before callPatrolUpdateDialog, which dismisses it as
        // its first step.
        dialog = Dialog(pContext!!)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dot_dialog)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        recyclerView = view.findViewById<View>(R.id.ppoints_recycle) as RecyclerView

        patrolPointsPresenter = PatrolPointsPresenter(this)

        noPatrolTv = view.findViewById<View>(R.id.no_patrol_tv) as TextView

        // Points are fetched only when both a duty exists and its stored status is "started".
        // Either missing condition leaves the list empty and shows the no-patrol text.
        if ((activity as BaseActivity?)!!.getDutyId() != 0)
        {
            if (pPreferences!!.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED) {
                patrolPointsPresenter!!.fetchPatrolPoints((activity as BaseActivity?)!!.getUnitId())
            } else
            {
                view.findViewById<View>(R.id.no_patrol_tv).visibility =View.VISIBLE;
            }
        }
        else
        {
            view.findViewById<View>(R.id.no_patrol_tv).visibility =View.VISIBLE;

        }
        // The view was inflated without attaching it to a parent, so rootView is the inflated view
        // itself.
        return view.rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        pContext = context
    }

    /**
     * The non-null assertion throws on a null result. An empty string returns early and leaves the
     * screen unchanged.
     */
    override fun patrolPointsResponse(result: String?)
    {
        if (result!!.isEmpty())
        {
            return
        }
        patrolPoints = Gson().fromJson<PatrolPoints>(result, PatrolPoints::class.java)

        // The status comparison ignores case, so "TRUE" is accepted too. A null or empty response
        // list shows the no-patrol text instead of the list.
        if (patrolPoints != null && patrolPoints!!.status.equals("true", true))
        {
            if (patrolPoints!!.response != null && patrolPoints!!.response.size > 0)
            {
                noPatrolTv!!.visibility = View.GONE
                recyclerView!!.layoutManager = LinearLayoutManager(pContext!!.applicationContext)
                // The fragment passes itself as the click callback, so every row tap arrives at
                // patrolPointClickItem.
                val locationAdapter = PatrolPointAdapter(patrolPoints!!.response,this@PpointFragments)
                recyclerView !!.adapter = locationAdapter
            }
            else
            {
                noPatrolTv!!.visibility = View.VISIBLE
            }
        }
        else if (patrolPoints != null && patrolPoints!!.error != null && patrolPoints!!.error.equals("Unauthorized", true))
        {
            // On "Unauthorized", the inherited preference editor is cleared and committed
            // synchronously, two toasts appear, and LoginActivity is opened.
            mPrefEditor!!.clear()
            mPrefEditor!!.commit()

            Toast.makeText(pContext, patrolPoints!!.message, Toast.LENGTH_SHORT).show()
            Toast.makeText(pContext, "Please Login again", Toast.LENGTH_SHORT).show()

            (activity as BaseActivity?)!!.callActivity(LoginActivity::class.java, true, false)
        }
    }

    override fun ppointPostResponse(result: String?)
    {
        // Unlike patrolPointsResponse, this method has no empty check. Gson returns null for an
        // empty or null string, so in that case both branches are skipped and nothing is shown.
        patrolPointspost = Gson().fromJson<PatrolPoints>(result, PatrolPoints::class.java)

        if (patrolPointspost!= null && patrolPointspost!!.status.equals("true", true))
        {
            Toast.makeText(pContext, resources.getString(R.string.update_successfully) , Toast.LENGTH_SHORT).show()
        }
        else if (patrolPointspost != null && patrolPointspost!!.error != null && patrolPointspost!!.error.equals("Unauthorized", true))
        {
            mPrefEditor!!.clear()
            mPrefEditor!!.commit()
            Toast.makeText(pContext, patrolPointspost!!.message, Toast.LENGTH_SHORT).show()
            Toast.makeText(pContext, "Please Login again", Toast.LENGTH_SHORT).show()
            (activity as BaseActivity?)!!.callActivity(LoginActivity::class.java, true, false)
        }
    }
    /**
     * The try covers only starting the service and posting the delayed block. The block runs a
     * second later, outside the try.
     */
    override fun patrolPointClickItem(patrolPointsResponseItem: PatrolPointsResponse) {
        try
        {
            var intent = Intent(pContext,LocationBngServices::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (pContext as AdminHomeActivity).startService(intent)
            }
            else
            {
                (pContext as AdminHomeActivity).startService(intent)
            }
            // read the position stored by the location service a moment after starting it
            Handler().postDelayed({
                lat = mPreferences!!.getString("latitude", "0.0")!!.toDouble()
                lng = mPreferences!!.getString("longitude", "0.0")!!.toDouble()
                // The point's data is copied into the fields only when location is on. If it is
                // off, the previous click's values stay in place.
                if ((pContext as AdminHomeActivity).isLocationOn())
                {
                    configuredStr = patrolPointsResponseItem.configuredStr
                    maxRds = patrolPointsResponseItem.maxRadius
                    ppointId = patrolPointsResponseItem.id
                    // A point with no coordinates is measured against 0.0, 0.0, so under strict
                    // range it will almost always fall outside any nonzero radius.
                    pointLat = if (patrolPointsResponseItem.latitude != null) patrolPointsResponseItem.latitude else 0.0
                    pointLng = if (patrolPointsResponseItem.longitude != null) patrolPointsResponseItem.longitude else 0.0
                    // Without write privilege, or once the screen is left, the click reads the
                    // location and stores the point data, but shows no dialog.
                    if ((activity as BaseActivity?)?.patrolPrevelageWrite() == true)
                    {
                        dialog!!.show()
                        callPatrolUpdateDialog(patrolPointsResponseItem.id)
                    }
                }
            }, 1000)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * The argument passed in is the clicked item's id, and it is only forwarded to getDutyData.
     */
    fun callPatrolUpdateDialog(position: Int) {
        dialog!!.dismiss()
        val alertDialog = Dialog(pContext!!)
        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.logout_dialog_layout)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setCancelable(false)
        alertDialog.show()

        (alertDialog.findViewById<View>(R.id.email_frgt_pwd) as TextView).text =resources.getString(R.string.on_the_locatin)

        alertDialog.findViewById<View>(R.id.cancel_frgt_pwd).setOnClickListener { alertDialog.dismiss() }

        // The distance is computed at submit time from the fields the last click stored, so dist
        // always reflects that click's position and point.
        alertDialog.findViewById<View>(R.id.submit_frgt_pwd).setOnClickListener {
            distanceCalLatLngPpoints()
            alertDialog.dismiss()
                // Under strict range, a configuredStr of "null" or "Yes" both require dist == 0
                // before posting. When strict range is off, submit posts with no distance check.
                if ((activity as BaseActivity?)!!.getStrictAreaRange())
                {
                        if (configuredStr.equals("null", ignoreCase = true))  //means no config response
                        {
                            //run code for distance is zero or not
                            if (dist != null && dist == 0) {
                                patrolPointsPresenter!!.postPatrolPointDetails((pContext as BaseActivity).getUnitId(),
                                    getDutyData(position))

                            } else
                            {
                                (activity as BaseActivity?)!!.toast(resources.getString(R.string.error_patrol_point_you) )
                            }
                        }
                        else if (configuredStr.equals("Yes", ignoreCase = true))   //means configured
                        {
                            //run code for distance is zero or not
                            if (dist != null && dist == 0) {
                                patrolPointsPresenter!!.postPatrolPointDetails((pContext as BaseActivity).getUnitId(),
                                    getDutyData(position))

                            } else
                            {
                                (activity as BaseActivity?)!!.toast(resources.getString(R.string.error_patrol_point_you) )
                            }
                        }
                        else
                        {
                            (activity as BaseActivity?)!!.toast(resources.getString(R.string.ppoint_not_configured) )
                        }
                }
            else
                {
                    //run regular code without any range check like zero and no
                    patrolPointsPresenter!!.postPatrolPointDetails((pContext as BaseActivity).getUnitId(),
                        getDutyData(position))

                }

        }


    }
    /**
     * Builds the check-in payload from the fields set by the click. trackId is fixed at 99, and
     * the battery level is truncated to an Int.
     */
    private fun getDutyData(position: Int): StartDutyObject {
        startDutyObject = StartDutyObject()
        startDutyObject!!.dutyId = (pContext as BaseActivity?)!!.getDutyId()
        // userId is inherited and parsed here, so a non-numeric value throws
        // NumberFormatException.
        startDutyObject!!.userId = userId.toInt()
        startDutyObject!!.latitude = lat
        startDutyObject!!.longitude = lng
        startDutyObject!!.trackId = 99
        startDutyObject!!.battery = (activity as BaseActivity?)!!.getBatteryLevel().toInt()
        startDutyObject!!.ppointId = ppointId
        return startDutyObject as StartDutyObject
    }

    // haversine distance in metres; dist is 0 when inside maxRds (or maxRds is 0), else 1
    private fun distanceCalLatLngPpoints() {
        try
        {
            // Absolute differences are used. Because the sine terms are squared, the sign would
            // not change the result either way.
            if (lat - pointLat >= 0)
            {
                latDiff = lat - pointLat
            }
            else
            {
                latDiff = -1 * (lat - pointLat)
            }

            if (lng - pointLng >= 0)
            {
                longDiff = lng - pointLng
            }
            else
            {
                longDiff = -1 * (lng - pointLng)
            }

            val latDistance = Math.toRadians(latDiff)
            val lonDistance = Math.toRadians(longDiff)
            val a = (Math.sin(latDistance / 2)
                    * Math.sin(latDistance / 2) + Math.cos(
                Math.toRadians(pointLat))
                    * Math.cos(Math.toRadians(lat))
                    * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2))
            val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
            // Earth radius 6371 km times c, converted to metres. Example: a 0.001 degree latitude
            // difference at the same longitude gives latDistance ≈ 1.745e-5 rad and c ≈ 1.745e-5,
            // so result ≈ 111 m; that yields dist 1 when maxRds is 100 and dist 0 when maxRds is
            // 150.
            val result = 6371 * c * 1000
            // Squaring and then taking the square root returns the same non-negative distance.
            val squared = Math.pow(result, 2.0)
            // A radius of 0 is treated as unlimited, so any distance passes.
            if (maxRds != null && maxRds == 0)
            {
                dist=0
            }
            else if (Math.sqrt(squared) > maxRds!!)
            {
                dist=1
            }
            else
            {
                dist=0
            }
        }
        catch (e:Exception)
        {
            e.printStackTrace()
            dist=1
        }
    }
}
