/*
 * Lets the user pick a client and, optionally, one of its units, choose a validity range and send
 * a message through ConfigPresenter. Control runs in steps: onCreate requests clients,
 * clientsResponse fills the client spinner, and each client selection requests that client's
 * units, which unitsResponse or unitsError puts in the unit spinner. sendNotificationForAll checks
 * the inputs, packs them into a DutyObject and hands it to the presenter. The presenter answers
 * through sentResponse on success or errorResponses on refusal. The clients and units lists are
 * kept so spinner positions can be mapped back to ids.
 */
package com.veldevan.work360.createnotification

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import butterknife.ButterKnife
import com.veldevan.work360.R
import com.veldevan.work360.dutycreate.ShiftResponse
import com.veldevan.work360.dutycreate.UserResponse
import com.veldevan.work360.model.configModel.PostResponse
import com.veldevan.work360.model.configModel.Response
import com.veldevan.work360.presenter.configPresenters.ConfigInterface
import com.veldevan.work360.presenter.configPresenters.ConfigPresenter
import com.veldevan.work360.presenter.configPresenters.DutyObject
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.view.AdminHomeActivity
import java.text.DecimalFormat

/**
 * Acts as the ConfigInterface callback target for its own ConfigPresenter; callbacks for posts,
 * shifts and users have empty bodies here.
 */
class SendNotification : BaseActivity(), ConfigInterface {

