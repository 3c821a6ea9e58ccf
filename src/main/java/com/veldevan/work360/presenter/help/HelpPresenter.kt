/*
 * Sends an emergency alert: postAlert turns the StartDutyObject into JSON with Gson, shows
 * progress, and sends it through APICall to the EMERGENCY_ALERTS URL. The callback hides progress
 * and hands the raw result string to the view.
 */
package com.veldevan.work360.presenter.help

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.dtos.StartDutyObject
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

class HelpPresenter : BasePresenter<HelpView>() {

    fun postAlert(emergencyObject: StartDutyObject?) {

        val gson = Gson()

        // A view must be attached, since view!! throws before any request is made.
        view!!.showProgress()

        val apiCall = APICall(gson.toJson(emergencyObject), Utils.getHeaders(), true, false, AppConstants.getUrl("", "EMERGENCY_ALERTS"), object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.postAlertResponse(result)
            }

        })
        apiCall.execute()
    }

}
