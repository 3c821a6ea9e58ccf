package com.veldevan.work360.model;

/**
 * Reply of /token/generate-token: the token on success, else a message.
 */
public class AdminLoginResponse {
    private String token;
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
