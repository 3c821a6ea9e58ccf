/*
 * Receives PreviousLeavePresenter's raw results: the leave list and the details of one leave.
 */
package com.veldevan.work360.presenter.leaves

import com.veldevan.work360.presenter.ProgressDialogView

interface PreviousLeaveView : ProgressDialogView {
    fun LeaveIdResponse(result: String?)
    fun previousResponse(result: String?)

}
