/*
 * Fetches the visitor list and records a visitor's out-time through APICall, showing progress
 * before each request and hiding it when the response arrives. Raw response strings go unparsed to
 * the attached VisitorsView, which must be set before either call because view is force-unwrapped.
 */
package com.veldevan.work360.view.visitors

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

class VisitorsPresenter : BasePresenter<VisitorsView>() {
    fun getVisitors() {
        view!!.showProgress()
        APICall(null, Utils.getHeaders(), true, AppConstants.getUrl("", "GET_VISITORS"), object :
            APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.visitorsResponse(result)
            }
        }).execute()
    }
    fun putVisitor(id: String,visitorIdResponse: VisitorIdResponse?) {
        // The request path is the visitor id followed by "/outtime", e.g. "42/outtime".
        val url: String = id+"/outtime";
        view!!.showProgress()
        APICall(Gson().toJson(visitorIdResponse), Utils.getHeaders(), true, true, AppConstants.getUrl(url, "PUT_VISITORS"), object :
            APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.putResponse(result)
            }
        }).execute()
    }

}
