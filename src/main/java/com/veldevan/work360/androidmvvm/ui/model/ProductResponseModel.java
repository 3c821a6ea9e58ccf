package com.veldevan.work360.androidmvvm.ui.model;

/**
 * A product a lead is about.
 */
public class ProductResponseModel {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
