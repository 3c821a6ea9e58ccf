/*
 * Callback for raw, possibly null notification response text, plus inherited progress control.
 */
package com.veldevan.work360.presenter.notifications

import com.veldevan.work360.presenter.ProgressDialogView

interface NotificationView : ProgressDialogView {

    fun notificationsResponse(result:String?)
}
