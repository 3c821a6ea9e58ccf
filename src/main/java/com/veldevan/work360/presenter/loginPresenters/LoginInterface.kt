/*
 * Login callbacks: a token string and a parsed profile Response, added on top of the inherited
 * error-message and profile-saving callbacks.
 */
package com.veldevan.work360.presenter.loginPresenters

import com.veldevan.work360.model.profilemodel.Response
import com.veldevan.work360.util.ErrorMessageInterface
import com.veldevan.work360.util.SaveProfileResponse

interface LoginInterface: ErrorMessageInterface, SaveProfileResponse {

    fun tokenResponse(response: String?)
    fun profileResponse(response: Response?)
}
