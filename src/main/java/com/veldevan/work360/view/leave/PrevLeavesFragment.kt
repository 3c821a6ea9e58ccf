/*
 * Shows the user's previous leaves. After the activity is created, callLeaves makes a
 * PreviousLeavePresenter, attaches this fragment to it and requests the leaves for userId. The
 * JSON reply arrives in previousResponse and is parsed by Gson into LeavesResponse: a non-empty
 * list fills the recycler through LeavesAdapter, and an empty list shows the no-leaves text.
 * Tapping an item reaches leaveItemClick, which asks the same presenter for that leave's details.
 * LeaveIdResponse then opens LeaveStatus with the first returned entry, so the presenter must
 * exist before any tap.
 */
package com.veldevan.work360.view.leave

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.veldevan.work360.R
import com.veldevan.work360.databinding.FragmentPrevLeavesBinding
import com.veldevan.work360.presenter.leaves.LeavesObject
import com.veldevan.work360.presenter.leaves.LeavesResponse
import com.veldevan.work360.presenter.leaves.PreviousLeavePresenter
import com.veldevan.work360.presenter.leaves.PreviousLeaveView
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.google.gson.Gson

class PrevLeavesFragment : BaseFragment(), PreviousLeaveView, LeavesAdapter.LeavesClick {


    /**
     * Set in onCreateView, and every handler below reads it with !!, so replies are expected only
     * while the view exists.
     */
    private var binding: FragmentPrevLeavesBinding? = null
    private var previousLeavePresenter: PreviousLeavePresenter? = null
    /**
     * Captured in onAttach and used for the layout manager, the intents and the cast to
     * BaseActivity for goToLogin.
     */
    private var pContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_prev_leaves, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so binding is already set when the request
        // starts.
        callLeaves()
    }

    override fun previousResponse(result: String?) {
        // An empty reply switches to the empty state: the no-leaves text is shown and
        // prevLeaveRecycle is hidden.
        if (result?.isEmpty()!!) {

            binding!!.noPreLeavesTv.visibility = View.VISIBLE
            binding!!.prevLeaveRecycle.visibility = View.GONE

        } else {
            val leavesResponse = Gson().fromJson(result, LeavesResponse::class.java)

            if (leavesResponse != null && leavesResponse.status.equals("true", ignoreCase = true)) {
                // A successful reply whose list is empty falls to the else branch and shows the
                // same empty state as an empty string.
                if (leavesResponse.response != null && leavesResponse.response!!.size > 0) {

                    binding!!.noPreLeavesTv.visibility = View.GONE
                    binding!!.prevLeaveRecycle.visibility = View.VISIBLE

                    // Each successful reply installs a fresh layout manager and a new adapter, so
                    // the list is replaced, not appended to.
                    binding!!.leavesRecycler.layoutManager = LinearLayoutManager(pContext)

                    // The fragment passes itself as the click listener, so taps on items come back
                    // to leaveItemClick.
                    val adapter = LeavesAdapter(leavesResponse.response!!, this)
                    binding!!.leavesRecycler.adapter = adapter
                }
                else{
                    binding!!.noPreLeavesTv.visibility = View.VISIBLE
                    binding!!.prevLeaveRecycle.visibility = View.GONE
                }
            } else if (leavesResponse != null && leavesResponse.error != null ) {
                // Only an "Unauthorized" error sends the user to login; other errors leave the
                // view as it is.
                if (leavesResponse.error.equals("Unauthorized",ignoreCase = true))
                (pContext as BaseActivity).goToLogin()
            }

        }
    }

    override fun LeaveIdResponse(result: String?) {
        if (result?.isEmpty()!!) {
            Toast.makeText(pContext, "", Toast.LENGTH_SHORT).show()
        } else {
            val leavesResponse = Gson().fromJson(result, LeavesResponse::class.java)
            if (leavesResponse != null && leavesResponse.status.equals("true", ignoreCase = true)) {
                val intent = Intent(pContext, LeaveStatus::class.java)
                // Only the first entry of the details reply is passed to LeaveStatus.
                intent.putExtra("INTENT_LEAVE_OBJECT", leavesResponse.response!![0])
                startActivity(intent)
                (activity as BaseActivity?)!!.overridePendingTransition(R.anim.enter, R.anim.exit)

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pContext = context
    }

    fun callLeaves() {

        // If the fragment is not attached, no presenter is created and no request is made.
        if (pContext != null) {
            previousLeavePresenter = PreviousLeavePresenter()
            previousLeavePresenter!!.attachView(this)
            previousLeavePresenter!!.getPreviousLeaves(userId)
        }
    }

    override fun leaveItemClick(leavesObject: LeavesObject?) {
        // This uses the presenter made in callLeaves, and the details reply comes back through
        // LeaveIdResponse.
        previousLeavePresenter!!.getLeaveDetails(userId, leavesObject!!.id!!.toInt().toString())
    }
}
