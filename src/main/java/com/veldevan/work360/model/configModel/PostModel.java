/*
 * Same envelope shape for posts: status and message strings plus a PostResponse list, read through
 * getters only, with no setters here.
 */
package com.veldevan.work360.model.configModel;

import java.util.List;

/**
 * Envelope of the posts list.
 */
public class PostModel {
    private String status;
    private String message;
    private List<PostResponse> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PostResponse> getResponse() {
        return response;
    }
}
