/*
 * Holds a status string, a message and the list of ShiftResponse entries for a unit; there are
 * only getters, so nothing here assigns them.
 */
package com.veldevan.work360.presenter.configPresenters;

import com.veldevan.work360.dutycreate.ShiftResponse;

import java.util.List;

/**
 * Envelope of a unit's shifts list.
 */
public class ShiftModel {
    private String status;
    private String message;
    private List<ShiftResponse> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ShiftResponse> getResponse() {
        return response;
    }
}
