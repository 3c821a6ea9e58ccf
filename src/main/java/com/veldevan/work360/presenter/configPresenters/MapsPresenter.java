/*
 * Serializes a PostResponse with Gson, posts it to one of two endpoints, and passes the raw reply
 * unchanged to the MapsInterface. The constructor builds one JSON header object that every call
 * reuses. Its bearer token comes from AppConstants.Token_Admin, not from Utils.getHeaders.
 */
package com.veldevan.work360.presenter.configPresenters;

import com.veldevan.work360.asynctasks.APICall;
import com.veldevan.work360.model.configModel.PostResponse;
import com.veldevan.work360.util.AppConstants;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsPresenter {
    private MapsInterface mapsInterface;
    private JSONObject headers;

    public MapsPresenter(MapsInterface mapsInterface) {
        this.mapsInterface = mapsInterface;
        headers = new JSONObject();
        // JSONObject.put declares JSONException, so the puts need this catch; if one fails, the
        // headers stay partly filled and are still used.
        try {
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", "Bearer " + AppConstants.Token_Admin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void postLatLngs(PostResponse postResponse) {
        Gson gson = new Gson();
        String postsUrl = AppConstants.getUrl("", "GET_POSTS");
        // Both posting methods route replies through validateLatLngResponse, so the view cannot
        // tell which endpoint a reply came from.
        new APICall(gson.toJson(postResponse), headers, true, true, postsUrl, result -> validateLatLngResponse(result)).execute();
    }

    public void postPPointsLatLngs(PostResponse postResponse) {
        Gson gson = new Gson();
        String ppointsUrl = AppConstants.getUrl("", "GET_PPOINTS");
        new APICall(gson.toJson(postResponse), headers, true, true, ppointsUrl, result -> validateLatLngResponse(result)).execute();
    }


    private void validateLatLngResponse(String result) {
        mapsInterface.postLatLngResponse(result);
    }
}
