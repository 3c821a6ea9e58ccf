/*
 * Screen contract receiving raw results of list fetch and out-time update.
 */
package com.veldevan.work360.view.visitors

import com.veldevan.work360.presenter.ProgressDialogView

interface VisitorsView: ProgressDialogView {
    fun visitorsResponse(result: String?)
    fun putResponse(result: String?)

}
