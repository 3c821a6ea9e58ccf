package com.veldevan.work360.androidmvvm.ui.model;

/**
 * A vendor a lead can be assigned to.
 */
public class VendorResponseModel {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
