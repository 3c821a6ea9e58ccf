package com.veldevan.work360.polls;

/**
 * Reply of a vote; error holds the server's reason when status is not "true".
 */
public class PollSendResponse {
    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
