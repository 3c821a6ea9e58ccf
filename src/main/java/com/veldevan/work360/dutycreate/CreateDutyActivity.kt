/*
 * Builds a duty assignment from a chain of dependent spinners, client, then unit, then post, shift
 * and user, each filled by a ConfigPresenter callback after the choice above it. Each callback
 * stores its reply in a list whose order matches its spinner, so a spinner position picks the
 * record and its id. createDutyNow checks that every spinner and the date are set, packs names and
 * ids into a DutyObject and sends it. A successful send shows a toast and opens AdminHomeActivity.
 * An "Unauthorized" error clears the saved preferences and goes to login.
 */
package com.veldevan.work360.dutycreate

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import butterknife.ButterKnife
import com.veldevan.work360.R
import com.veldevan.work360.model.configModel.PostResponse
import com.veldevan.work360.model.configModel.Response
import com.veldevan.work360.presenter.configPresenters.ConfigInterface
import com.veldevan.work360.presenter.configPresenters.ConfigPresenter
import com.veldevan.work360.presenter.configPresenters.DutyObject
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.view.AdminHomeActivity
import com.veldevan.work360.view.LoginActivity
import java.text.DecimalFormat

class CreateDutyActivity : BaseActivity(), ConfigInterface {

    var configPresenter: ConfigPresenter? = null
    /**
     * clients, units, posts, shifts and users hold the last reply for each spinner, in spinner
     * order. Index i in a spinner is index i here. null means the list was cleared by a change
     * higher up the chain, or has not arrived yet.
     */
    var clients: List<Response>? = null
    private var units: List<Response>? = null
    private var posts: List<PostResponse>? = null
    private var shifts: List<ShiftResponse>? = null
    private var users: List<UserResponse>? = null
    /**
     * True when overtime is picked, false for regular. It starts false, so a duty counts as
     * regular unless otBtn was tapped, and it is sent as isOt.
     */
    var check: Boolean = false
    var otBtnValue: Button? = null
    var regBtnValue: Button? = null
    var datePickerDialog: DatePickerDialog? = null
    var date_text: TextView? = null

    companion object {
        protected const val TAG = "CreateDutyActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_duty)
        ButterKnife.bind(this)
        toolbarTitle(resources.getString(R.string.duty_create_list))
        date_text = findViewById(R.id.dateSelection)
        otBtnValue = findViewById(R.id.otBtn)
        regBtnValue = findViewById(R.id.regBtn)
        // The presenter gets this activity as its ConfigInterface, so its replies come back
        // through the callbacks below. getClients starts the whole chain.
        configPresenter = ConfigPresenter(this)
        configPresenter!!.getClients()
    }

    override fun clientsResponse(response: List<Response>?) {
        this.clients = response
        var spinnerArray: MutableList<String> = ArrayList()

        // Expects a non-null list; a null reply throws NullPointerException here.
        for (i in response?.indices!!) {
            // Concatenating with "" turns a null name into the text "null" instead of failing.
            spinnerArray.add("" + response[i].name)
        }

        val spinnerArrayAdapter = ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray)
        findViewById<Spinner>(R.id.spinner_clients)!!.adapter = spinnerArrayAdapter

        // Setting an adapter with items makes the Spinner report position 0 as selected, so the
        // first client's units are fetched without a tap.
        findViewById<Spinner>(R.id.spinner_clients)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // response is this callback's own list, captured by the listener, so position maps
                // straight to the client shown at that row.
                configPresenter!!.getUnits(response[position].id.toString())
                // Changing the client invalidates every dependent selection
                findViewById<Spinner>(R.id.spinner_units)!!.adapter = null
                findViewById<Spinner>(R.id.spinner_posts)!!.adapter = null
                findViewById<Spinner>(R.id.spinner_shifts)!!.adapter = null
                findViewById<Spinner>(R.id.spinner_user)!!.adapter = null

                this@CreateDutyActivity.units = null
                posts = null
                shifts = null
                users = null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    override fun clientsError(response: List<Response>?) {

    }

