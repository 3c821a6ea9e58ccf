/*
 * Gson-mapped envelope for a vendors reply: a status string, a VendorResponseModel list under
 * "response" and a serverTime integer, read and written through plain accessors.
 */
package com.veldevan.work360.androidmvvm.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VendorResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("response")
    @Expose
    private List<VendorResponseModel> response = null;
    @SerializedName("serverTime")
    @Expose
    private Integer serverTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<VendorResponseModel> getResponse() {
        return response;
    }

    public void setResponse(List<VendorResponseModel> response) {
        this.response = response;
    }

    public Integer getServerTime() {
        return serverTime;
    }

    public void setServerTime(Integer serverTime) {
        this.serverTime = serverTime;
    }

}