    /**
     * Kept in the same order as the spinner names built from them, so a spinner position indexes
     * straight into these lists.
     */
    var clients: List<Response>? = null
    var units: List<Response>? = null
    /**
     * Unit id sent when no real unit is chosen, either because the placeholder is selected or
     * because the unit spinner is empty.
     */
    var default_unit_id = 0
    var configPresenter: ConfigPresenter? = null
    var datePickerDialog: DatePickerDialog? = null
    var date_text_from: TextView? = null
    var date_text_to: TextView? = null
    var message_send: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_notification)
        ButterKnife.bind(this)
        toolbarTitle(resources.getString(R.string.send_push_noti))


        date_text_from = findViewById<TextView>(R.id.fromDateSelection)
        date_text_to = findViewById<TextView>(R.id.toDateSelection)
        message_send = findViewById<EditText>(R.id.message_tv)
        configPresenter = ConfigPresenter(this)
        // Starts the chain; the client spinner stays empty until clientsResponse arrives.
        configPresenter!!.getClients()
    }

    override fun clientsResponse(response: List<Response>?) {
        this.clients = response
        val clientNames = ArrayList<String>()
        // A null name becomes the text "null" through the string concatenation rather than
        // failing.
        for (i in 0 until response!!.size) {
            clientNames.add("" + response!!.get(i)!!.name)
        }
        val spinner_clients = findViewById<Spinner>(R.id.spinner_clients)
        val adapter = ArrayAdapter(this, R.layout.spinner_item, clientNames)
        spinner_clients.adapter = adapter
        // A spinner reports its initial selection once its adapter is laid out, so the first
        // client's units load without any tap.
        findViewById<Spinner>(R.id.spinner_clients).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Load the units of the selected client
                configPresenter!!.getUnits(response!!.get(position)!!.id.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    override fun unitsResponse(response: List<Response>?) {
        units = response
        val unitNames = ArrayList<String>()
        // A null or empty list leaves unitNames empty, so the unit spinner shows nothing and its
        // selectedItem is null.
        if (response != null && response.size > 0) {
            // Shifts every unit down one spinner position, which sendNotificationForAll undoes
            // with the minus one.
            unitNames.add("Select Unit")
            for (i in 0 until response!!.size) {
                unitNames.add("" + response!!.get(i).name)
            }
        }
        val spinner_units = findViewById<Spinner>(R.id.spinner_units)
        val adapter_units = ArrayAdapter(this, R.layout.spinner_item, unitNames)
        spinner_units.adapter = adapter_units
    }

    override fun postsResponse(response: List<PostResponse>?) {

    }

    override fun shiftsResponce(response: List<ShiftResponse>?) {
    }

    override fun userResponce(response: List<UserResponse>?) {
    }

    override fun errorResponse(errorMessage: String?) {
    }

    override fun unitsError(response: List<Response>?) {
        // A client without units empties the units spinner, so no unit of the last client stays
        // chosen.
        unitsResponse(response)
    }

    override fun clientsError(response: List<Response>?) {
    }

    override fun errorResponses(errorMessage: String?) {
        // The notification was refused: the server's message, or no_internet when no reply came.
        // The screen stays so the user can correct it and send again.
        toast(if (errorMessage.isNullOrEmpty()) resources.getString(R.string.no_internet) else errorMessage)
    }

    override fun sentResponse() {
        ClearData()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    fun fromDateSelection(view: View?) {
        datePickerDialog = DatePickerDialog(this,
                R.style.datePickerTheme,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // Day is not padded but month is, and months arrive zero-based: day 5 of
                        // month index 0 becomes "5/01/" followed by the year; the "00" pattern
                        // leaves a four-digit year as it is.
                        date_text_from!!.setText(dayOfMonth.toString() + "/" + DecimalFormat("00").format((monthOfYear + 1).toLong()) + "/" + DecimalFormat("00").format(year.toLong()))
                    }
                }, 0, 0, 0)
        // Allow dates from now up to 30 days ahead
        datePickerDialog!!.getDatePicker().setMinDate(System.currentTimeMillis() - 1000)
        // The 1000L makes the product a Long: 1000 * 60 * 60 * 24 * 30 is 2,592,000,000, above the
        // Int maximum of 2,147,483,647. Subtracting 1000 ms from now keeps today itself
        // selectable.
        datePickerDialog!!.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000 + (1000L * 60 * 60 * 24 * 30))
        datePickerDialog!!.show()
    }

    /**
     * Same as fromDateSelection but writes to the "to" field; each call builds a fresh dialog and
     * replaces the stored one.
     */
    fun toDateSelection(view: View?) {
        datePickerDialog = DatePickerDialog(this,
                R.style.datePickerTheme,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        date_text_to!!.setText(dayOfMonth.toString() + "/" + DecimalFormat("00").format((monthOfYear + 1).toLong()) + "/" + DecimalFormat("00").format(year.toLong()))
                    }
                }, 0, 0, 0)
        // Allow dates from now up to 30 days ahead
        datePickerDialog!!.getDatePicker().setMinDate(System.currentTimeMillis() - 1000)
        datePickerDialog!!.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000 + (1000L * 60 * 60 * 24 * 30))
        datePickerDialog!!.show()
    }

    /**
     * The checks run in order and stop at the first gap, all showing the same short toast; the
     * unit is the only optional input.
     */
    fun sendNotificationForAll(view: View?) {
        if (findViewById<Spinner>(R.id.spinner_clients).selectedItem == null) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (date_text_from!!.text.toString().length == 0) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (date_text_to!!.text.toString().length == 0) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else if (message_send!!.text.toString().length == 0) {
            toastShort(resources.getString(R.string.please_provide_all))
        } else {

            val config_obj = DutyObject()
            config_obj.clientName = findViewById<Spinner>(R.id.spinner_clients).selectedItem.toString()
            config_obj.unitName = findViewById<Spinner>(R.id.spinner_units).selectedItem?.toString()
            // Uses the spinner position rather than the displayed name, so two clients with the
            // same name still resolve to distinct ids.
            config_obj.clientId = clients!!.get(findViewById<Spinner>(R.id.spinner_clients).selectedItemPosition).id
            config_obj.message = message_send!!.text.toString()
            config_obj.validFromStr = date_text_from!!.text.toString()
            config_obj.validTillStr = date_text_to!!.text.toString()

            // Position 0 of the units spinner is the "Select Unit" placeholder
            if (findViewById<Spinner>(R.id.spinner_units).selectedItem != null && findViewById<Spinner>(R.id.spinner_units).selectedItemPosition != 0) {
                // Spinner position 3, for example, maps to units[2].
                config_obj.unitId = units!!.get(findViewById<Spinner>(R.id.spinner_units).selectedItemPosition - 1).id
            } else {
                // Covers both the placeholder and the empty spinner left by a client without
                // units.
                config_obj.unitId = default_unit_id
            }
            // ClearData runs once the server has taken it (sentResponse).
            configPresenter!!.notificationDetailsSend(config_obj)
        }
    }

    /**
     * Runs only after a successful send. It closes this screen and opens AdminHomeActivity instead
     * of resetting the fields.
     */
    private fun ClearData() {
        toastShort(resources.getString(R.string.send_notification_success))
        finish()
        startActivity(Intent(this, AdminHomeActivity::class.java))
    }
}
