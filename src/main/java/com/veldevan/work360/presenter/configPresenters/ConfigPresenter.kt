/*
 * Loads the lists used to set up a duty: clients, then units for a client, then posts, patrol
 * points, shifts or users for a unit. It also sends duty and notification objects to the server.
 * Most public methods show progress, build their URL from AppConstants with an endpoint key and
 * optional query, and run an APICall whose callback hides progress and passes the raw reply to a
 * validate method. The validate methods parse the reply with Gson, check that status is "true" in
 * any case and that the list is not empty, and report the list or an error to the ConfigInterface.
 */
package com.veldevan.work360.presenter.configPresenters

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.model.configModel.ClientsModel
import com.veldevan.work360.model.configModel.PostModel
import com.veldevan.work360.model.configModel.Response
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * All results and errors go to configInterface; the presenter keeps no other state.
 */
class ConfigPresenter(private val configInterface: ConfigInterface) {

    /**
     * Takes no query; the reply ends in clientsResponse, or in clientsError after errorResponse.
     */
    fun getClients() {
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl("", "GET_CLIENTS")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String) {
                configInterface.hideProgress()
                validateClientsResponse(result)
            }
        }
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }

    /**
     * Sends the duty as Gson JSON; validateDutyObjectResponse turns the reply into sentResponse or
     * errorResponses.
     */
    fun dutyDetailsSend(dutyObject: DutyObject?) {
        val gson = Gson()
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl("", "GET_MOBILE_DUTY")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                configInterface.hideProgress()
                validateDutyObjectResponse(result)
            }
        }
        APICall(gson.toJson(dutyObject), Utils.getHeaders(), true, false, postUrl, asyncResponse).execute()
    }

    /**
     * Sends a DutyObject the same way as dutyDetailsSend, but to the GET_MOBILE_NOTIFICATION
     * endpoint key, with the same reply handling.
     */
    fun notificationDetailsSend(notificationObject: DutyObject?) {
        val gson = Gson()
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl("", "GET_MOBILE_NOTIFICATION")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String?) {
                configInterface.hideProgress()
                validateNotificationObjectResponse(result)
            }
        }
        APICall(gson.toJson(notificationObject), Utils.getHeaders(), true, false, postUrl, asyncResponse).execute()
    }

    /**
     * Status "true" in any case means the server took it (sentResponse); otherwise errorResponses
     * gets the server's message, or "" when no reply came.
     */
    private fun validateDutyObjectResponse(result: String?) {
        // Parsed as a loose JsonObject rather than a model class, so only the status and message
        // fields are read. For example, {"status":"TRUE"} gives sentResponse, while
        // {"status":"false"} with no message gives errorResponses("").
        val reply = Gson().fromJson<JsonObject>(result, JsonObject::class.java)
        if (reply != null && reply.has("status") && reply.get("status").asString.equals("true", ignoreCase = true)) {
            configInterface.sentResponse()
        } else {
            configInterface.errorResponses(if (reply != null && reply.has("message")) reply.get("message").asString else "")
        }
    }

    private fun validateNotificationObjectResponse(result: String?) {
        // A notification's reply reads as a duty's.
        validateDutyObjectResponse(result)
    }

    /**
     * validResponse returns null for a failed or empty reply after it has already called
     * errorResponse, so clientsError is then called with null as well.
     */
    private fun validateClientsResponse(result: String) {
        val clientsResponses = validResponse(result)
        if (clientsResponses != null) {
            if (clientsResponses.isEmpty()) {
                configInterface.clientsError(clientsResponses)
            } else {
                configInterface.clientsResponse(clientsResponses)
            }
        } else {
            configInterface.clientsError(clientsResponses)
        }
    }

    /**
     * Shared by the client and unit replies, which are both parsed as ClientsModel. The list comes
     * back only when status is "true" in any case and it holds at least one entry. Otherwise
     * errorResponse gets the model's message, or "" when Gson gave no model, and null is returned.
     */
    private fun validResponse(result: String): List<Response>? {
        val clientModel = Gson().fromJson<ClientsModel>(result, ClientsModel::class.java)

        if (clientModel != null && clientModel.status != null && clientModel.status.equals("true", ignoreCase = true) && clientModel.response != null && clientModel.response!!.size > 0) {
            return clientModel.response
        } else {
            configInterface.errorResponse(if (clientModel != null) clientModel.message else "")
            return null
        }
    }

    fun getUnits(client_id: String) {
        // For client_id "12" the query is "clientId=12"; AppConstants.getUrl combines it with the
        // GET_UNITS key.
        val queryParam = "clientId=$client_id"
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl(queryParam, "GET_UNITS")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String) {
                configInterface.hideProgress()
                validateUnitsResponse(result)
            }
        }
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }

    /**
     * Same outcome as validateClientsResponse: unitsResponse with a non-empty list, or
     * unitsError(null) after errorResponse.
     */
    private fun validateUnitsResponse(result: String) {
        val unitsResponses = validResponse(result)
        if (unitsResponses != null) {
            if (unitsResponses.isEmpty()) {
                configInterface.unitsError(unitsResponses)
            } else {
                configInterface.unitsResponse(unitsResponses)
            }
        } else {
            configInterface.unitsError(unitsResponses)
        }
    }


    fun getPosts(unit_id: String) {
        val queryParam = "unitId=$unit_id"
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl(queryParam, "GET_POSTS")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String) {
                configInterface.hideProgress()
                validatePostsResponse(result)
            }
        }
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }

    /**
     * Patrol points come back in the posts shape, so this reply also goes through
     * validatePostsResponse and reaches postsResponse.
     */
    fun getPatrolPoints(unit_id: String) {
        val queryParam = "unitId=$unit_id"
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl(queryParam, "GET_PPOINTS")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String) {
                configInterface.hideProgress()
                validatePostsResponse(result)
            }
        }
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }

    fun getShift(unit_id: String) {
        // Here the unit id forms a path part instead of a query, so "7" gives "7/shifts".
        val queryParam = "$unit_id/shifts"
        val postUrl = AppConstants.getUrl(queryParam, "GET_SHIFTS")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String) {
                configInterface.hideProgress()
                validateShiftResponse(result)
            }
        }
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }

    /**
     * Loads the users for a unit; the reply ends in userResponce or errorResponse.
     */
    fun getUser(unit_id: String) {
        val queryParam = "unitId=$unit_id"
        configInterface.showProgress()
        val postUrl = AppConstants.getUrl(queryParam, "GET_CREATE_DUTY_USER")
        val asyncResponse: APICall.APIRespose = object : APICall.APIRespose {
            override fun onResponse(result: String) {
                configInterface.hideProgress()
                validateUserResponse(result)
            }
        }
        APICall(null, Utils.getHeaders(), true, postUrl, asyncResponse).execute()
    }


    private fun validateUserResponse(result: String) {
        // Same check as validResponse, applied to a UserModel. A "true" status with a non-empty
        // list reaches userResponce; anything else sends errorResponse with the message, or "".
        val userModel = Gson().fromJson<UserModel>(result, UserModel::class.java)

        if (userModel != null && userModel.status != null && userModel.status.equals("true", ignoreCase = true) && userModel.response != null && userModel.response!!.size > 0) {
            if (userModel.response != null) {
                configInterface.userResponce(userModel.response)
            }
        } else {
            configInterface.errorResponse(if (userModel != null) userModel.message else "")
        }
    }

    private fun validateShiftResponse(result: String) {
        // A "true" status with at least one shift reaches shiftsResponce; otherwise errorResponse
        // gets the message, or "" when parsing gave null.
        val shiftModel = Gson().fromJson<ShiftModel>(result, ShiftModel::class.java)

        if (shiftModel != null && shiftModel.status != null && shiftModel.status.equals("true", ignoreCase = true) && shiftModel.response != null && shiftModel.response!!.size > 0) {
            if (shiftModel.response != null) {
                configInterface.shiftsResponce(shiftModel.response)
            }
        } else {
            configInterface.errorResponse(if (shiftModel != null) shiftModel.message else "")
        }
    }

    private fun validatePostsResponse(result: String) {
        // Also used for patrol points. A "true" status with a non-empty list reaches
        // postsResponse; anything else goes to errorResponse.
        val postModel = Gson().fromJson<PostModel>(result, PostModel::class.java)

        if (postModel != null && postModel.status != null && postModel.status.equals("true", ignoreCase = true) && postModel.response != null && postModel.response!!.size > 0) {
            if (postModel.response != null) {
                configInterface.postsResponse(postModel.response)
            }
        } else {
            configInterface.errorResponse(if (postModel != null) postModel.message else "")
        }
    }

}
