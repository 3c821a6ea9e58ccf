/*
 * Holds the status string and the list of PollModel entries from the polls reply; there is no
 * message field.
 */
package com.veldevan.work360.polls;

import java.util.List;

/**
 * Envelope of the open polls list.
 */
public class PollResponse {
    private String status;
    private List<PollModel> response;

    public String getStatus() {
        return status;
    }

    public List<PollModel> getResponse() {
        return response;
    }
}
