/*
 * Shows the user's polls in a list and sends their vote, acting as the view of a PollsPresenter.
 * Once the host activity is created, callPolls builds the presenter, attaches this fragment and
 * asks for the polls. The presenter answers through pollsResponse with the raw JSON, which Gson
 * parses into either the list adapter or the no-polls text. A click from the adapter reaches
 * pollItemClick, which sends the chosen option through the same presenter, and sendPollsResponse
 * then reloads the fragment on success.
 */
package com.veldevan.work360.polls

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevan.work360.R
import com.veldevan.work360.databinding.FragmentPollsBinding
import com.veldevan.work360.util.BaseFragment
import com.google.gson.Gson

class PollsFragment : BaseFragment(), PollsView, PollsAdapter.PollsViewClick {
    /**
     * Set in onAttach; callPolls does nothing while it is still null.
     */
    private var pContext: Context? = null
    private var pollsPresenter: PollsPresenter? = null
    private var binding: FragmentPollsBinding? = null

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_polls, container, false)
        // The binding is kept so pollsResponse can later switch between the list and the no-polls
        // text.
        return binding!!.root
    }

    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        callPolls()

    }

    private fun callPolls() {
        if (pContext != null) {
            pollsPresenter = PollsPresenter()
            pollsPresenter!!.attachView(this)
            pollsPresenter!!.getPollsData()
        }
    }

    override
    fun onAttach(context: Context) {
        super.onAttach(context)
        pContext = context
    }

    override
    fun pollsResponse(result: String?) {
        // An empty reply counts as having no polls.
        if (result!!.isEmpty()) {
            binding!!.noPollsTv!!.visibility = View.VISIBLE
            binding!!.pollsRecycle!!.visibility = View.GONE
        } else {

            val response = Gson().fromJson<PollResponse>(result, PollResponse::class.java)

            // Status matches "true" in any case; any other status leaves both views as they were.
            if (response != null && response.status.equals("true", ignoreCase = true)) {
                if (response.response != null && response.response!!.size > 0) {
                    binding!!.noPollsTv!!.visibility = View.GONE
                    binding!!.pollsRecycle!!.visibility = View.VISIBLE
                    binding!!.pollsRecycler!!.layoutManager = LinearLayoutManager(mContext)
                    val adapter = PollsAdapter(response.response!!, this)
                    binding!!.pollsRecycler!!.adapter = adapter
                } else {
                    binding!!.noPollsTv!!.visibility = View.VISIBLE
                    binding!!.pollsRecycle!!.visibility = View.GONE
                }
            }
        }
    }

    override
    fun sendPollsResponse(result: String?) {
        val response = Gson().fromJson<PollSendResponse>(result, PollSendResponse::class.java)

        if (response != null && response.status.equals("true", ignoreCase = true)) {
            Toast.makeText(context, resources.getString(R.string.updated_ur_vote), Toast.LENGTH_SHORT).show()
            // Detaching and reattaching this fragment rebuilds its view, so the list is shown
            // afresh after the vote.
            fragmentManager!!
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit()

        } else {
            // Shows the error text from the server reply; an empty reply means none came.
            Toast.makeText(context, response?.error ?: resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
        }
    }

    override
    fun pollItemClick(pollObjectData: PollModel?, value: Int) {

        // The value 100 means no option was chosen. Any other value is taken as an index into the
        // poll's options, so 1 sends the second option's id.
        if (value == 100) {
            Toast.makeText(context, resources.getString(R.string.choose_opt), Toast.LENGTH_SHORT).show()
        } else {
            val model = PollSendModel()
            model.pollId = pollObjectData!!.id
            model.optionId = pollObjectData.options!![value].id
            model.userId = userId

            // pollsPresenter was set in callPolls; the reply comes back through sendPollsResponse.
            pollsPresenter!!.sendPollToServer(model)
        }
    }

}
