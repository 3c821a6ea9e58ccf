package com.veldevan.work360.dtos;

import java.util.List;

/**
 * Envelope of the duty lists (today's duty, next, future and previous duties, the kiosk and
 * attendance lists). It is also stored as JSON in PREF_DUTIES.
 */
public class Duties {
    private String status;
    private String message;
    private String error;
    private List<DutiesResponse> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public List<DutiesResponse> getResponse() {
        return response;
    }
}
