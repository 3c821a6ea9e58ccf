/*
 * Fetches a user's past leaves. getPreviousLeaves requests the list at user_id/leaves, and
 * getLeaveDetails requests one entry at user_id/leaves/leave_id; both use the GET_PREVIOUS_LEAVE
 * key and send no body. Each one shows progress before the call, then hides it on response and
 * passes the raw string to its own view callback.
 */
package com.veldevan.work360.presenter.leaves

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

class PreviousLeavePresenter : BasePresenter<PreviousLeaveView>() {
    fun getPreviousLeaves(user_id: String) {
        val path = user_id + "/leaves"

        view!!.showProgress()

        val apiCall = APICall(null, Utils.getHeaders(), true, AppConstants.getUrl(path, "GET_PREVIOUS_LEAVE"), object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.previousResponse(result)
            }

        })
        apiCall.execute()
    }

    fun getLeaveDetails(user_id: String, leave_id: String) {
        // For example, user_id 7 and leave_id 3 give 7/leaves/3.
        val path = user_id + "/leaves/" + leave_id

        view!!.showProgress()

        val apiCall = APICall(null, Utils.getHeaders(), true, AppConstants.getUrl(path, "GET_PREVIOUS_LEAVE"), object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.LeaveIdResponse(result)
            }

        })
        apiCall.execute()
    }
}
