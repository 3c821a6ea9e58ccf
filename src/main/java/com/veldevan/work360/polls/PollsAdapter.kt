// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.polls
import androidx.recyclerview.widget.RecyclerView
class PollsAdapter(val l: List<PollModel>, val c: PollsViewClick) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface PollsViewClick { fun pollItemClick(pollObjectData: PollModel?, value: Int) }
    override fun onCreateViewHolder(p: android.view.ViewGroup, v: Int): RecyclerView.ViewHolder = TODO()
    override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
    override fun getItemCount() = l.size
}
