package com.veldevan.work360.presenter.leaves;

import java.util.List;

/**
 * Envelope of the leave list and of a single leave's details (then one entry).
 */
public class LeavesResponse {
    private String status;
    private String error;
    private List<LeavesObject> response;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<LeavesObject> getResponse() {
        return response;
    }
}
