/*
 * Receives the lists ConfigPresenter loads for clients, units, posts, shifts and users, along with
 * their error paths and the send result.
 */
package com.veldevan.work360.presenter.configPresenters

import com.veldevan.work360.dutycreate.ShiftResponse
import com.veldevan.work360.dutycreate.UserResponse
import com.veldevan.work360.model.configModel.PostResponse
import com.veldevan.work360.model.configModel.Response
import com.veldevan.work360.util.ErrorMessageInterface

interface ConfigInterface : ErrorMessageInterface {
    fun clientsResponse(response: List<Response>?)

    /**
     * ConfigPresenter calls this with null after it has already reported the server's message
     * through errorResponse.
     */
    fun clientsError(response: List<Response>?)

    fun unitsResponse(responses: List<Response>?)

    fun unitsError(responses: List<Response>?)

    fun postsResponse(responses: List<PostResponse>?)

    fun shiftsResponce(responses: List<ShiftResponse>?)

    fun userResponce(responses: List<UserResponse>?)

    /** The server took the duty or notification sent; a refusal comes to errorResponses. */
    fun sentResponse() {}
}
