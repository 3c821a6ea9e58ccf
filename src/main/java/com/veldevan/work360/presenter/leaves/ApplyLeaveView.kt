/*
 * Leave-application view callbacks: a type change, an error message, a network check returning
 * Boolean, the leave dialog and the raw post result.
 */
package com.veldevan.work360.presenter.leaves

import com.veldevan.work360.presenter.ProgressDialogView

interface ApplyLeaveView : ProgressDialogView {
    fun changeType(type: String?)
    fun errorMessage(message: String?)
    fun checkNetConnection(): Boolean
    fun leaveDialogAlert()
    fun postLeaveResponse(result: String?)
}
