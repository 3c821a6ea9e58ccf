package com.veldevan.work360.view.changepass

import com.veldevan.work360.presenter.ProgressDialogView

interface ChangePassView : ProgressDialogView {
    fun getUserID(): String

    /**
     * A form check failed; messageId is the string resource to show.
     */
    fun formError(messageId: Int)

    fun errorResponse(errorMessage: String?)

    fun passwordChanged(message: String?)
}
