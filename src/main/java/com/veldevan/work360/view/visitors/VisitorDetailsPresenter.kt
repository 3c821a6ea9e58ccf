/*
 * Makes the two server calls for the visitor details screen. getUser shows progress and runs an
 * APICall GET against the GET_CREATE_DUTY_USER URL with a unitId query. validateUserResponse turns
 * that reply into either a user list or an error message for the view. sendVisitorData uploads the
 * form as JSON plus up to four image parts through Retrofit's addVisitor with the admin bearer
 * token, and reports only the HTTP status code. Every callback uses view!!, so a view must be
 * attached while a request is in flight.
 */
package com.veldevan.work360.view.visitors

import com.veldevan.work360.androidmvvm.data.ApiCallinterface
import com.veldevan.work360.androidmvvm.data.ServiceGenerator
import com.veldevan.work360.androidmvvm.data.VisitorForm
import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.presenter.configPresenters.UserModel
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VisitorDetailsPresenter : BasePresenter<VisitorDetailsView>() {

    fun getUser(unit_id: String) {
        // For example, unit_id "7" gives "unitId=7".
        var urlParams = "unitId="
        urlParams += unit_id
        view!!.showProgress()
        APICall(
            null,
            Utils.getHeaders(),  //Header need to be pass here.
            true,
            AppConstants.getUrl(urlParams, "GET_CREATE_DUTY_USER"),
            object : APICall.APIRespose {
                override fun onResponse(result: String) {
                    view!!.hideProgress()
                    validateUserResponse(result)
                }
            }).execute()

    }

    private fun validateUserResponse(result: String) {
        val dutyUserResponse = Gson().fromJson(result, UserModel::class.java)
        // Any of these counts as failure: no parsed reply, a null or non-"true" status, or a null
        // or empty user list.
        if (dutyUserResponse == null || dutyUserResponse.status == null || !dutyUserResponse.status.equals("true", ignoreCase = true) || dutyUserResponse.response == null || dutyUserResponse.response!!.size <= 0) {

            // Sends the parsed message, or "" when nothing could be parsed.
            view!!.errorResponse(if (dutyUserResponse != null) dutyUserResponse.message else "")
        } else {
            if (dutyUserResponse.response != null) {
                view!!.userResponse(dutyUserResponse.response)
            }
        }
    }

    fun sendVisitorData(
        profileImg: MultipartBody.Part?,
        visitorForm: VisitorForm?,
        luggage1: MultipartBody.Part?,
        luggage2: MultipartBody.Part?,
        luggage3: MultipartBody.Part?
    ) {
        view!!.showProgress()
        val api = ServiceGenerator.createService(ApiCallinterface::class.java)
        // The whole form is serialized to one JSON string and sent as a single part typed
        // multipart/form-data.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), Gson().toJson(visitorForm))
        val call = api.addVisitor(body, profileImg, luggage1, luggage2, luggage3, "Bearer " + AppConstants.Token_Admin)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                view!!.hideProgress()
                assert(response.body() != null)
                try {
                    // The view receives only the status code, such as 200 or 401, and never the
                    // body. Exceptions thrown by the view are caught and printed inside the
                    // callback.
                    view!!.visitorDetailsResponse(response.code())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // No reply, so no status code: the view is told with null.
                view!!.hideProgress()
                view!!.visitorDetailsResponse(null)
            }
        })
    }
}
