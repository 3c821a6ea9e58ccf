package com.veldevan.work360.view.visitors

import com.veldevan.work360.dutycreate.UserResponse
import com.veldevan.work360.presenter.ProgressDialogView

/**
 * Callbacks from VisitorDetailsPresenter; visitorDetailsResponse receives the HTTP status code of
 * the upload, or null when no reply came.
 */
interface VisitorDetailsView : ProgressDialogView {
    fun userResponse(responses: List<UserResponse>?)
    fun visitorDetailsResponse(result: Int?)
    fun errorResponse(errorMessage: String?)
}
