/*
 * Lets VisitorPresenter return the raw visitor lookup reply once progress ends.
 */
package com.veldevan.work360.view.visitors

import com.veldevan.work360.presenter.ProgressDialogView

interface VisitorView: ProgressDialogView {

    fun visitorResponse(result: String?)

}
