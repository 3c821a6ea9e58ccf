/*
 * Runs the sign-in requests and reports their results through the LoginInterface it is built with.
 * login sends orgId, username and password and passes a returned token to tokenResponse.
 * sendMobileDataInfo and getUserProfileDetails each take a token as an argument and send it as a
 * bearer header, to post device details and to fetch the profile. Each request shows progress
 * before it is sent, and each validate method hides progress first, then gives either a success
 * callback or an error message. The presenter keeps no state, so the caller supplies the ids and
 * token on every call.
 */
package com.veldevan.work360.presenter.loginPresenters

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.model.AdminLoginResponse
import com.veldevan.work360.model.profilemodel.ProfileModel
import com.veldevan.work360.util.AppConstants
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

class LoginPresenter(private val loginInterface:  LoginInterface) {
    fun login(orgID: String?, userName: String?, password: String?) {
        try {
        val jsonObject= JSONObject()
            val headers= JSONObject()
            // org.json's put removes a key whose value is null, so a null orgID sends a body with
            // no orgId field.
            jsonObject.put("orgId",orgID)
            jsonObject.put("username",userName)
            jsonObject.put("password",password)

            headers.put("Content-Type","application/json")
            // Progress is shown only after every put has succeeded, so a JSONException leaves no
            // progress showing.
            loginInterface.showProgress()
            val apiCall = APICall(
                jsonObject.toString(),
                headers,
                true,
                AppConstants.getUrl("", "ADMIN_LOGIN"),
                object : APICall.APIRespose {
                    override fun onResponse(result: String) {
                        validateLoginResponse(result)
                    }
                })
            apiCall.execute()


        }
        catch (e: JSONException){
            e.printStackTrace()
        }
    }
    /**
     * Progress is hidden first. A null parse result, as Gson gives for an empty body, or a body
     * that is not the JSON expected, is reported as services down. A response without a token
     * passes its own message on.
     */
    private fun validateLoginResponse(result: String) {
        loginInterface.hideProgress()
        val respose = try { Gson().fromJson(result, AdminLoginResponse::class.java) } catch (e: JsonSyntaxException) { null }
        if(respose != null){
            if(respose.token !=null) {
                loginInterface.tokenResponse(respose.token)
            }
            else{
                loginInterface.errorResponse(respose.message)
            }
        } else{
            loginInterface.errorResponse("Sorry, Currently services are down")
        }

    }
     /**
      * Posts deviceInfo to userId/userdevicedetails/deviceId, e.g. 42/userdevicedetails/abc, with the
      * bearer token in the headers.
      */
     fun sendMobileDataInfo(userId: Int,token: String, deviceId: String,deviceInfo:JSONObject) {
        val path = "$userId"+"/userdevicedetails/"+deviceId
        val headers= JSONObject()
        try {

            headers.put("Content-Type","application/json")
            headers.put("Authorization","Bearer $token")
            // As in login, progress is shown only after both headers are in place.
            loginInterface.showProgress()
            val apiCall = APICall(
                deviceInfo.toString(),
                headers,
                true,
                false,
                AppConstants.getUrl(path, "POST_MOBILE_DATA"),
                object : APICall.APIRespose {
                    override fun onResponse(result: String) {
                        validateMobileResponse(result)
                    }
                })
            apiCall.execute()


        }
        catch (e: JSONException){
            e.printStackTrace()
        }

    }
    /**
     * Success means status equals "true" ignoring case, so "TRUE" passes and "1" does not. Its
     * only effect is to set AppConstants.mobieInfoStatus.value to true, with no view method
     * called. Any other status sends the message to errorResponses rather than errorResponse.
     * Exceptions, such as a malformed body thrown by Gson, are reported as the generic sign-in
     * failure.
     */
    private fun validateMobileResponse(result: String) {
        try {
            loginInterface.hideProgress()
            val profileResponse = Gson().fromJson(result, ProfileModel::class.java)
            if (profileResponse != null && profileResponse.status != null && profileResponse.status.equals("true", ignoreCase = true)) {
                AppConstants.mobieInfoStatus.value = true
            } else {
                assert(profileResponse != null)
                loginInterface.errorResponses(profileResponse!!.message)
            }
        } catch (e: Exception) {
            loginInterface.errorResponse("Sorry could not sign in, try again after sometime")
        }
    }
    /**
     * The path is id= followed by the user id, so userId "15" gives id=15 under the
     * GET_USER_PROFILE key. The request has no body and sends the token as a bearer header.
     */
    fun getUserProfileDetails(userId: String,token: String) {
        val path = "id=$userId"
        val headers= JSONObject()
        try {
            headers.put("Content-Type","application/json")
            headers.put("Authorization","Bearer $token")
            loginInterface.showProgress()
            val apiCall = APICall(
                null,
                headers,
                true,
                AppConstants.getUrl(path, "GET_USER_PROFILE"),
                object : APICall.APIRespose {
                    override fun onResponse(result: String) {
                        validateUserProfileResponse(result)
                    }
                })
                apiCall.execute()

        }
        catch (e: JSONException){
            e.printStackTrace()
        }

    }

    /**
     * Uses the same status test as validateMobileResponse. Only the first element of response is
     * used: it is saved through saveProfileData, then passed to profileResponse. An empty response
     * throws on [0] and, like a malformed body, ends in the generic sign-in message.
     */
    private fun validateUserProfileResponse(result: String) {
        try {
            loginInterface.hideProgress()
            val profileResponse = Gson().fromJson(result, ProfileModel::class.java)
            if (profileResponse != null && profileResponse.status != null && profileResponse.status.equals("true", ignoreCase = true)) {
                loginInterface.saveProfileData(profileResponse.response[0])
                loginInterface.profileResponse(profileResponse.response[0])
            } else {
                assert(profileResponse != null)
                loginInterface.errorResponse(profileResponse!!.message)
            }
        } catch (e: Exception) {
            loginInterface.errorResponse("Sorry could not sign in, try again after sometime")
        }
    }

}
