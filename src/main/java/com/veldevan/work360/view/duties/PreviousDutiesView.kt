/*
 * Callbacks that deliver raw previous and future duty responses, plus progress handling.
 */
package com.veldevan.work360.view.duties

import com.veldevan.work360.presenter.ProgressDialogView

interface PreviousDutiesView : ProgressDialogView {

    fun previousResponse(result: String?)
    fun futureResponse(result: String?)
}
