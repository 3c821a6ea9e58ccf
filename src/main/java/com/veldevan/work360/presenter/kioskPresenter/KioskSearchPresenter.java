package com.veldevan.work360.presenter.kioskPresenter;

import android.net.Uri;

import com.veldevan.work360.asynctasks.APICall;
import com.veldevan.work360.dtos.StartDutyObject;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

public class KioskSearchPresenter {
    private KioskSearchInterface kioskSearchInterface;

    public KioskSearchPresenter(KioskSearchInterface kioskSearchInterface) {
        this.kioskSearchInterface = kioskSearchInterface;
    }

    /**
     * Looks a user up by name. data goes into the query string URL-encoded, so spaces and "&" stay
     * part of the name.
     */
    public void kioskImformation(String data) {
        String query = "userName=" + Uri.encode(data);
        String kioskUserUrl = AppConstants.getUrl(query, "GET_KIOSK_FOUND_DATA");
        kioskSearchInterface.showProgress();
        new APICall(null, Utils.getHeaders(), true, kioskUserUrl, result -> {
            kioskSearchInterface.hideProgress();
            kioskSearchInterface.kioskSearchResponse(result);
        }).execute();
    }


    /**
     * Sends the start event for dutyId; for example, 42 gives the path "42/event". Progress is
     * hidden before the result is passed on.
     */
    public void startDuty(Integer dutyId, StartDutyObject startDutyObject) {
        String eventPath = dutyId + "/event";
        String eventUrl = AppConstants.getUrl(eventPath, "START_DUTY");
        Gson gson = new Gson();
        kioskSearchInterface.showProgress();
        new APICall(gson.toJson(startDutyObject), Utils.getHeaders(), true, false, eventUrl, result -> {
            kioskSearchInterface.hideProgress();
            kioskSearchInterface.startDutyResponse(result);
        }).execute();

    }


    /**
     * Uploads the files under their map keys. Unlike the other calls here, no progress dialog is
     * shown.
     */
    public void sendImageToServer(String userId, HashMap<String, File> filehashmapfiles) {
        String profilePicPath = userId + "/profilePic";
        String profilePicUrl = AppConstants.getUrl(profilePicPath, "POST_PROFILE_PIC");
        new APICall(filehashmapfiles, Utils.getHeaders(), profilePicUrl, result -> {
            kioskSearchInterface.sendResponse(result);
        }).execute();
    }

}