    override fun unitsResponse(responses: List<Response>?) {
        this.units = responses

        var spinnerArray: MutableList<String> = ArrayList()
        // A null reply throws here, as in clientsResponse.
        for (i in 0 until responses!!.size) {
            spinnerArray.add("" + responses[i].name)
        }

        val spinnerArrayAdapter = ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray)
        findViewById<Spinner>(R.id.spinner_units)!!.adapter = spinnerArrayAdapter

        findViewById<Spinner>(R.id.spinner_units)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A unit change refetches posts and clears only the levels below units; the units
                // list itself stays.
                configPresenter!!.getPosts(responses[position].id.toString())
                findViewById<Spinner>(R.id.spinner_posts)!!.adapter = null
                findViewById<Spinner>(R.id.spinner_shifts)!!.adapter = null
                findViewById<Spinner>(R.id.spinner_user)!!.adapter = null
                posts = null
                shifts = null
                users = null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun unitsError(responses: List<Response>?) {

    }

    override fun postsResponse(responses: List<PostResponse>?) {
        // Shifts are requested only once posts arrive, and both shifts and users are keyed by the
        // selected unit's id, not the post. This keeps the chain going: units, then posts, then
        // shifts, then users. Units are null once another client was chosen: this reply is stale.
        if (units == null) return
        // The unit id comes from where the units spinner sits now, not from the request that
        // produced this reply: with the spinner at position 2, units[2].id is used.
        configPresenter!!.getShift(units!![findViewById<Spinner>(R.id.spinner_units)!!.selectedItemPosition].id.toString())

        this.posts = responses
        var spinnerArray: MutableList<String> = ArrayList()
        for (i in 0 until responses!!.size) {
            spinnerArray.add("" + responses[i].name)
        }
        findViewById<Spinner>(R.id.spinner_posts)!!.adapter = ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray)
    }


    override fun shiftsResponce(responses: List<ShiftResponse>?) {
        // As for posts, a reply that comes after another client was chosen is dropped.
        if (units == null) return
        // Users are fetched only here, after shifts have arrived, using the same unit id.
        configPresenter!!.getUser(units!![findViewById<Spinner>(R.id.spinner_units)!!.selectedItemPosition].id.toString())
        shifts = responses
        var spinnerArray: MutableList<String> = ArrayList()
        for (i in 0 until responses!!.size) {
            spinnerArray.add("" + responses[i].name)
        }
        findViewById<Spinner>(R.id.spinner_shifts)!!.adapter = ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray)
    }


    override fun userResponce(responses: List<UserResponse>?) {
        users = responses
        var spinnerArray: MutableList<String> = ArrayList()
        for (i in 0 until responses!!.size) {
            // Each label joins full name and employee id, so fullName "X" with empId 42 shows "X -
            // 42". That same text later becomes userName.
            spinnerArray.add(responses[i].fullName + " - " + responses[i].empId)
        }
        findViewById<Spinner>(R.id.spinner_user)!!.adapter = ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray)
    }


    override fun errorResponse(errorMessage: String?) {
        // The match ignores case. A null message makes the nullable equals return false, so
        // nothing happens.
        if (errorMessage.equals("Unauthorized", true)) {
            // Clearing and committing come before the move to LoginActivity, so the stored login
            // state is gone before the next screen starts.
            mPrefEditor!!.clear()
            mPrefEditor!!.commit()
            toast(errorMessage)
            toast("Please Login again")
            callActivity(LoginActivity::class.java, true, false)
        }
    }

    override fun errorResponses(errorMessage: String?) {
        // The duty was refused: a lost session goes to login as in errorResponse; otherwise the
        // server's message, or no_internet when no reply came.
        if (errorMessage.equals("Unauthorized", true)) {
            errorResponse(errorMessage)
        } else {
            // isNullOrEmpty treats null and "" alike, so both show the no_internet text.
            toast(if (errorMessage.isNullOrEmpty()) resources.getString(R.string.no_internet) else errorMessage)
        }
    }

    /**
     * Called by the presenter once dutyDetailsSend succeeds.
     */
    override fun sentResponse() {
        ClearData()
    }

    fun createDutyNow(view: View?) {


        // selectedItem is null while a spinner has no adapter or an empty one. After a parent
        // change the child spinners stay null until their replies arrive, so this blocks a submit
        // in the middle of the cascade.
        if (findViewById<Spinner>(R.id.spinner_clients)!!.selectedItem == null) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (findViewById<Spinner>(R.id.spinner_units)!!.selectedItem == null) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (findViewById<Spinner>(R.id.spinner_posts)!!.selectedItem == null) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (findViewById<Spinner>(R.id.spinner_shifts)!!.selectedItem == null) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (findViewById<Spinner>(R.id.spinner_user)!!.selectedItem == null) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (date_text!!.text.toString().length == 0) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else {

            var dutyObject = DutyObject()
            // Names are the spinners' display text, so userName carries the "name - id" label.
            dutyObject.clientName = findViewById<Spinner>(R.id.spinner_clients)!!.selectedItem.toString()
            dutyObject.unitName = findViewById<Spinner>(R.id.spinner_units)!!.selectedItem.toString()
            dutyObject.postName = findViewById<Spinner>(R.id.spinner_posts)!!.selectedItem.toString()
            dutyObject.shiftName = findViewById<Spinner>(R.id.spinner_shifts)!!.selectedItem.toString()
            dutyObject.userName = findViewById<Spinner>(R.id.spinner_user)!!.selectedItem.toString()

            dutyObject.dateStr = date_text!!.text.toString()
            dutyObject.isOt = check
            // Ids are read by spinner position from the parallel lists. Each list is stored in the
            // same callback that sets its adapter, so a non-null selectedItem above means the list
            // is set too.
            dutyObject.userId = users!![(findViewById<Spinner>(R.id.spinner_user)!!.selectedItemPosition)].id
            dutyObject.postId = posts!![(findViewById<Spinner>(R.id.spinner_posts)!!.selectedItemPosition)].id
            dutyObject.unitId = units!![(findViewById<Spinner>(R.id.spinner_units)!!.selectedItemPosition)].id
            dutyObject.shiftId = shifts!![(findViewById<Spinner>(R.id.spinner_shifts)!!.selectedItemPosition)].id


            // ClearData runs once the server has taken the duty (sentResponse).
            configPresenter!!.dutyDetailsSend(dutyObject)
        }
    }

    /**
     * Shows the success toast and starts AdminHomeActivity. No field or spinner is reset here.
     */
    private fun ClearData() {
        toastShort(resources.getString(R.string.duty_created_success))
        startActivity(Intent(this, AdminHomeActivity::class.java))
    }

    fun dateSelection(view: View?) {
        // The dialog opens with year, month and day all 0. The listener writes year-month-day with
        // two-digit padding. monthOfYear counts from 0, hence the +1: monthOfYear 2 and dayOfMonth
        // 5 give "-03-05".
        datePickerDialog = DatePickerDialog(
                this, R.style.datePickerTheme, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date_text!!.setText(year.toString() + "-" + DecimalFormat("00").format(monthOfYear + 1L) + "-" + DecimalFormat("00").format(dayOfMonth)) }, 0, 0, 0)
        // The minimum sits 1000 ms before now, so the current day is still selectable and not cut
        // off by the time that passes before the picker applies it.
        datePickerDialog!!.getDatePicker().setMinDate(System.currentTimeMillis() - 1000)
        // Selectable range: from now up to 30 days ahead
        datePickerDialog!!.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000 + 2592000000)
        datePickerDialog!!.show()
    }

    /**
     * Marks overtime: the two half-button drawables swap and the text colours flip. check becomes
     * true for the next createDutyNow.
     */
    fun otBtn(view: View?) {
        otBtnValue!!.setBackgroundResource(R.drawable.regular_half_left)
        regBtnValue!!.setBackgroundResource(R.drawable.ot_half_right)
        check = true
        otBtnValue!!.setTextColor(resources.getColor(R.color.profileActivityBgColor))
        regBtnValue!!.setTextColor(resources.getColor(R.color.sirablue))
    }

    /**
     * The reverse of otBtn: it restores the regular look and sets check back to false.
     */
    fun regBtn(view: View?) {
        otBtnValue!!.setBackgroundResource(R.drawable.ot_half_left)
        regBtnValue!!.setBackgroundResource(R.drawable.regular_half_right)
        check = false
        regBtnValue!!.setTextColor(resources.getColor(R.color.profileActivityBgColor))
        otBtnValue!!.setTextColor(resources.getColor(R.color.sirablue))

    }
}
