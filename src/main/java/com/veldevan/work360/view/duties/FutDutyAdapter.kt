/*
 * Binds a list of upcoming duties to RecyclerView rows, each showing start and end clock times, a
 * reformatted date and a click target. onCreateViewHolder inflates a FutDutyItemBinding per row.
 * onBindViewHolder fills that row from the list item at its position and passes the item to the
 * DutiesViewClick callback when the row's viewClick view is tapped. The list is held as given, and
 * getItemCount follows its size.
 */
package com.veldevan.work360.view.duties

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.work360.databinding.FutDutyItemBinding
import com.veldevan.work360.dtos.DutiesResponse

import java.text.ParseException
import java.text.SimpleDateFormat

class FutDutyAdapter(duties_response: List<DutiesResponse>, dutiesViewClick: DutiesViewClick) :
    RecyclerView.Adapter<FutDutyAdapter.MyHolder>() {
    private val duties_response = duties_response
    var dutiesViewClick: DutiesViewClick

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    inner class MyHolder(var futDutyItemBinding: FutDutyItemBinding) :
        RecyclerView.ViewHolder(futDutyItemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val futDutyItemBinding = FutDutyItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyHolder(futDutyItemBinding)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.futDutyItemBinding.dutyResponse = duties_response[position]

        // Takes the second space-separated part and keeps its first two colon-separated fields, so
        // "09:30:00" there shows "09:30". With no space or colon the indexing throws, and this
        // happens outside the try.
        var startTimeStr = duties_response[position]!!.startTimeStr
        val split = startTimeStr.split(" ").toTypedArray()
        val startTimes = split[1].split(":").toTypedArray()
        holder.futDutyItemBinding.startTimeIcon.text = "" + startTimes[0] + ":" + startTimes[1]


        var endtimeStr = duties_response[position]!!.endTimeStr
        val split2 = endtimeStr.split(" ").toTypedArray()
        val endTimes = split2[1].split(":").toTypedArray()
        holder.futDutyItemBinding.timeIcon.text = "" + endTimes[0] + ":" + endTimes[1]

        try {
            var dateStr = duties_response[position]!!.dateStr
            // Only a ParseException from dateStr is caught, and on failure the date label is left
            // as it was.
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            val inputDate = sdf.parse(dateStr)
            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy": [2] day, [1] month, [5] year
            val date = inputDate.toString().split(" ").toTypedArray()
            var suffix = ""
            // Day 22 picks "nd, ", giving "22nd, " then the month abbreviation and year. Days 11
            // to 13 fall to "th, ". The label keeps Date.toString's two-digit day, so day 1 reads
            // "01st, ".
            when (Integer.valueOf(date[2])) {
                1, 21, 31 -> suffix = "st, "
                2, 22 -> suffix = "nd, "
                3, 23 -> suffix = "rd, "
                else -> suffix = "th, "
            }
            holder.futDutyItemBinding.futDateFormat.text = date[2] + suffix + date[1] + " " + date[5]
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The lambda captures position as it was at bind time.
        holder.futDutyItemBinding.viewClick.setOnClickListener {
            dutiesViewClick.dutiesItemClick(duties_response[position])
        }
    }

    override fun getItemCount(): Int {
        return duties_response.size
    }

    /*onclick interface*/
    interface DutiesViewClick {
        fun dutiesItemClick(dutiesObject: DutiesResponse?)
    }

    /**
     * Assigns the property, which has no initializer, from the constructor parameter.
     */
    init {
        this.dutiesViewClick = dutiesViewClick
    }
}
