package com.veldevan.work360.view.leave

import android.os.Bundle
import android.os.Parcelable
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

        val mIntent = intent
        val mLeavesObject = mIntent.getParcelableExtra<Parcelable>("INTENT_LEAVE_OBJECT")!! as LeavesObject

        leave_typ.text = mLeavesObject.typeStr
        reason_text.text = mLeavesObject.comments
        leave_appr.text = mLeavesObject.statusStr
        submit_by.text = mLeavesObject.approverUserDetails
        coments_by.text = mLeavesObject.approverComments


        try {
            val from_final = SimpleDateFormat("dd-MM-yyyy").parse(mLeavesObject.fromDateStr)
            // Date.toString() format: EEE MMM dd HH:mm:ss zzz yyyy
            val splitFrom = from_final.toString().split(" ").toTypedArray()
            val year_from1 = splitFrom[5].toInt()
            if (year_from1 > 2000) {
                start_date.text = splitFrom[2] + "-" + splitFrom[1] + "-" + (year_from1 - 2000).toString()
            } else {
                start_date.text = splitFrom[2] + "-" + splitFrom[1] + "-" + splitFrom[5]
            }

            val to_final = SimpleDateFormat("dd-MM-yyyy").parse(mLeavesObject.toDateStr)
            // Date.toString() format: EEE MMM dd HH:mm:ss zzz yyyy
            val splitto = to_final.toString().split(" ").toTypedArray()

            val year_from = splitto[5].toInt()
            if (year_from > 2000) {
                end_date.text = splitto[2] + "-" + splitto[1] + "-" + (year_from - 2000).toString()
            } else {
                end_date.text = splitto[2] + "-" + splitto[1] + "-" + splitto[5]
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        when (mLeavesObject.statusStr.toUpperCase()) {
            "APPROVED" -> leave_appr.setTextColor(BaseApplication.mContext.resources.getColor(R.color.previous_leave_text))
            "REJECTED" -> leave_appr.setTextColor(BaseApplication.mContext.resources.getColor(R.color.red_circle_clr))
            "PENDING" -> leave_appr.setTextColor(BaseApplication.mContext.resources.getColor(R.color.new_notific))
        }

    }

}
