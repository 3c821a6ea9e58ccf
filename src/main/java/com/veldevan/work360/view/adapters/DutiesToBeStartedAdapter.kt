/*
 * Binds a fixed list of DutiesResponse items into rows that show the user name, a "duty id:"
 * label, a profile picture and a START DUTY button. Tapping the button passes that row's item to
 * DutyAttendanceView.startDuty, and the adapter keeps no other state of its own.
 */
package com.veldevan.work360.view.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.base.BaseApplication
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.presenter.attandance.DutyAttendanceView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class DutiesToBeStartedAdapter(
    private val response: List<DutiesResponse>,
    private val dutyAttendanceView: DutyAttendanceView
) : RecyclerView.Adapter<DutiesToBeStartedAdapter.MyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.attandance_view, parent, false)
        return MyHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.attandance_user_name.text = response[position].userName
        // The id is joined to a hard-coded prefix, so a duty with id 42 shows "duty id:42";
        // SetTextI18n is suppressed for these literal strings.
        holder.emp_id.text = "duty id:" + response[position].id
        holder.emp_status.text = "START DUTY"

        try {
            // Disk and memory caching are both turned off, so every bind fetches the picture again
            // and a changed file at the same path is shown. The placeholder shows while the image
            // loads.
            Glide.with(BaseApplication.mContext)
                .load(response[position].profilePicPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.profile_bg_img)
                .into(holder.imageView)
            holder.emp_status.setOnClickListener {
                // position is captured when the row is bound, and the list cannot change inside
                // this adapter, so the click sends the item at that index.
                dutyAttendanceView.startDuty(response[position])
            }

        } catch (e: Exception) {
            // Any exception from image loading or from setting the listener is only logged, so the
            // row keeps the text already set.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = response.size

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var attandance_user_name: TextView = itemView.findViewById(R.id.attandance_user_name)
        var emp_id: TextView = itemView.findViewById(R.id.emp_id)
        var emp_status: TextView = itemView.findViewById(R.id.emp_status)
        var imageView: ImageView = itemView.findViewById(R.id.not_started_profile)
    }
}
