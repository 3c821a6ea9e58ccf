package com.veldevan.work360.androidmvvm.ui.model;

/**
 * A lead status ("New Lead", "Needs follow up", "Appointment fixed", ...).
 */
public class StatusResponseModel {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
