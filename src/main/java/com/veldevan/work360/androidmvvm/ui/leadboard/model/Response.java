package com.veldevan.work360.androidmvvm.ui.leadboard.model;

import com.veldevan.work360.androidmvvm.ui.model.Address;

/**
 * A lead to follow up: who to call and when. createdTimeStr is "dd-MM-yyyy HH:mm:ss", dateStr
 * (the follow-up day) "yyyy-MM-dd".
 */
public class Response {
    private String name;
    private String mobileNo;
    private String dateStr;
    private String createdTimeStr;
    private Address address;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getCreatedTimeStr() {
        return createdTimeStr;
    }

    public Address getAddress() {
        return address;
    }
}
