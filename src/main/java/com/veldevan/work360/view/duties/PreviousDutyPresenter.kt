/*
 * Fetches a user's previous and future duties through APICall and hands the raw response strings
 * to the attached PreviousDutiesView. The two requests differ only in the type query parameter and
 * the key passed to AppConstants.getUrl. Both request page 1 with size 10.
 */
package com.veldevan.work360.view.duties

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

class PreviousDutyPresenter : BasePresenter<PreviousDutiesView>() {

    fun getPreviousDuties(user_id: String) {
        val preUrl = "users/$user_id?pageNo=1&size=10&type=-1"
        // view must be attached before calling, and the progress shown here is hidden in either
        // response callback.
        view!!.showProgress()
        APICall(null, Utils.getHeaders(), true, AppConstants.getUrl(preUrl, "GET_PREVIOUS_DUTIES"),
            object : APICall.APIRespose {
                override fun onResponse(response: String?) {
                    view!!.hideProgress()
                    view!!.previousResponse(response)
                }

            }).execute()

    }

    fun getFutureDuties(user_id: String) {
        val preUrl = "users/$user_id?pageNo=1&size=10&type=1"
        APICall(null, Utils.getHeaders(), true, AppConstants.getUrl(preUrl, "GET_FUTURE_DUTIES"),
            object : APICall.APIRespose {
                override fun onResponse(response: String?) {
                    // This method never shows progress itself, yet it hides progress before
                    // forwarding the response.
                    view!!.hideProgress()
                    view!!.futureResponse(response)
                }

            }).execute()
    }
}
