/*
 * Read-only holder of the user's profile fields: every member is a getter that returns its field
 * unchanged, with no setters or derived values.
 */
package com.veldevan.work360.model.profilemodel;

import java.util.List;

/**
 * The signed-in user's profile, as the server sends it and as it is stored in PREF_PROFILE_RESPONSE.
 * profilePicStatus: "0" none uploaded, "1" awaiting approval, "2" approved.
 */
public class Response {
    private Integer id;
    private String empId;
    private String firstName;
    private String lastName;
    /**
     * fullName is its own field, returned as stored, not built from firstName and lastName.
     */
    private String fullName;
    private String genderStr;
    private String mobileNo;
    private String profilePicPath;
    /**
     * Kept as a String, so the codes must be compared as text, e.g. "2".equals(status), not as
     * numbers.
     */
    private String profilePicStatus;
    /**
     * Null unless filled from outside, since nothing here assigns it.
     */
    private List<String> userRoleNames;

    public Integer getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getProfilePicPath() {
        return profilePicPath;
    }

    public String getProfilePicStatus() {
        return profilePicStatus;
    }

    public List<String> getUserRoleNames() {
        return userRoleNames;
    }
}
