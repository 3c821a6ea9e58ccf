/*
 * Looks up a visitor by mobile number: it shows progress on the attached view, runs an APICall
 * against the URL AppConstants builds from the number, then hides progress and hands the raw reply
 * string to the view.
 */
package com.veldevan.work360.view.visitors

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils

class VisitorPresenter() : BasePresenter<VisitorView>() {


    fun getVisitor(mobile: String) {
        // A view must already be attached, since every view access here uses !!.
        view!!.showProgress()
        val apiCall = APICall(null, Utils.getHeaders(), true, AppConstants.getUrl(mobile, "GET_VISITOR"), object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.visitorResponse(result)

            }

        })
        apiCall.execute()

    }

}
