package com.veldevan.work360.presenter.work;

import com.veldevan.work360.asynctasks.APICall;
import com.veldevan.work360.dtos.StartDutyObject;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.Utils;
import com.google.gson.Gson;

public class WorkPresenter {
    private WorkVew workVew;

    public WorkPresenter(WorkVew workVew) {
        this.workVew = workVew;
    }

    /**
     * Builds a query such as "userId=7&dateStr=<date>". The date is sent in whatever format the
     * caller passes.
     */
    public void dutiesImformation(String userId, String date) {
        String userName = "userId=" + userId + "&dateStr=" + date;
        String getnextdutyinfo = AppConstants.getUrl(userName, "GET_DUTIES_INFO");
        workVew.showProgress();
        APICall APICall = new APICall(null, Utils.getHeaders(), true, getnextdutyinfo, result -> {
            workVew.hideProgress();
            workVew.response(result);
        });
        APICall.execute();
    }


    /**
     * nextDuty holds the userId; for example, "7" becomes the path "7/nextduty".
     */
    public void dutiesNext(String nextDuty) {
        nextDuty = nextDuty + "/nextduty";   //{userId}/nextduty
        String nextDutyUrl = AppConstants.getUrl(nextDuty, "NEXT_DUTY");
        workVew.showProgress();
        APICall APICall = new APICall(null, Utils.getHeaders(), true, nextDutyUrl, result -> {
            workVew.hideProgress();
            workVew.nextDutyResponse(result);
        });
        APICall.execute();
    }


    /**
     * Sends startDutyObject as the JSON body to "{userId}/event".
     */
    public void startDuty(Integer userId, StartDutyObject startDutyObject) {
        String userName = userId + "/event";
        String startDuty = AppConstants.getUrl(userName, "START_DUTY");
        Gson gson = new Gson();
        workVew.showProgress();
        APICall APICall = new APICall(gson.toJson(startDutyObject), Utils.getHeaders(), true, false, startDuty, result -> {
            workVew.hideProgress();
            workVew.startDutyResponse(result);
        });
        APICall.execute();

    }


    /**
     * Runs without a progress dialog. Any exception thrown by the view callback is printed and
     * swallowed inside the request callback.
     */
    public void getAlarmTimes(Integer userId) {
        String userName = userId + "/traceDetails";
        String startDuty = AppConstants.getUrl(userName, "GET_ALARM_TIMES");
        APICall APICall = new APICall(null, Utils.getHeaders(), true, startDuty, result -> {
            try {
                workVew.alarmsResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        APICall.execute();

    }

    /**
     * confirmationValue goes in the query string while the body carries conformationResponse.
     * Nothing checks that the two match.
     */
    public void postConfirmation(int eventId, ConformationResponse conformationResponse, int confirmationValue) {
        String userName = eventId + "/confirmation?confirmationValue=" + confirmationValue;
        String startDuty = AppConstants.getUrl(userName, "POST_CONFIRMATION");
        Gson gson = new Gson();
        workVew.showProgress();
        APICall APICall = new APICall(gson.toJson(conformationResponse), Utils.getHeaders(), true, false, startDuty, result -> {
            workVew.hideProgress();
            workVew.reporting(result);
        });
        APICall.execute();
    }

}
