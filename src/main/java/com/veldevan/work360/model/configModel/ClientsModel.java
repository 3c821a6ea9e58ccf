/*
 * Holds a server reply's status and message strings and its list of Response entries; there are
 * only getters, so nothing here sets them.
 */
package com.veldevan.work360.model.configModel;

import java.util.List;

/**
 * Envelope of the clients and units lists.
 */
public class ClientsModel {
    private String status;
    private String message;
    private List<Response> response;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Response> getResponse() {
        return response;
    }
}
