/*
 * Holds a status string, a message and the list of UserResponse entries for a unit; there are only
 * getters, so nothing here assigns them.
 */
package com.veldevan.work360.presenter.configPresenters;

import com.veldevan.work360.dutycreate.UserResponse;

import java.util.List;

/**
 * Envelope of a unit's users list.
 */
public class UserModel {
    private String status;
    private String message;
    private List<UserResponse> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserResponse> getResponse() {
        return response;
    }
}
