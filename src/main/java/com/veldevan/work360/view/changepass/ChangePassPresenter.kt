/*
 * Validates the change-password form and posts it only when it passes, then maps the reply onto
 * ChangePassView. Form errors go out as string resources and server errors as text.
 */
package com.veldevan.work360.view.changepass

import com.veldevan.work360.R
import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.model.profilemodel.ProfileModel
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

/**
 * Checks the form, then sends it to {userId}/resetPassword; the outcome goes to changePassView.
 */
class ChangePassPresenter(private val changePassView: ChangePassView) {

    fun changePass(pass: Pass?) {
        // Checks run in this order: a null form or any blank field gives the fill-all message
        // before the mismatch check. The old password is never compared with the new one.
        if (pass == null || pass.oldPassword.isNullOrEmpty() || pass.newPassword.isNullOrEmpty()
            || pass.confirmNewPassword.isNullOrEmpty()) {
            changePassView.formError(R.string.change_pass_fill_all)
        } else if (pass.newPassword != pass.confirmNewPassword) {
            changePassView.formError(R.string.change_pass_mismatch)
        } else {
            // For user id 42 the path is "42/resetPassword".
            val path = changePassView.getUserID() + "/resetPassword"
            changePassView.showProgress()
            APICall(Gson().toJson(pass), Utils.getHeaders(), true, true,
                AppConstants.getUrl(path, AppConstants.GET_RESET_PASSWARD), object : APICall.APIRespose {
                    override fun onResponse(result: String) {
                        // The progress indicator is hidden before parsing, so it closes on every
                        // reply.
                        changePassView.hideProgress()
                        val response = Gson().fromJson(result, ProfileModel::class.java)
                        if (response != null && response.status.equals(AppConstants.SUCCESS, ignoreCase = true)) {
                            changePassView.passwordChanged(response.message)
                        } else {
                            // Gson gives a null reply for empty text. Either a null reply or a
                            // reply without a message falls back to SERVICES_DOWN, because ?. and
                            // ?: treat both cases alike.
                            changePassView.errorResponse(response?.message ?: AppConstants.SERVICES_DOWN)
                        }
                    }
                }).execute()
        }
    }
}
