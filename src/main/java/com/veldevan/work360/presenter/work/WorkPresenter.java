/*
 * Drives the work screen's server calls. Each method builds a path or query from its arguments,
 * resolves it with AppConstants.getUrl under a named key, and runs an APICall with
 * Utils.getHeaders. Most methods show progress before sending, then hide it in the callback before
 * handing the raw reply to the matching WorkVew method. getAlarmTimes shows no progress and only
 * prints exceptions that the view throws while handling the reply. Request bodies are DTOs
 * serialized with a default Gson.
 */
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

    public void dutiesImformation(String userId, String date) {
        // Values are concatenated as given; for example, userId "7" and date "d" give
        // "userId=7&dateStr=d".
        String path = "userId=" + userId + "&dateStr=" + date;
        String dutiesInfoUrl = AppConstants.getUrl(path, "GET_DUTIES_INFO");
        workVew.showProgress();
        APICall apiCall = new APICall(null, Utils.getHeaders(), true, dutiesInfoUrl, result -> {
            workVew.hideProgress();
            workVew.response(result);
        });
        apiCall.execute();
    }


    /**
     * For example, the user id "7" becomes the path "7/nextduty".
     */
    public void dutiesNext(String userId) {
        String nextDutyPath = userId + "/nextduty";   //{userId}/nextduty
        String nextDutyUrl = AppConstants.getUrl(nextDutyPath, "NEXT_DUTY");
        workVew.showProgress();
        APICall apiCall = new APICall(null, Utils.getHeaders(), true, nextDutyUrl, result -> {
            workVew.hideProgress();
            workVew.nextDutyResponse(result);
        });
        apiCall.execute();
    }


    /**
     * Sends startDutyObject as the JSON body to "{dutyId}/event".
     */
    public void startDuty(Integer dutyId, StartDutyObject startDutyObject) {
        String path = dutyId + "/event";
        String startDutyUrl = AppConstants.getUrl(path, "START_DUTY");
        Gson gson = new Gson();
        workVew.showProgress();
        APICall apiCall = new APICall(gson.toJson(startDutyObject), Utils.getHeaders(), true, false, startDutyUrl, result -> {
            workVew.hideProgress();
            workVew.startDutyResponse(result);
        });
        apiCall.execute();

    }


    public void getAlarmTimes(Integer dutyId) {
        String path = dutyId + "/traceDetails";
        String alarmTimesUrl = AppConstants.getUrl(path, "GET_ALARM_TIMES");
        APICall apiCall = new APICall(null, Utils.getHeaders(), true, alarmTimesUrl, result -> {
            // The try keeps any exception from alarmsResponse, such as a parse failure, from
            // leaving the callback; the exception is only printed.
            try {
                workVew.alarmsResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        apiCall.execute();

    }

    public void postConfirmation(int eventId, ConformationResponse conformationResponse, int confirmationValue) {
        // The int argument sets only the query parameter, and the DTO is sent separately as the
        // body, so the two can differ. For example, event 5 and value 1 give
        // "5/confirmation?confirmationValue=1".
        String path = eventId + "/confirmation?confirmationValue=" + confirmationValue;
        String confirmationUrl = AppConstants.getUrl(path, "POST_CONFIRMATION");
        Gson gson = new Gson();
        workVew.showProgress();
        APICall apiCall = new APICall(gson.toJson(conformationResponse), Utils.getHeaders(), true, false, confirmationUrl, result -> {
            workVew.hideProgress();
            workVew.reporting(result);
        });
        apiCall.execute();
    }

}
