/*
 * Callbacks receiving raw, possibly null response text for patrol-point fetches and posts.
 */
package com.veldevan.work360.presenter.patrolpoints

import com.veldevan.work360.presenter.ProgressDialogView

interface PatrolPointsView : ProgressDialogView {

    fun patrolPointsResponse(result:String?)
    fun ppointPostResponse(result:String?)
}
