/*
 * Gson-mapped envelope for a reply listing StatusResponseModel entries, plus the reply's own
 * status string and serverTime integer, exposed through plain getters and setters.
 */
package com.veldevan.work360.androidmvvm.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("response")
    @Expose
    private List<StatusResponseModel> response = null;
    @SerializedName("serverTime")
    @Expose
    private Integer serverTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<StatusResponseModel> getResponse() {
        return response;
    }

    public void setResponse(List<StatusResponseModel> response) {
        this.response = response;
    }

    public Integer getServerTime() {
        return serverTime;
    }

    public void setServerTime(Integer serverTime) {
        this.serverTime = serverTime;
    }

}
