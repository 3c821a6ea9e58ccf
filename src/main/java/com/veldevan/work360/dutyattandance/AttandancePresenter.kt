/*
 * Sends the duty attendance requests for a DutyAttendanceView and hands each raw reply back to it.
 * Each method shows progress, builds its URL through AppConstants.getUrl with its own key, and
 * runs an APICall. When the reply comes, it hides progress and passes the response string to a
 * matching view callback without parsing it. A view must be attached both when a method is called
 * and when its reply arrives, because every access goes through view!!.
 */
package com.veldevan.work360.dutyattandance

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.attandance.DutyAttendanceView
import com.veldevan.work360.presenter.attandance.ResponseAttend
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

class AttandancePresenter : BasePresenter<DutyAttendanceView>() {

    fun getDutiesListToBeStarted(
        unitId: Int,
        todayDate: String,
        pageNum: Int
    ) {
        // Builds the query that follows the date. With todayDate "D", pageNum 2 and unitId 5 it
        // gives "D&PageSize=1&pageNumber=2&status=0&unitId=5", so each page holds one duty and
        // status 0 selects duties not yet started.
        val req =
            todayDate + "&PageSize=" + 1 + "&pageNumber=" + pageNum + "&status=0" + "&unitId=" + unitId
        view!!.showProgress()
        APICall(
            null,
            Utils.getHeaders(),
            true,
            AppConstants.getUrl(
                req,
                "GET_ATTANDANCE"
            ),
            object : APICall.APIRespose {
                override fun onResponse(response: String?) {
                    view!!.hideProgress()
                    // The reply goes to the view as it arrived, possibly null, with no parsing
                    // here.
                    view!!.dutiesListToBeStartedResponse(response)
                }
            }).execute()

    }


    fun startOrEndDuty(
        dutyId: Int,
        responseAttend: ResponseAttend?
    ) {
        // The id alone becomes the URL argument for the GET_ATTENDANCE_POST key, and
        // responseAttend is sent as the JSON body. Gson turns a null responseAttend into the text
        // "null".
        val dutyStr = dutyId.toString() + ""
        val gson = Gson()
        val json = gson.toJson(responseAttend)
        view!!.showProgress()
        APICall(
            json,
            Utils.getHeaders(),
            true,
            false,
            AppConstants.getUrl(dutyStr, "GET_ATTENDANCE_POST"),
            object : APICall.APIRespose {
                override fun onResponse(response: String?) {
                    view!!.hideProgress()
                    view!!.startOrEndDutyResponse(response)
                }
            }).execute()
    }

    fun getStartedDutiesList(unitId: Int, todayDate: String, pageStartedNum: Int) {
        // Same query shape as getDutiesListToBeStarted, but with status=1 and the
        // GET_STARTED_DUTIES key, so it pages through started duties one per page.
        val req =
            todayDate + "&PageSize=" + 1 + "&pageNumber=" + pageStartedNum + "&status=1" + "&unitId=" + unitId
        view!!.showProgress()
        APICall(
            null, Utils.getHeaders(), true,
            AppConstants.getUrl(
                req,
                "GET_STARTED_DUTIES"
            ),
            object : APICall.APIRespose {
                override fun onResponse(response: String?) {
                    view!!.hideProgress()
                    view!!.startedDutiesListResponse(response)
                }
            }).execute()
    }
}
