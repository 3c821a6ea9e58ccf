/*
 * City entry with an id and a display name, read only through getters.
 */
package com.veldevan.work360.androidmvvm.ui.model;

/**
 * A city of a state.
 */
public class CitiesResponseModel {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
