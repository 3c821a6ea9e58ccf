package com.veldevan.work360.dutyattandance;

/**
 * Reply of a duty start or end event; status "true" on success.
 */
public class StartEndDutyResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
