/*
 * Shows a list of PatrolPointsResponse notifications, each row showing an HTML-rendered message, a
 * date string and a header. A header equal to "Emergency Alert" in any letter case shows the emerg
 * layout and hides noticat, and every other header does the reverse. Links inside the message
 * become clickable through a movement method that each holder sets once.
 */
package com.veldevan.work360.view.adapters

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.work360.R
import com.veldevan.work360.dtos.PatrolPointsResponse
import com.veldevan.work360.presenter.notifications.NotificationView

class NotificationsAdapter(
    private val patrolPointsResponses: List<PatrolPointsResponse>,
    var notificationView: NotificationView
) : RecyclerView.Adapter<NotificationsAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.notification_itme,
            parent,
            false
        )
        return MyHolder(view)
    }
    override fun onBindViewHolder(holder: NotificationsAdapter.MyHolder, position: Int) {
        try {
            // Html.fromHtml turns the message markup into styled text and keeps links as spans,
            // which the holder's LinkMovementMethod makes tappable.
            holder.message_tv.text = Html.fromHtml(patrolPointsResponses[position].message)
            holder.date_tv.text = patrolPointsResponses[position].validFromStr
            holder.head_tv.text = patrolPointsResponses[position].header
            // equals returns false for a null header, so a missing header gets the normal layout.
            // Both visibilities are set in each branch because a recycled holder keeps the
            // previous row's state.
            if (patrolPointsResponses[position].header.equals("Emergency Alert", ignoreCase = true)) {
                holder.emerg.visibility = View.VISIBLE
                holder.noticat.visibility = View.GONE
            } else {
                holder.emerg.visibility = View.GONE
                holder.noticat.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // Only logs the error; any view not reached before the failure keeps whatever a
            // recycled holder showed before.
            e.printStackTrace()
        }
    }
    override fun getItemCount(): Int {
        return patrolPointsResponses.size
    }

    /**
     * Looks up the row views once for each created holder, so binding does not search the view
     * tree every time.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var message_tv: TextView = itemView.findViewById(R.id.message_tv)

        /**
         * This init block has to stay below message_tv's declaration, because Kotlin runs property
         * initializers and init blocks in order, and message_tv must be assigned before it is
         * used.
         */
        init {
            message_tv.movementMethod = LinkMovementMethod.getInstance()
        }

        var date_tv: TextView = itemView.findViewById(R.id.date_tv)
        var head_tv: TextView = itemView.findViewById(R.id.gate_alert)
        var noticat: LinearLayout = itemView.findViewById(R.id.noticat)
        var emerg: LinearLayout = itemView.findViewById(R.id.emerg)
    }
}
