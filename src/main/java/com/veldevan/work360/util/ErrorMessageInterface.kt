/*
 * Contract for progress-dialog views that receive errors through two separate callbacks.
 */
package com.veldevan.work360.util

import com.veldevan.work360.presenter.ProgressDialogView

interface ErrorMessageInterface:
    ProgressDialogView {
    fun errorResponse(errorMessage: String?)
    fun errorResponses(errorMessage: String?)
}
