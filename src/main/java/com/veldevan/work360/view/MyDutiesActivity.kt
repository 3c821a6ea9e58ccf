/*
 * Shows the signed-in user's future or previous duties on one screen, with the options menu
 * switching between the two lists. onCreate and the future_duties item each create a
 * PreviousDutyPresenter, attach this activity to it and request future duties by user id. The
 * previous_duties item does the same for previous duties. The view callbacks futureResponse and
 * previousResponse get a JSON string, parse it with Gson into Duties, and then fill the matching
 * list, show the shared no_fut_prev message, or send the user to login on an Unauthorized error.
 * Tapping a row in either list opens MyDutyImformationActivity with that duty's details as extras.
 */
package com.veldevan.work360.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.work360.R
import com.veldevan.work360.dtos.Duties
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.view.duties.FutDutyAdapter
import com.veldevan.work360.view.duties.PrevDutyAdapter
import com.veldevan.work360.view.duties.PreviousDutiesView
import com.veldevan.work360.view.duties.PreviousDutyPresenter
import com.google.gson.Gson

class MyDutiesActivity : BaseActivity(), PreviousDutiesView, FutDutyAdapter.DutiesViewClick,
    PrevDutyAdapter.DutiesViewClick {

    /**
     * Assigned only in previousResponse when the parsed list is non-empty, so it must not be read
     * before the first previous duties arrive.
     */
    private lateinit var prevDutyAdapter: PrevDutyAdapter

    /**
     * Replaced with a new presenter on every future_duties selection and at creation; the earlier
     * instance is just dropped.
     */
    var futureDutyPresenter: PreviousDutyPresenter? = null

    var previousDutyPresenter: PreviousDutyPresenter? = null


    /**
     * Holds the last non-empty future list handed to futDutyAdapter; the previous list is kept
     * apart in duties_response_prev so switching views does not overwrite it.
     */
    private var duties_response: List<DutiesResponse> = arrayListOf()
    private var duties_response_prev: List<DutiesResponse> = arrayListOf()
    private lateinit var futDutyAdapter: FutDutyAdapter

    var menu: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_duties)

        val toolbar: Toolbar = findViewById(R.id.toolbar1)
        setSupportActionBar(toolbar)
        toolbarTitle(resources.getString(R.string.fut_duties))
        futureDutyPresenter = PreviousDutyPresenter()
        // The view is attached before the request so the presenter has this activity to report the
        // result to.
        futureDutyPresenter!!.attachView(this)
        futureDutyPresenter!!.getFutureDuties(getUserID())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.duties_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Each selection runs a fresh request, so the list is reloaded rather than reused from
            // duties_response.
            R.id.future_duties -> {
                toolbarTitle(resources.getString(R.string.fut_duties))
                futureDutyPresenter = PreviousDutyPresenter()
                futureDutyPresenter!!.attachView(this)
                futureDutyPresenter!!.getFutureDuties(getUserID())
            }
            // Sets the toolbar title first, so the title changes even while the request is still
            // pending.
            R.id.previous_duties -> {
                toolbarTitle(resources.getString(R.string.pre_duties))
                previousDutyPresenter = PreviousDutyPresenter()
                previousDutyPresenter!!.attachView(this)
                previousDutyPresenter!!.getPreviousDuties(getUserID())
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun previousResponse(result: String?) {
        // A null result throws here because of the !!, so callers must always pass a string, even
        // an empty one.
        Log.i("MyDuties", result!!)

        // An empty body shows the no_previous_duties_list text and hides the future container, so
        // the two lists never show at once.
        if (result.isEmpty()) {
            findViewById<TextView>(R.id.no_fut_prev).visibility = View.VISIBLE
            findViewById<TextView>(R.id.no_fut_prev).text =
                resources.getString(R.string.no_previous_duties_list)
            findViewById<LinearLayout>(R.id.fut_duties_recycler_lin).visibility = View.GONE
        } else {
            val duties = Gson().fromJson(result, Duties::class.java)
            if (duties != null) {
                // The status check ignores case, so "TRUE" or "True" also count as success.
                if (duties.status.equals("true", true)) {
                    // A non-empty list hides the message and the future container and shows the
                    // previous one. A new layout manager and adapter are set on every call, so the
                    // list is rebuilt rather than updated in place.
                    if (duties.response != null && duties.response!!.size > 0) {
                        findViewById<TextView>(R.id.no_fut_prev).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.fut_duties_recycler_lin).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.pre_duties_recycler_lin).visibility =
                            View.VISIBLE
                        val prevDutiesRecycler: RecyclerView =
                            findViewById(R.id.pre_duties_recycler)
                        prevDutiesRecycler.layoutManager = LinearLayoutManager(this)

                        duties_response_prev = duties.response!!

                        prevDutyAdapter = PrevDutyAdapter(duties_response_prev, this)
                        prevDutiesRecycler.adapter = prevDutyAdapter
                    } else {
                        findViewById<TextView>(R.id.no_fut_prev).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.no_fut_prev).text =
                            resources.getString(R.string.no_previous_duties_list)
                        findViewById<LinearLayout>(R.id.fut_duties_recycler_lin).visibility =
                            View.GONE

                    }

                } else if (duties.error != null && duties.error!!.equals(
                        "Unauthorized",
                        true
                    )
                ) {
                    // Reached only when status is not true and error equals "Unauthorized" in any
                    // case. Any other failure leaves the screen as it was.
                    toast(duties.message)
                    goToLogin()
                }
            }
        }

    }

    /**
     * Mirrors previousResponse with the roles of the two containers and message strings swapped.
     */
    override fun futureResponse(result: String?) {
        Log.i("MyDuties", result!!)

        if (result.isEmpty()) {
            findViewById<TextView>(R.id.no_fut_prev).visibility = View.VISIBLE
            findViewById<TextView>(R.id.no_fut_prev).text =
                resources.getString(R.string.no_future_duties_list)
            findViewById<LinearLayout>(R.id.pre_duties_recycler_lin).visibility = View.GONE
        } else {
            val duties = Gson().fromJson(result, Duties::class.java)
            if (duties != null) {
                if (duties.status.equals("true", true)) {
                    // For example, a response holding three duties shows the future container with
                    // three rows and hides both the message and the previous container.
                    if (duties.response != null && duties.response!!.size > 0) {
                        findViewById<TextView>(R.id.no_fut_prev).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.pre_duties_recycler_lin).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.fut_duties_recycler_lin).visibility =
                            View.VISIBLE
                        val futDutiesRecycler: RecyclerView = findViewById(R.id.fut_duties_recycler)
                        futDutiesRecycler.layoutManager = LinearLayoutManager(this)

                        duties_response = duties.response!!

                        futDutyAdapter = FutDutyAdapter(duties_response, this)
                        futDutiesRecycler.adapter = futDutyAdapter
                    } else {
                        findViewById<TextView>(R.id.no_fut_prev).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.no_fut_prev).text =
                            resources.getString(R.string.no_future_duties_list)
                        findViewById<LinearLayout>(R.id.pre_duties_recycler_lin).visibility =
                            View.GONE

                    }

                } else if (duties.error != null && duties.error!!.equals(
                        "Unauthorized",
                        true
                    )
                ) {
                    // Shows the server's message before leaving, and duties.message is passed to
                    // toast as it stands.
                    toast(duties.message)
                    goToLogin()
                }
            }
        }

    }

    override fun dutiesItemClick(dutiesObject: DutiesResponse?) {
        // A null item throws because of the !!; the fields after it are read from the same
        // non-null object.
        val shift_name: String = dutiesObject!!.shiftName
        val start_date: String = dutiesObject.dateStr
        val start_time: String = dutiesObject.startTimeStr
        val end_time: String = dutiesObject.endTimeStr
        val client_name: String = dutiesObject.clientName
        val unit_name: String = dutiesObject.unitName

        val intent = Intent(this, MyDutyImformationActivity::class.java)
        // Only the shift name and date keys carry the "_click" suffix, so the detail screen must
        // read exactly these key strings.
        intent.putExtra("shift_name_click", shift_name)
        intent.putExtra("start_date_click", start_date)
        intent.putExtra("start_time", start_time)
        intent.putExtra("end_time", end_time)
        intent.putExtra("client_name", client_name)
        intent.putExtra("unit_name", unit_name)
        startActivity(intent)
    }


    /**
     * Reacts only when the clicked view is back_img; any other view wired to this handler does
     * nothing.
     */
    fun backMy(v: View) {
        if (v.id == R.id.back_img)
            onBackPressed()
    }

    /**
     * Sends the same six extras under the same keys as dutiesItemClick, so the detail screen
     * cannot tell which list the duty came from.
     */
    override fun prevDutiesItemClick(dutiesObjectPrev: DutiesResponse?) {
        val shift_name: String = dutiesObjectPrev!!.shiftName
        val start_date: String = dutiesObjectPrev.dateStr
        val start_time: String = dutiesObjectPrev.startTimeStr
        val end_time: String = dutiesObjectPrev.endTimeStr
        val client_name: String = dutiesObjectPrev.clientName
        val unit_name: String = dutiesObjectPrev.unitName

        val intent = Intent(this, MyDutyImformationActivity::class.java)
        intent.putExtra("shift_name_click", shift_name)
        intent.putExtra("start_date_click", start_date)
        intent.putExtra("start_time", start_time)
        intent.putExtra("end_time", end_time)
        intent.putExtra("client_name", client_name)
        intent.putExtra("unit_name", unit_name)
        startActivity(intent)
    }
}
