/*
 * Holds the profile reply's status and message strings and a list of this package's Response
 * entries, exposed through getters only.
 */
package com.veldevan.work360.model.profilemodel;

import java.util.List;

/**
 * Envelope of the user profile and device-details replies.
 */
public class ProfileModel {
    private String status;
    private String message;
    private List<Response> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Response> getResponse() {
        return response;
    }
}
