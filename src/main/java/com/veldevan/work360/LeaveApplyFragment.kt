/*
 * Lets a user choose a leave start date, end date and leave type, and sends the request through
 * ApplyLeavePresenter. onCreateView binds one shared LeaveObject to the layout, fills both dates
 * from the host activity's current date, and wires the date pickers and the type toggles. The
 * leaveDialogAlert callback checks that the dates are in order, leavePrevelageWrite checks the
 * stored token's scopes, and a confirmation dialog then sets the type and calls callApplyLeaveAPI.
 * postLeaveResponse reports the outcome. onAttach must run before onActivityCreated and the
 * network check, because both read lContext.
 */
package com.veldevan.work360

import android.app.AlarmManager
import android.app.Dialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.veldevan.work360.databinding.FragmentLeaveApplyBinding
import com.veldevan.work360.dtos.LeaveObject
import com.veldevan.work360.presenter.leaves.ApplyLeavePresenter
import com.veldevan.work360.presenter.leaves.ApplyLeaveView
import com.veldevan.work360.presenter.leaves.LeavesResponse
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.veldevan.work360.util.Utils
import com.veldevan.work360.view.AdminHomeActivity
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Objects

class LeaveApplyFragment : BaseFragment(), ApplyLeaveView {

    /**
     * The single request object: the layout's leaveObect variable shows it, the pickers write its
     * date strings, and it is the object handed to callApplyLeaveAPI.
     */
    var leaveObject: LeaveObject = LeaveObject()
    /**
     * The day of month (from_dt_value, to_dt_value) and the three-letter month name (from_month,
     * to_month) of each chosen date, kept only for the ordering check in leaveDialogAlert.
     */
    var from_dt_value: Int? = null
    var to_dt_value: Int? = null
    var from_month: String? = null
    var to_month: String? = null
    var applyLeavePresenter: ApplyLeavePresenter? = null
    /**
     * Opened in onActivityCreated; leavePrevelageWrite reads the TOKEN entry from it.
     */
    protected var lPreferences: SharedPreferences? = null
    protected var lPrefEditor: SharedPreferences.Editor? = null
    var binding: FragmentLeaveApplyBinding? = null
    /**
     * Set in onAttach and used for prefs, toasts, the dialog and the network check.
     */
    var lContext: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_leave_apply, container, false)
        binding!!.leaveObect = leaveObject
        // The host must be an AdminHomeActivity, otherwise this cast throws; the user id comes
        // from it.
        val adminHome: AdminHomeActivity = activity as AdminHomeActivity
        val userId = adminHome.getUserID()
        leaveObject.userId = userId

        //Set date
        try {
            val date = (activity as BaseActivity).setDate()
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            // Date.toString gives the form "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting on
            // spaces, index 1 is the month name, index 2 the zero-padded day and index 5 the year;
            // for example, parsing "5-3-yyyy" shows "05 Mar yyyy" and stores day 5.
            val dt = sdf.parse(date).toString()
            val dateObject = dt.split(" ")
            binding!!.formatFromDateTv.text = dateObject[2] + " " + dateObject[1] + " " +dateObject[5]
            binding!!.formatToDateTv.text =  dateObject[2] + " " + dateObject[1] + " " +dateObject[5]
            from_month = dateObject[1]
            to_month = dateObject[1]
            from_dt_value = dateObject[2].toInt()
            to_dt_value = dateObject[2].toInt()

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        applyLeavePresenter = ApplyLeavePresenter()
        applyLeavePresenter!!.attachView(this)
        binding!!.presenter = applyLeavePresenter

        // Marks "from" as the active side, then opens a picker that starts on the current
        // fromDateStr.
        binding!!.fromRadio.setOnClickListener {
            binding!!.fromRadioActive.isChecked = true
            binding!!.toRadioActive.isChecked = false

            binding!!.fromRadio.setBackgroundResource(R.drawable.login_time_bg)
            binding!!.toRadio.setBackgroundResource(R.drawable.home_card)

            val context = activity

            val dateListener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker, year: Int, monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // Display Selected date in textbox
                    leaveObject.fromDateStr = "" + dayOfMonth + "-" +
                            (monthOfYear + 1) + "-" + year
                    try {
                        val stringToSplit =
                            "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                        val sdf = SimpleDateFormat("dd-MM-yyyy")
                        val dt = sdf.parse(stringToSplit).toString()
                        val dateObject = dt.split(" ")
                        binding!!.formatFromDateTv.text =
                            dateObject[2] + " " + dateObject[1] + " " + dateObject[5]
                        from_month = dateObject[1]
                        from_dt_value = dateObject[2].toInt()

                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }
            }

            // fromDateStr must already be in "d-M-yyyy" form when this runs; the month is turned
            // back to zero-based for the picker.
            val fromDateParts = leaveObject.fromDateStr.split("-")
            val mYear = fromDateParts[2].toInt()
            val mMonth = leaveObject.fromDateStr.split("-")[1].toInt() - 1
            val mDay = leaveObject.fromDateStr.split("-")[0].toInt()

            val datePickerDialog =
                DatePickerDialog(context!!, R.style.datePickerTheme, dateListener, mYear, mMonth, mDay)
            val datePicker = datePickerDialog.getDatePicker()
            // Subtracting one second from now keeps today selectable; the latest date is 30 days
            // ahead, since INTERVAL_DAY * 30 is 2,592,000,000 ms.
            datePicker.setMinDate(System.currentTimeMillis() - 1000)
            datePicker.setMaxDate(System.currentTimeMillis() - 1000 + AlarmManager.INTERVAL_DAY * 30)
            datePickerDialog.show()
        }
        // Mirrors the "from" handler for the end date, writing toDateStr, to_month and
        // to_dt_value.
        binding!!.toRadio.setOnClickListener {
            binding!!.fromRadioActive.isChecked = false
            binding!!.toRadioActive.isChecked = true

            binding!!.toRadio.setBackgroundResource(R.drawable.login_time_bg)
            binding!!.fromRadio.setBackgroundResource(R.drawable.home_card)

            val context = activity

            val dateListener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker, year: Int, monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // Display Selected date in textbox
                    leaveObject.toDateStr = "" + dayOfMonth + "-" +
                            (monthOfYear + 1) + "-" + year

                    try {
                        val stringToSplit =
                            "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year

                        val sdf = SimpleDateFormat("dd-MM-yyyy")
                        val dt = sdf.parse(stringToSplit).toString()

                        val dateObject = dt.split(" ")
                        binding!!.formatToDateTv.text =
                            dateObject[2] + " " + dateObject[1] + " " + dateObject[5]
                        to_month = dateObject[1]
                        to_dt_value = dateObject[2].toInt()

                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }
            }

            val toDateParts = leaveObject.toDateStr.split("-")
            val mYear = toDateParts[2].toInt()
            val mMonth = leaveObject.toDateStr.split("-")[1].toInt() - 1
            val mDay = leaveObject.toDateStr.split("-")[0].toInt()

            val datePickerDialog =
                DatePickerDialog(context!!, R.style.datePickerTheme, dateListener, mYear, mMonth, mDay)
            val datePicker = datePickerDialog.getDatePicker()
            datePicker.setMinDate(System.currentTimeMillis() - 1000)
            datePicker.setMaxDate(System.currentTimeMillis() - 1000 + AlarmManager.INTERVAL_DAY * 30)
            datePickerDialog.show()

        }

        // Both arrows flip the label between the casual and sick strings; any other text becomes
        // casual. The label is read later to choose the type code.
        binding!!.leftSwipeBtn.setOnClickListener {
            if (binding!!.causelLv.text.toString() == resources.getString(R.string.casual_lv)) {
                binding!!.causelLv.text = resources.getString(R.string.sick_lv)
            } else binding!!.causelLv.text = resources.getString(R.string.casual_lv)
        }
        binding!!.rightSwipeBtn.setOnClickListener {
            if (binding!!.causelLv.text.toString() == resources.getString(R.string.casual_lv)) {
                binding!!.causelLv.text = resources.getString(R.string.sick_lv)
            } else binding!!.causelLv.text = resources.getString(R.string.casual_lv)
        }
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs lContext from onAttach; the editor is created here as well.
        lPreferences =
            lContext!!.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        lPrefEditor = lPreferences?.edit()
    }

    override fun errorMessage(message: String?) {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show()
    }

    override fun checkNetConnection(): Boolean {
      return  Utils.checkNetConnection(lContext!!)
    }

    /**
     * Gson returns null for a null or empty body, so that case also ends up in the error branch.
     */
    override fun postLeaveResponse(result: String?) {
        // A refused or unanswered request shows the server's error (or no connection) instead.
        val reply = try { Gson().fromJson(result, LeavesResponse::class.java) } catch (e: JsonSyntaxException) { null }
        if (reply == null || !reply.status.equals("true", ignoreCase = true)) {
            Toast.makeText(lContext, reply?.error ?: lContext!!.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(lContext, lContext!!.resources.getString(R.string.leave_success),Toast.LENGTH_LONG).show()
    }

    /**
     * Months are compared by name only. In the same month, the end day must be equal to or later
     * than the start day. Across months the start day must be greater than the end day; for
     * example, from 28 to 3 passes, and from 3 to 28 is rejected with select_valid_date.
     */
    override fun leaveDialogAlert() {
        if (from_month.equals(to_month, ignoreCase = true)) {
            if (from_dt_value==to_dt_value || to_dt_value!! > from_dt_value!!) {
                leaveApplyValidations()
            } else {
                (activity as BaseActivity).toast(resources.getString(R.string.select_valid_date))
            }
        } else if (!from_month.equals(to_month, ignoreCase = true)) {
            if (from_dt_value!! > to_dt_value!!) {
                leaveApplyValidations()
            } else {
                (activity as BaseActivity).toast(resources.getString(R.string.select_valid_date))
            }
        }
    }

    /**
     * Does nothing more when the token lacks LEAVE_WRITE, because leavePrevelageWrite has already
     * shown its toast.
     */
    private fun leaveApplyValidations() {
        if (leavePrevelageWrite()) {
            val dialog = Dialog(lContext!!)
            Objects.requireNonNull(dialog.window)?.requestFeature(Window.FEATURE_NO_TITLE)
            // Reuses the logout dialog layout: email_frgt_pwd is its title, cancel_frgt_pwd closes
            // it and submit_frgt_pwd confirms.
            dialog.setContentView(R.layout.logout_dialog_layout)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog cannot be dismissed by back or an outside tap; only the two buttons close
            // it.
            dialog.setCancelable(false)
            dialog.show()
            var alertTitle: TextView = dialog.findViewById(R.id.email_frgt_pwd) as TextView
            alertTitle.setText(
                resources.getString(R.string.would_you_leave) + " " + resources.getString(
                    R.string.apply_leave_empty
                ) + " ?"
            )
            var alertBtn = dialog.findViewById<View>(R.id.cancel_frgt_pwd)
            alertBtn.setOnClickListener {
                dialog.dismiss()
            }
            var alertSubmit = dialog.findViewById<View>(R.id.submit_frgt_pwd)
            alertSubmit.setOnClickListener {
                // With no connection the tap does nothing and the dialog stays open. With a
                // connection, the success toast is shown and the dialog closed before the request
                // is sent.
                if (checkNetConnection()) {
                    Toast.makeText(lContext, lContext!!.resources.getString(R.string.leave_success),Toast.LENGTH_LONG).show()
                    dialog.dismiss()
                    // The sick label maps to type "1" and every other label to "2", right before
                    // the object is handed to the presenter.
                    if (binding!!.causelLv.text.toString() == resources.getString(R.string.sick_lv)) {
                        leaveObject.type = "1"
                    } else leaveObject.type = "2"
                    applyLeavePresenter!!.callApplyLeaveAPI(leaveObject)
                }
            }
        }
    }

    override fun changeType(type: String?) {

    }

    /**
     * Decodes the stored token with the JWT library and reads its "scopes" claim as one string.
     * The check is a substring match, so any scope text that contains LEAVE_WRITE grants access.
     */
    fun leavePrevelageWrite():Boolean {
        var hasLeaveWrite=false
        val token = lPreferences?.getString("TOKEN", "")
        val jwt = JWT(token!!)
        jwt.id
        val claim = jwt.claims["scopes"]!!
        // 'Deserialize' the claim
        val scopes = claim.asString()
        if (scopes!!.contains("LEAVE_WRITE")){
            hasLeaveWrite = true
        }else{
            Toast.makeText(lContext,resources.getString(R.string.leave_prev),Toast.LENGTH_SHORT).show()
        }
        return hasLeaveWrite
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that code running before or after onActivityCreated still has a context.
        lContext = context
    }
}
