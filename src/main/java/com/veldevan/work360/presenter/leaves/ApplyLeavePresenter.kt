/*
 * Handles applying for leave. applyLeave only calls leaveDialogAlert on the view, and the request
 * itself is sent by callApplyLeaveAPI as JSON. typeClick passes a type choice straight back to the
 * view, and no state is kept between calls.
 */
package com.veldevan.work360.presenter.leaves

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.dtos.LeaveObject
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

class ApplyLeavePresenter : BasePresenter<ApplyLeaveView>() {

    fun applyLeave(leaveObject: LeaveObject?) {
        view!!.leaveDialogAlert()
    }

    fun typeClick(type: String?) {
        view!!.changeType(type)
    }

    fun callApplyLeaveAPI(leaveObject: LeaveObject) {
        // The path is the user id followed by /leaves, so userId "42" gives 42/leaves.
        val path = leaveObject.userId + "/leaves"

        val gson = Gson()

        view!!.showProgress()

        val apiCall = APICall(gson.toJson(leaveObject), Utils.getHeaders(), true, false, AppConstants.getUrl(path, "GET_NOTIFICATIONS"), object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.postLeaveResponse(result)
            }

        })
        apiCall.execute()
    }
}
