/*
 * Callbacks HelpPresenter drives: progress display plus the raw emergency-alert response string.
 */
package com.veldevan.work360.presenter.help

import com.veldevan.work360.presenter.ProgressDialogView

interface HelpView : ProgressDialogView {
    fun postAlertResponse(result: String?)
}
