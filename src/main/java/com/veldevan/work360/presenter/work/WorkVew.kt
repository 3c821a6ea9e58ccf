/*
 * Declares five callbacks, each receiving a nullable raw response string, alongside the inherited
 * progress methods.
 */
package com.veldevan.work360.presenter.work

import com.veldevan.work360.presenter.ProgressDialogView

interface WorkVew : ProgressDialogView {

    fun nextDutyResponse(result:String?)
    fun response(result:String?)
    fun alarmsResponse(result:String?)
    fun reporting(result:String?)
    fun startDutyResponse(result:String?)

}
