package com.veldevan.work360.profileupload;

import com.veldevan.work360.asynctasks.APICall;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.Utils;

import java.io.File;
import java.util.HashMap;

public class ProfileUploadPresenter {

    private ProfileUploadInterface profileUploadInterface;

    public ProfileUploadPresenter(ProfileUploadInterface profileUploadInterface) {
        this.profileUploadInterface = profileUploadInterface;
    }

    /**
     * Same lookup as in KioskSearchPresenter, but it reports to the upload screen.
     */
    public void kioskImformation(String data) {
        String userName = "userName=" + data;
        String getnextdutyinfo = AppConstants.getUrl(userName, "GET_KIOSK_FOUND_DATA");
        profileUploadInterface.showProgress();
        APICall APICall = new APICall(null, Utils.getHeaders(), true, getnextdutyinfo, result -> {
            profileUploadInterface.hideProgress();
            profileUploadInterface.kioskSearchResponse(result);
        });
        APICall.execute();
    }

    /**
     * Uploads to "{userId}/kioskprofilePic" with no progress dialog. The reply goes to
     * sendResponse unparsed.
     */
    public void sendImageToServer(Integer userId, HashMap<String, File> filehashmapfiles) {
        String userName = userId + "/kioskprofilePic";
        String startDuty = AppConstants.getUrl(userName, "KIOSK_PROFILE_PIC");
        APICall APICall = new APICall(filehashmapfiles, Utils.getHeaders(), startDuty, result -> {
            profileUploadInterface.sendResponse(result);
        });
        APICall.execute();
    }
}
