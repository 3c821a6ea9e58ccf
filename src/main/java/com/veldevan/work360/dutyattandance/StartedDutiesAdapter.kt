/*
 * Shows started duties as list rows, each with the user's name, the duty id, an END DUTY label and
 * a profile picture. The adapter keeps the given list by reference and reads it for both the row
 * count and binding. Tapping a row's label passes that row's DutiesResponse to the
 * DutyAttendanceView through attendEndDutyClickable.
 */
package com.veldevan.work360.dutyattandance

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

class StartedDutiesAdapter(
    private val response: List<DutiesResponse>,
    private val dutyAttendanceView: DutyAttendanceView
) :
    RecyclerView.Adapter<StartedDutiesAdapter.MyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.attandance_end_view, parent, false)
        return MyHolder(view)

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.attandance_user_name.text = response.get(position).userName
        holder.emp_id.text = "duty id:" + response.get(position).id
        // Every row shows the same label, and it works as the end button wired below.
        holder.emp_status.text = "END DUTY"

        // Disk and memory caching are both off, so the picture is fetched again on every bind and
        // a changed picture shows at once. The placeholder shows until the load completes.
        Glide.with(BaseApplication.mContext)
            .load(response.get(position).profilePicPath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.profile_bg_img)
            .into(holder.end_started_profile)
        // The listener captures the position at bind time, so the item passed is the one this row
        // was last bound to.
        holder.emp_status.setOnClickListener {
            dutyAttendanceView.attendEndDutyClickable(response[position])
        }
    }

    override fun getItemCount(): Int = response.size

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their contents.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var end_started_profile: ImageView = itemView.findViewById(R.id.end_started_profile)
        var attandance_user_name: TextView = itemView.findViewById(R.id.attandance_user_name_end)
        var emp_id: TextView = itemView.findViewById(R.id.emp_id_end)
        var emp_status: TextView = itemView.findViewById(R.id.status_emp_end)
    }
}
