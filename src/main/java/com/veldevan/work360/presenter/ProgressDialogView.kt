/*
 * Lets presenters show and hide a progress indicator around server calls.
 */
package com.veldevan.work360.presenter

interface ProgressDialogView {

    fun showProgress()

    fun hideProgress()

}
