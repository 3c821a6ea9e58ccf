package com.veldevan.work360.androidmvvm.ui.model;

/**
 * A country of a lead's address.
 */
public class CountriesResponseModel {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
