package com.veldevan.work360.dutycreate;

/**
 * A shift of a unit.
 */
public class ShiftResponse {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
