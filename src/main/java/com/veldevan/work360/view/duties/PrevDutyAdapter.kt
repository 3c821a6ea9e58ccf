/*
 * Binds a list of past duties to RecyclerView rows, showing actual start and end clock times, a
 * reformatted date and a click target. Each row's PreDutyItemBinding is filled from the list item
 * at its position, and a "-" time is shown as is. Tapping viewClick hands the item to
 * prevDutiesItemClick. The click target comes in typed as MyDutiesActivity, so that activity must
 * implement this adapter's DutiesViewClick for the init assignment to compile.
 */
package com.veldevan.work360.view.duties

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.work360.databinding.PreDutyItemBinding
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.view.MyDutiesActivity

import java.text.ParseException
import java.text.SimpleDateFormat

class PrevDutyAdapter(
    duties_response_prev: List<DutiesResponse>,
    dutiesViewClick: MyDutiesActivity
) :
    RecyclerView.Adapter<PrevDutyAdapter.MyHolder>() {
    private val duties_response_prev = duties_response_prev
    var dutiesViewClick: DutiesViewClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val preDutyItemBinding = PreDutyItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyHolder(preDutyItemBinding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.preDutyItemBinding.dutyResponse = duties_response_prev[position]

        // The case-insensitive "-" check must come first: "-" has no space, so splitting it would
        // fail at split[1].
        if (duties_response_prev[position]!!.actualStartTimeStr.equals("-", ignoreCase = true)) {
            holder.preDutyItemBinding.startTimeIcon.text = "-"
        } else {
            var actualStartTimeStr = duties_response_prev[position]!!.actualStartTimeStr
            // Keeps hours and minutes of the second space-separated part, so "18:05:00" shows
            // "18:05".
            val split = actualStartTimeStr.split(" ").toTypedArray()
            val startTimes = split[1].split(":").toTypedArray()
            holder.preDutyItemBinding.startTimeIcon.text = "" + startTimes[0] + ":" + startTimes[1]

        }
        if (duties_response_prev[position]!!.actualEndTimeStr.equals("-", ignoreCase = true)) {
            holder.preDutyItemBinding.timeIcon.text = "-"

        } else {
            // Same rule as the start time, and any non-"-" value without a space and a colon
            // throws here.
            var actualEndTimeStr = duties_response_prev[position]!!.actualEndTimeStr
            val split2 = actualEndTimeStr.split(" ").toTypedArray()
            val endTimes = split2[1].split(":").toTypedArray()
            holder.preDutyItemBinding.timeIcon.text = "" + endTimes[0] + ":" + endTimes[1]

        }

        try {
            var dateStr = duties_response_prev[position]!!.dateStr
            // Parses dd-MM-yyyy, and only a ParseException is caught, which leaves the date label
            // unchanged.
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            val inputDate = sdf.parse(dateStr)
            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy": [2] day, [1] month, [5] year
            val date = inputDate.toString().split(" ").toTypedArray()
            var suffix = ""
            // Days 1, 21 and 31 take "st", 2 and 22 take "nd", 3 and 23 take "rd", and the rest,
            // including 11 to 13, take "th". The zero-padded day text stays in the label.
            when (Integer.valueOf(date[2])) {
                1, 21, 31 -> suffix = "st, "
                2, 22 -> suffix = "nd, "
                3, 23 -> suffix = "rd, "
                else -> suffix = "th, "
            }
            holder.preDutyItemBinding.prevDateFormat.text =
                date[2] + suffix + date[1] + " " + date[5]
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        holder.preDutyItemBinding.viewClick.setOnClickListener {
            dutiesViewClick.prevDutiesItemClick(duties_response_prev[position])
        }
    }

    override fun getItemCount(): Int {
        return duties_response_prev.size
    }

    /*onclick interface*/
    interface DutiesViewClick {
        fun prevDutiesItemClick(dutiesObjectPrev: DutiesResponse?)
    }

    /**
     * Nested, not inner, so holders keep no reference to the adapter.
     */
    class MyHolder(var preDutyItemBinding: PreDutyItemBinding) :
        RecyclerView.ViewHolder(preDutyItemBinding.root)

    init {
        this.dutiesViewClick = dutiesViewClick
    }
}
