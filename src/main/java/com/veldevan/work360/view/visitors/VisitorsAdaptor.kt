/*
 * Turns a list of visitor records into RecyclerView rows showing name, phone, vehicle, photo, a
 * formatted visit date and in/out times, and passes row taps to the screen that created it.
 * onCreateViewHolder inflates the visitor_list layout and onBindViewHolder reformats the record's
 * raw strings on every bind. Time strings are read as a date, a space and "HH:mm", and a value of
 * "-" (any case) blanks the matching field.
 */
package com.veldevan.work360.view.visitors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * The list is read by index on each bind and its size is the item count. The second argument is
 * stored as the click callback, so VisitorsActivity must implement VisitorsViewClick.
 */
class VisitorsAdaptor(private val response: List<VisitorSaveResponse>, visitorsViewClick: VisitorsActivity): RecyclerView.Adapter<VisitorsAdaptor.MyHolder>(){
    var visitorsViewClick: VisitorsViewClick = visitorsViewClick

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name_list: TextView = itemView.findViewById<TextView>(R.id.name_list)
        var mobile_list: TextView = itemView.findViewById<TextView>(R.id.cell_list)
        var bike_list: TextView = itemView.findViewById<TextView>(R.id.bike_list)
        var date_format: TextView = itemView.findViewById<TextView>(R.id.date_format)
        var start_time: TextView = itemView.findViewById<TextView>(R.id.start_time)
        var end_time: TextView = itemView.findViewById<TextView>(R.id.end_time)
        var imageView: ImageView  = itemView.findViewById<ImageView>(R.id.profile)
        var click_out: LinearLayout = itemView.findViewById<LinearLayout>(R.id.click_out)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.visitor_list, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.name_list.text = response[position].firstName.toString()
        holder.mobile_list.text = "Cell:"+ response[position].phoneNumber.toString()
        // Vehicle text is "type:number" only when both strings are non-empty; toString() turns a
        // null into "null", which counts as non-empty here.
        if(response[position].vehcileNo.toString().length != 0 && response[position].typeStr.toString().length !=0)
        holder.bike_list.text = response[position].typeStr.toString()+":"+response[position].vehcileNo.toString()
        else{
            // Holders are recycled, so this reset keeps a previous row's vehicle text from
            // showing.
            holder.bike_list.text = ""
        }
        if(response[position].visitorImagePath != null)
            // Disk and memory caching are both off, so the photo is fetched again on every bind.
            Glide.with(BaseApplication.mContext).load(response[position].visitorImagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.profile_bg_img).into(holder.imageView)
        else
            Glide.with(BaseApplication.mContext).load("").diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.profile_bg_img).into(holder.imageView)
        if(!response.get(position).visitInTimeStr.equals("-",true)) {
            // Example: "05-03-2021 14:30" splits into a date and "14:30", giving hourMinute
            // ["14","30"] and "2:30 PM ". Hours below 12 keep their digits, so "09:15" shows
            // "09:15 AM" and "00:10" shows "00:10 AM".
            var time = response[position].visitInTimeStr.toString().split(" ")
            var hourMinute = time[1].split(":")
            if (hourMinute[0].toInt() < 12) {
                holder.start_time.text = hourMinute[0] + ":" + hourMinute[1] + " AM "
            } else if (hourMinute[0].toInt() == 12) {
                holder.start_time.text = hourMinute[0] + ":" + hourMinute[1] + " PM "
            } else if (hourMinute[0].toInt() >= 13) {
                holder.start_time.text = (hourMinute[0].toInt() - 12).toString() + ":" + hourMinute[1] + " PM "
            }
        } else{
            holder.start_time.text = ""
        }

        // Same conversion as the in-time, prefixed with "- " so the two fields read as a range.
        if(!response.get(position).visitOutTimeStr.equals("-",true)) {
            var time = response[position].visitOutTimeStr.toString().split(" ")
            var hourMinute = time[1].split(":")
            if (hourMinute[0].toInt() < 12) {
                holder.end_time.text = "- "+ hourMinute[0] + ":" + hourMinute[1] + " AM"
            } else if (hourMinute[0].toInt() == 12) {
                holder.end_time.text = "- "+ hourMinute[0] + ":" + hourMinute[1] + " PM"
            } else if (hourMinute[0].toInt() >= 13) {
                holder.end_time.text = "- "+(hourMinute[0].toInt() - 12).toString() + ":" + hourMinute[1] + " PM"
            }
        }else{
            holder.end_time.text = ""
        }
        try{
            if(!response.get(position).visitInTimeStr.equals("-",true)){
                var dateAndTime = response[position].visitInTimeStr.toString().split(" ")
                var str_date = dateAndTime[0]
                val visitDate = SimpleDateFormat("dd-MM-yyyy").parse(str_date)
                // Date.toString() is "EEE MMM dd HH:mm:ss zzz yyyy": [1] month, [2] day, [5] year
                var dateString = visitDate.toString()
                var dateFields = dateString.split(" ")
                // Example: "05-03-2021" gives fields like ["Fri","Mar","05",…,"2021"], so day is
                // 5, year is 2021, and the row shows "05th Mar 21, ".
                var year = dateFields[5].toInt()
                var day = dateFields[2].toInt()
                // Day picks the suffix: 1, 21 and 31 take "st", 2 and 22 take "nd", 3 and 23 take
                // "rd", others take "th"; the day text keeps its leading zero, as in "01st".
                when(day){
                    1,21,31 -> {
                        // Years after 2000 print as the year minus 2000, so 2021 becomes "21";
                        // earlier years print in full.
                        if(year>2000)
                            holder.date_format.text = dateFields[2]+"st "+ dateFields[1]+" "+ (year - 2000).toString()+", "
                        else
                            holder.date_format.text = dateFields[2]+"st "+ dateFields[1]+" "+ dateFields[5]+", "
                    }
                    2,22 -> {
                        if(year>2000)
                            holder.date_format.text = dateFields[2]+"nd "+ dateFields[1]+" "+ (year - 2000).toString()+", "
                        else
                            holder.date_format.text = dateFields[2]+"nd "+ dateFields[1]+" "+ dateFields[5]+", "
                    }
                    3,23 ->  {
                        if(year>2000)
                            holder.date_format.text = dateFields[2]+"rd "+ dateFields[1]+" "+ (year - 2000).toString()+", "
                        else
                            holder.date_format.text = dateFields[2]+"rd "+ dateFields[1]+" "+ dateFields[5]+", "
                    }
                    else -> {
                        if(year>2000)
                            holder.date_format.text = dateFields[2]+"th "+ dateFields[1]+" "+ (year - 2000).toString()+", "
                        else
                            holder.date_format.text = dateFields[2]+"th "+ dateFields[1]+" "+ dateFields[5]+", "
                    }
                }
            }else{
                holder.date_format.text = ""
            }
        }catch (e: ParseException){
            // A date not matching dd-MM-yyyy is only logged, and date_format keeps whatever text
            // the recycled holder already had.
            e.printStackTrace()
        }
        holder.click_out.setOnClickListener(View.OnClickListener {
                // The lambda captures this bind's position and hands that record to the callback.
                visitorsViewClick.VisitorItemClick(response[position])
        })

    }

    override fun getItemCount(): Int {
        return response.size
    }
    /**
     * Row-tap callback that receives the tapped record.
     */
    interface VisitorsViewClick{
        fun VisitorItemClick(visitorSaveResponse: VisitorSaveResponse?)
    }
}
