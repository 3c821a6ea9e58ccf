package com.veldevan.work360.dtos;

import java.util.List;

/**
 * Envelope of the patrol point list; the screens also read the plain replies of the patrol point,
 * alert, confirmation and visitor exit calls with it.
 */
public class PatrolPoints {
    private String status;
    private String message;
    private String error;
    private List<PatrolPointsResponse> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public List<PatrolPointsResponse> getResponse() {
        return response;
    }
}
