/*
 * Shows one leave request in detail from a LeavesObject passed as an intent extra, filling text
 * views for type, reason, status, approver details and approver comments. The from and to dates
 * arrive as dd-MM-yyyy strings and are rewritten as day, short month and two-digit year when the
 * year is after 2000. The status text is then coloured according to its value.
 */
package com.veldevan.work360.view.leave

import android.os.Bundle
import android.widget.TextView
import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseApplication
import com.veldevan.work360.presenter.leaves.LeavesObject
import com.veldevan.work360.util.BaseActivity
import java.text.ParseException
import java.text.SimpleDateFormat

class LeaveStatus : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_status)
        toolbarTitle(resources.getString(R.string.leave_status))

        val leave_typ = findViewById<TextView>(R.id.leave_typ)
        val start_date = findViewById<TextView>(R.id.start_date)
        val end_date = findViewById<TextView>(R.id.end_date)

        val reason_text = findViewById<TextView>(R.id.reason_text)

        val submit_by = findViewById<TextView>(R.id.submit_by)
        val leave_appr = findViewById<TextView>(R.id.leave_appr)
        val coments_by = findViewById<TextView>(R.id.coments_by)

        // The !! throws if the starting intent carries no LeavesObject under this key, so every
        // caller must supply it.
        val mLeavesObject = intent.getParcelableExtra<LeavesObject>("INTENT_LEAVE_OBJECT")!!

        leave_typ.text = mLeavesObject.typeStr
        reason_text.text = mLeavesObject.comments
        leave_appr.text = mLeavesObject.statusStr
        submit_by.text = mLeavesObject.approverUserDetails
        coments_by.text = mLeavesObject.approverComments


        try {
            // For "05-03-2021", Date.toString gives parts where [2] is "05", [1] is "Mar" and [5]
            // is "2021", so 2021 > 2000 yields "05-Mar-21". A year of 2000 or earlier keeps all
            // four digits.
            val fromDate = SimpleDateFormat("dd-MM-yyyy").parse(mLeavesObject.fromDateStr)
            // Date.toString() format: EEE MMM dd HH:mm:ss zzz yyyy
            val fromParts = fromDate.toString().split(" ").toTypedArray()
            val fromYear = fromParts[5].toInt()
            if (fromYear > 2000) {
                start_date.text = fromParts[2] + "-" + fromParts[1] + "-" + (fromYear - 2000).toString()
            } else {
                start_date.text = fromParts[2] + "-" + fromParts[1] + "-" + fromParts[5]
            }

            // If this parse throws, start_date has already been set but end_date keeps its layout
            // default. If the first parse fails, both keep their defaults.
            val toDate = SimpleDateFormat("dd-MM-yyyy").parse(mLeavesObject.toDateStr)
            // Date.toString() format: EEE MMM dd HH:mm:ss zzz yyyy
            val toParts = toDate.toString().split(" ").toTypedArray()

            val toYear = toParts[5].toInt()
            if (toYear > 2000) {
                end_date.text = toParts[2] + "-" + toParts[1] + "-" + (toYear - 2000).toString()
            } else {
                end_date.text = toParts[2] + "-" + toParts[1] + "-" + toParts[5]
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Matching is case-insensitive, and any other status keeps the layout's text colour.
        when (mLeavesObject.statusStr.toUpperCase()) {
            "APPROVED" -> leave_appr.setTextColor(BaseApplication.mContext.resources.getColor(R.color.previous_leave_text))
            "REJECTED" -> leave_appr.setTextColor(BaseApplication.mContext.resources.getColor(R.color.red_circle_clr))
            "PENDING" -> leave_appr.setTextColor(BaseApplication.mContext.resources.getColor(R.color.new_notific))
        }

    }

}
