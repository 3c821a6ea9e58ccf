/*
 * Wraps two kiosk requests for the upload screen. One is a lookup by user name that shows progress
 * until the reply arrives. The other is a multipart upload of the file map to the user's picture
 * endpoint, with no progress. Both replies go raw to ProfileUploadInterface.
 */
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

    public void kioskImformation(String userName) {
        // The name is appended as given; for example, "ann" gives "userName=ann".
        String query = "userName=" + userName;
        String lookupUrl = AppConstants.getUrl(query, "GET_KIOSK_FOUND_DATA");
        profileUploadInterface.showProgress();
        APICall apiCall = new APICall(null, Utils.getHeaders(), true, lookupUrl, result -> {
            profileUploadInterface.hideProgress();
            profileUploadInterface.kioskSearchResponse(result);
        });
        apiCall.execute();
    }

    public void sendImageToServer(Integer userId, HashMap<String, File> filehashmapfiles) {
        // For example, id 7 gives "7/kioskprofilePic", and a null id gives "null/kioskprofilePic".
        String path = userId + "/kioskprofilePic";
        String uploadUrl = AppConstants.getUrl(path, "KIOSK_PROFILE_PIC");
        APICall apiCall = new APICall(filehashmapfiles, Utils.getHeaders(), uploadUrl, result -> {
            profileUploadInterface.sendResponse(result);
        });
        apiCall.execute();
    }
}
