/*
 * Sends patrol-point requests for a unit through APICall and hands the raw response text back to
 * the PatrolPointsView given at construction. Each request first shows the view's progress
 * indicator. Its response callback hides the indicator and then calls the matching view method
 * with the unparsed, possibly null result.
 */
package com.veldevan.work360.presenter.patrolpoints

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.dtos.StartDutyObject
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

class PatrolPointsPresenter {

    private val patrolPointsView: PatrolPointsView

    constructor(patrolPointsView: PatrolPointsView) {
        this.patrolPointsView = patrolPointsView
    }

    fun fetchPatrolPoints(unitId:Int) {

        // For unitId 7 this gives "unitId=7", which is passed to AppConstants.getUrl together with
        // the GET_PPOINTS key.
        val strUrl = "unitId=$unitId"
        patrolPointsView.showProgress()

        APICall(
            null,
            Utils.getHeaders(),
            true,
            AppConstants.getUrl(strUrl, "GET_PPOINTS"),
            object : APICall.APIRespose {
                override fun onResponse(result: String?) {
                    patrolPointsView.hideProgress()
                    patrolPointsView.patrolPointsResponse(result)
                }
            }
        ).execute()
    }

    fun postPatrolPointDetails(unitId:Int,dutyData:StartDutyObject) {
        // For unitId 7 and ppointId 12 this is "7/12/ppointtrace", passed with the START_DUTY key;
        // the request body is dutyData serialized to JSON by Gson.
        val url = "${unitId}/${dutyData.ppointId}/ppointtrace"
        val gson = Gson()
        patrolPointsView.showProgress()

        APICall(
            gson.toJson(dutyData),
            Utils.getHeaders(),
            true,
            false,
            AppConstants.getUrl(url, "START_DUTY"),
            object : APICall.APIRespose {
                override fun onResponse(result: String?) {
                    patrolPointsView.hideProgress()
                    patrolPointsView.ppointPostResponse(result)
                }
            }
        ).execute()
    }
}
