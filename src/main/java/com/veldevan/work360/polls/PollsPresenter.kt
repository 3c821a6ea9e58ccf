/*
 * Fetches the poll list and sends a vote over APICall. Each request is wrapped in showProgress and
 * hideProgress on the attached PollsView, and the raw reply string goes to the view unparsed.
 */
package com.veldevan.work360.polls

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

class PollsPresenter : BasePresenter<PollsView>() {

    fun getPollsData() {
        view!!.showProgress()
        val postUrl = AppConstants.getUrl("", "GET_POLLS_DATA")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.pollsResponse(result)
            }
        }
        // No body is sent for the list request; the reply arrives through asyncResponse.
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }

    fun sendPollToServer(pollSendModel: PollSendModel?) {
        val gson = Gson()
        view!!.showProgress()
        val postUrl = AppConstants.getUrl(" ", "SEND_POLLS_DATA")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.sendPollsResponse(result)
            }
        }
        // The vote goes out as the Gson JSON of the PollSendModel.
        APICall(gson.toJson(pollSendModel), Utils.getHeaders(), true, false, postUrl, asyncResponse).execute()
    }
}
