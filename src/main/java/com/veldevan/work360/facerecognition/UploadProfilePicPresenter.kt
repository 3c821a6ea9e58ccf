/*
 * Builds server paths from ids, sends images or profile requests through APICall, and passes each
 * reply back to the attached UploadProfilePicView. Every method dereferences view, so attachView
 * must be called first. The upload and recognition calls forward the raw reply to sendResponse,
 * while the profile fetch parses it with Gson and saves the first record.
 */
package com.veldevan.work360.facerecognition

import com.veldevan.work360.asynctasks.APICall
import com.veldevan.work360.model.profilemodel.ProfileModel
import com.veldevan.work360.presenter.notifications.BasePresenter
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.Utils
import com.google.gson.Gson

import java.io.File

class UploadProfilePicPresenter:BasePresenter<UploadProfilePicView>(){
    /**
     * Shows no progress. The path is the user id followed by /profilePic, for example
     * 42/profilePic.
     */
    fun sendImageToServer(user_id:String,images: HashMap<String,File>){
        val postUrl =  user_id+"/profilePic"
        APICall(images,Utils.getHeaders(), AppConstants.getUrl(postUrl,"POST_PROFILE_PIC"), object: APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.sendResponse(result)
            }
        }).execute()
    }

    /**
     * Shows progress before the request and hides it in the callback before forwarding the reply,
     * so sendResponse runs after the progress is dismissed. The path ends in /currentPic.
     */
    fun recogniseImage(user_id:Int,duty_id:Int,event:Int,images: HashMap<String,File>?,hashMapJson: HashMap<String,String>?){
        view!!.showProgress()
        val postUrl =  user_id.toString()+"/duty/"+duty_id+"/event/"+event+"/currentPic"
        APICall(images,hashMapJson,Utils.getHeaders(), AppConstants.getUrl(postUrl,"POST_PROFILE_PIC"), object: APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.sendResponse(result)
            }
        }).execute()
    }
    /**
     * Same flow as recogniseImage, but the path ends in /userAttendanceCurrentPic; this is the
     * method the kiosk screen calls.
     */
    fun recogniseImageAttandance(user_id:Int,duty_id:Int,event:Int,images: HashMap<String,File>?,hashMapJson: HashMap<String,String>?){
        view!!.showProgress()
        val postUrl =  user_id.toString()+"/duty/"+duty_id+"/event/"+event+"/userAttendanceCurrentPic"
        APICall(images,hashMapJson,Utils.getHeaders(), AppConstants.getUrl(postUrl,"POST_PROFILE_PIC"), object: APICall.APIRespose {
            override fun onResponse(result: String?) {
                view!!.hideProgress()
                view!!.sendResponse(result)
            }
        }).execute()
    }

    fun getUserProfileData(userId: String) {
        var url: String
        // For userId 42 this gives id=42, which goes to AppConstants.getUrl with GET_USER_PROFILE.
        url = "id=" + userId
        try {
            view!!.showProgress()
            APICall(null, Utils.getHeaders(), true, AppConstants.getUrl(url, "GET_USER_PROFILE"), object : APICall.APIRespose {
                override fun onResponse(result: String) {
                    view!!.hideProgress()
                    validateUserProfileResponse(result)
                }
            }).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun validateUserProfileResponse(result: String) {
        val profileModel = Gson().fromJson(result, ProfileModel::class.java)
        // Only a status of "true", in any letter case, counts. The first response entry is saved
        // and the view is refreshed. Any other reply is ignored, with progress already hidden.
        if (profileModel != null && profileModel.status != null && profileModel.status.equals("true", ignoreCase = true)) {
            view!!.saveProfileData(profileModel.response.get(0))
            view!!.updateProfileView()
        }
    }
}
