/*
 * Callbacks by which PollsPresenter hands raw server replies to its screen.
 */
package com.veldevan.work360.polls

import com.veldevan.work360.presenter.ProgressDialogView

interface PollsView : ProgressDialogView {
    fun pollsResponse(result: String?)

    fun sendPollsResponse(result: String?)
}
