/*
 * Callbacks the presenter drives: raw server replies, profile refresh, plus inherited progress and
 * profile-saving hooks.
 */
package com.veldevan.work360.facerecognition

import com.veldevan.work360.presenter.ProgressDialogView
import com.veldevan.work360.util.SaveProfileResponse

interface UploadProfilePicView: ProgressDialogView, SaveProfileResponse {
    fun sendResponse(result:String?)
    fun updateProfileView()
}
