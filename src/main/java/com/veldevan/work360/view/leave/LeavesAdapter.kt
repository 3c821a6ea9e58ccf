/*
 * Binds a list of LeavesObject items to pre_leave_item rows in a RecyclerView. Each row shows the
 * status, a whole-day count, the comments text, the hour and minute of applyTime, and the date
 * with an ordinal suffix. A click on a row forwards its LeavesObject to the LeavesClick supplied
 * by the owner. Status colours match those used on the detail screen.
 */
package com.veldevan.work360.view.leave

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseApplication
import com.veldevan.work360.presenter.leaves.LeavesObject
import java.text.ParseException
import java.text.SimpleDateFormat

class LeavesAdapter(private val leaves: List<LeavesObject>,var leavesClick :LeavesClick) : RecyclerView.Adapter<LeavesAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pre_leave_item, parent,false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.status_tv.text = leaves[position].statusStr
        // toInt drops any fraction, so the count always shows as a whole number of days.
        holder.indual_leave_count.text = leaves[position].individualLeaveCount.toInt().toString() + " day Leave"
        holder.leave_type.text = leaves[position].comments

        // applyTime is expected as a date and a time separated by a space, so for "05-03-2021
        // 14:30:00" the clock shows "14:30" and the date part is parsed below.
        val timeSplit = leaves[position].applyTime.split(" ").toTypedArray()
        val timeSlot = timeSplit[1].split(":").toTypedArray()
        holder.time_icon.text = timeSlot[0] + ":" + timeSlot[1]
        try {
            val date = SimpleDateFormat("dd-MM-yyyy").parse(timeSplit[0])
            // Date.toString() format: EEE MMM dd HH:mm:ss zzz yyyy
            val dateParts = date.toString().split(" ").toTypedArray()

            // Ordinal suffix for the day of month
            when (Integer.valueOf(dateParts[2])) {
                // Integer.valueOf turns "05" into 5, so it takes the else branch and gives "05th,
                // Mar 2021". Days 11, 12 and 13 also take "th", since only 1, 21, 31, 2, 22, 3 and
                // 23 are listed.
                1, 21, 31 -> holder.start_dt.text = dateParts[2] + "st, " + dateParts[1] + " " + dateParts[5]


                2, 22 -> holder.start_dt.text = dateParts[2] + "nd, " + dateParts[1] + " " + dateParts[5]

                3, 23 -> holder.start_dt.text = dateParts[2] + "rd, " + dateParts[1] + " " + dateParts[5]


                else -> holder.start_dt.text = dateParts[2] + "th, " + dateParts[1] + " " + dateParts[5]


            }

        } catch (e: ParseException) {
            // On a parse failure start_dt keeps whatever text the recycled row showed last.
            e.printStackTrace()
        }


        when (leaves[holder.adapterPosition].statusStr.toUpperCase()) {
            "APPROVED" -> holder.status_tv.setTextColor(BaseApplication.mContext.resources.getColor(R.color.previous_leave_text))
            "REJECTED" -> holder.status_tv.setTextColor(BaseApplication.mContext.resources.getColor(R.color.red_circle_clr))
            "PENDING" -> holder.status_tv.setTextColor(BaseApplication.mContext.resources.getColor(R.color.new_notific))
        }

        // The lambda captures position at bind time and passes the item itself, although the
        // interface also accepts null.
        holder.view_click.setOnClickListener { leavesClick.leaveItemClick(leaves[position]) }
    }

    override fun getItemCount(): Int {
        return leaves.size
    }

    /**
     * Looks up each row view once per holder, so binding only sets text, colours and the click
     * listener.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var status_tv: TextView = itemView.findViewById<TextView>(R.id.status_tv)
        var start_dt: TextView = itemView.findViewById<TextView>(R.id.start_dt)
        var indual_leave_count: TextView = itemView.findViewById<TextView>(R.id.indual_leave_count)
        var leave_type: TextView = itemView.findViewById<TextView>(R.id.leave_type)
        var view_click: LinearLayout = itemView.findViewById<LinearLayout>(R.id.view_click)
        var time_icon: TextView = itemView.findViewById<TextView>(R.id.time_icon)

    }

    /**
     * Implemented by whoever creates the adapter and called with the tapped row's item.
     */
    interface LeavesClick {
        fun leaveItemClick(leavesObject: LeavesObject?)
    }
}
