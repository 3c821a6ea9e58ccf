/*
 * Collects a leave request into one shared LeaveObject, which is bound to the layout and filled in
 * by two date pickers that write day-month-year strings back into it. User actions go to
 * ApplyLeavePresenter, and results come back through the ApplyLeaveView callbacks: changeType sets
 * the leave type, leaveDialogAlert checks the token's scopes and then confirms and submits, and
 * postLeaveResponse parses the server reply. Setup must happen in order: onAttach stores aContext,
 * and onActivityCreated opens aPreferences from it. The permission check reads aPreferences, so
 * the submit flow only works once both have run.
 */
package com.veldevan.work360.view.leave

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
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.veldevan.work360.R
import com.veldevan.work360.databinding.FragmentApplyLeaveBinding
import com.veldevan.work360.dtos.LeaveObject
import com.veldevan.work360.presenter.leaves.ApplyLeavePresenter
import com.veldevan.work360.presenter.leaves.ApplyLeaveView
import com.veldevan.work360.presenter.leaves.LeavesResponse
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.veldevan.work360.util.Utils
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ApplyLeaveFragment : BaseFragment(), ApplyLeaveView {

    var binding: FragmentApplyLeaveBinding? =null
    var aContext: Context? = null
    var applyLeavePresenter: ApplyLeavePresenter?=null
    /**
     * Stays null until onActivityCreated assigns it.
     */
    protected var aPreferences: SharedPreferences? = null
    protected var aPrefEditor: SharedPreferences.Editor? = null
    /**
     * The same instance is bound to the layout, edited by both pickers and handed to the
     * presenter, so every edit reaches the submitted object without copying.
     */
    var leaveObject : LeaveObject = LeaveObject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apply_leave, container, false)
        binding!!.leaveObect = leaveObject

        // userId is set before the presenter is attached, so every submitted object carries it.
        val baseActivity = activity as BaseActivity
        leaveObject.userId = baseActivity.getUserID()

        applyLeavePresenter = ApplyLeavePresenter()
        // Registers this fragment as the presenter's callback target; the presenter's replies
        // arrive in the ApplyLeaveView overrides below.
        applyLeavePresenter!!.attachView(this)
        binding!!.presenter = applyLeavePresenter

        // The picker opens on the current fromDateStr: after splitting on "-", index 2 is the
        // year, index 1 is the month (minus 1 for the picker) and index 0 is the day. A string
        // without three numeric parts throws before the dialog appears.
        binding!!.fromDateTv.setOnClickListener {
            val datePicker = DatePickerDialog(
                activity!!,
                R.style.datePickerTheme,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    run {
                        // The listener's month is zero-based, hence +1. Parts are not zero-padded,
                        // so month index 2 and day 5 give "5-3-Y", the form read back below.
                        leaveObject.fromDateStr =
                            "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                    }
                },
                leaveObject.fromDateStr.split("-")[2].toInt(),
                leaveObject.fromDateStr.split("-")[1].toInt() - 1,
                leaveObject.fromDateStr.split("-")[0].toInt()
            )
            // Selectable range: from now up to 30 days ahead
            datePicker.datePicker.minDate = System.currentTimeMillis() - 1000;
            // 2592000000 ms is 30 × 86,400,000 ms, so the upper bound is 30 days past the lower
            // one.
            datePicker.datePicker.maxDate = System.currentTimeMillis() - 1000 + 2592000000L;
            datePicker.show()
        }

        // Mirrors the from-date picker but reads and writes toDateStr; the two dates are not
        // compared with each other here.
        binding!!.toDateTv.setOnClickListener {
            val datePicker = DatePickerDialog(
                activity!!,
                R.style.datePickerTheme,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    run {
                        leaveObject.toDateStr =
                            "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                    }
                },
                leaveObject.toDateStr.split("-")[2].toInt(),
                leaveObject.toDateStr.split("-")[1].toInt() - 1,
                leaveObject.toDateStr.split("-")[0].toInt()
            )
            // Selectable range: from now up to 30 days ahead
            datePicker.datePicker.minDate = System.currentTimeMillis() - 1000;
            datePicker.datePicker.maxDate = System.currentTimeMillis() - 1000 + 2592000000L;
            datePicker.show()
        }

        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Depends on aContext, which onAttach sets before this callback runs.
        aPreferences = aContext!!.getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)
        aPrefEditor = aPreferences!!.edit()

    }

    override fun errorMessage(message: String?) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }


    override fun checkNetConnection(): Boolean {
        return Utils.checkNetConnection(aContext!!)
    }


    /**
     * Gson returns null for a null input string, and malformed JSON is caught, so both cases fall
     * into the failure branch below.
     */
    override fun postLeaveResponse(result: String?) {
        // A refused or unanswered request shows the server's error (or no connection) instead.
        val reply = try { Gson().fromJson(result, LeavesResponse::class.java) } catch (e: JsonSyntaxException) { null }
        // The status comparison ignores case, so "TRUE" also counts as success.
        if (reply == null || !reply.status.equals("true", ignoreCase = true)) {
            // Shows the server's error text when present, and otherwise the no_internet string.
            Toast.makeText(aContext, reply?.error ?: aContext!!.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(
            aContext,
            mContext!!.resources.getString(R.string.leave_success),
            Toast.LENGTH_LONG
        ).show()
        // Only the comments field is cleared after success; the dates and type stay for the next
        // request.
        binding!!.commentsTv.text.clear()
    }

    override fun changeType(type: String?) {
        leaveObject.type = type
    }

    override fun leaveDialogAlert() {
        // Without the write scope, the user sees a toast and no dialog.
        if (leavePrevelageWrite()) {
            val dialog = Dialog(aContext!!)
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.logout_dialog_layout)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog is not cancelable, so only the cancel or submit button closes it.
            dialog.setCancelable(false)
            dialog.show()

            val alertTitle = dialog.findViewById<TextView>(R.id.email_frgt_pwd)
            alertTitle.setText(
                resources.getString(R.string.would_you_leave) + " " + resources.getString(
                    R.string.apply_leave_empty
                ) + " ?"
            )

            dialog.findViewById<View>(R.id.cancel_frgt_pwd).setOnClickListener { dialog.dismiss() }

            dialog.findViewById<View>(R.id.submit_frgt_pwd).setOnClickListener {
                // When offline, the submit tap does nothing and the dialog stays open.
                if (checkNetConnection()) {
                    Toast.makeText(
                        aContext,
                        aContext!!.resources.getString(R.string.leave_success),
                        Toast.LENGTH_LONG
                    ).show()
                    dialog.dismiss()
                    // Sends the shared leaveObject; the outcome returns through postLeaveResponse.
                    applyLeavePresenter!!.callApplyLeaveAPI(leaveObject)
                }
            }
        }
    }

    /**
     * Reads the stored "TOKEN", decodes its claims and tests whether the "scopes" string contains
     * "LEAVE_WRITE".
     */
    fun leavePrevelageWrite(): Boolean {
        val strToken = aPreferences!!.getString("TOKEN", "")!!
        val jwt = JWT(strToken)
        jwt.getId()
        // A token without a "scopes" claim makes the !! throw here.
        val strScope: String = jwt.getClaims().get("scopes")!!.asString()!!.toString()
        // This is a substring test, so any scope text that contains "LEAVE_WRITE" passes.
        return if (strScope.contains("LEAVE_WRITE")) {
            true
        } else {
            Toast.makeText(
                aContext,
                resources.getString(R.string.leave_prev),
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the context used for preferences, dialogs, toasts and the network check.
        this.aContext = context
    }


}
