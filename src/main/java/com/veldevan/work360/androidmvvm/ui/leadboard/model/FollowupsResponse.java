package com.veldevan.work360.androidmvvm.ui.leadboard.model;

import java.util.List;

/**
 * Envelope of the user's lead follow-ups.
 */
public class FollowupsResponse {
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
