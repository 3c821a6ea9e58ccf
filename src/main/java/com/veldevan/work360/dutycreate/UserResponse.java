package com.veldevan.work360.dutycreate;

/**
 * A user of a unit, offered for a duty or as the person a visitor meets.
 */
public class UserResponse {
    private Integer id;
    private String fullName;
    private String empId;

    public Integer getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmpId() {
        return empId;
    }
}
