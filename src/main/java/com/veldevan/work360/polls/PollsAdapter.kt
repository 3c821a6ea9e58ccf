package com.veldevan.work360.polls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.work360.R

/**
 * One row per poll: the question, its options as radio buttons, and a vote button that reports the
 * chosen option's index, or 100 when none is chosen.
 */
class PollsAdapter(
    private val polls: List<PollModel>,
    private val pollsViewClick: PollsViewClick
) : RecyclerView.Adapter<PollsAdapter.MyHolder>() {

    interface PollsViewClick {
        fun pollItemClick(pollObjectData: PollModel?, value: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.poll_item, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val poll = polls[position]
        holder.question_tv.text = poll.question
        // Holders are recycled, so the options of an earlier poll are dropped first.
        holder.options_group.removeAllViews()
        poll.options?.forEach { option ->
            val radioButton = RadioButton(holder.itemView.context)
            radioButton.text = option.name
            holder.options_group.addView(radioButton)
        }
        holder.vote_btn.setOnClickListener {
            val checked = holder.options_group.indexOfChild(
                holder.options_group.findViewById(holder.options_group.checkedRadioButtonId))
            pollsViewClick.pollItemClick(poll, if (checked < 0) 100 else checked)
        }
    }

    override fun getItemCount(): Int {
        return polls.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var question_tv: TextView = itemView.findViewById(R.id.poll_question_tv)
        var options_group: RadioGroup = itemView.findViewById(R.id.poll_options_group)
        var vote_btn: Button = itemView.findViewById(R.id.poll_vote_btn)
    }
}
