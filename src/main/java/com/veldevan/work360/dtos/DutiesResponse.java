/*
 * Carries one duty as plain fields: its people, times, unit, post and shift, position limits,
 * flags and monthly counts. Each field has a getter, and there are no setters or constructor, so
 * values are filled from outside the class and cannot be changed through it. Every number and flag
 * is a boxed type, so a value that was never filled reads as null rather than 0 or false.
 */
package com.veldevan.work360.dtos;

/**
 * One duty of a user. Times are "dd-MM-yyyy HH:mm:ss" ("-" when not yet), dateStr is "dd-MM-yyyy";
 * status 0 is not started, 1 on duty. The kiosk reply carries the month's counts and, when the user
 * is not mapped to the unit, a message in comments.
 */
public class DutiesResponse {
    private Integer id;
    private Integer userId;
    private String userName;
    private String profilePicPath;
    /**
     * Status is boxed. Comparing it against an int literal unboxes it and throws a
     * NullPointerException when it is null.
     */
    private Integer status;
    private Integer trackType;
    private TraceDtls traceDtls;
    private String dateStr;
    private String startTimeStr;
    private String endTimeStr;
    private String actualStartTimeStr;
    private String actualEndTimeStr;
    private String clientName;
    private String unitId;
    private String unitName;
    private String postName;
    private String shiftName;
    private String postInstructions;
    /**
     * Latitude, longitude and altitude are boxed doubles, so a duty without a position reads null
     * rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Integer maxRadius;
    private Double maxHeight;
    /**
     * Boolean objects: using a null strictAreaCheck or locationTrack directly in a condition
     * unboxes it and throws.
     */
    private Boolean strictAreaCheck;
    private String isConfiguredStr;
    private Boolean locationTrack;
    private String faceRec;
    private String userProfilePicStatus;
    /**
     * Declared as Object, so its runtime type depends on what filled it. Callers must check the
     * type before casting it, for example to String.
     */
    private Object comments;
    /**
     * The counts stay null unless filled, so a reply without them yields null, not 0.
     */
    private Integer montlyDutiesCount;
    private Integer leaveCount;
    private Integer lateDutyCount;

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePicPath() {
        return profilePicPath;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTrackType() {
        return trackType;
    }

    public TraceDtls getTraceDtls() {
        return traceDtls;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getActualStartTimeStr() {
        return actualStartTimeStr;
    }

    public String getActualEndTimeStr() {
        return actualEndTimeStr;
    }

    public String getClientName() {
        return clientName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getPostName() {
        return postName;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getPostInstructions() {
        return postInstructions;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Integer getMaxRadius() {
        return maxRadius;
    }

    public Double getMaxHeight() {
        return maxHeight;
    }

    public Boolean getStrictAreaCheck() {
        return strictAreaCheck;
    }

    public String getIsConfiguredStr() {
        return isConfiguredStr;
    }

    public Boolean getLocationTrack() {
        return locationTrack;
    }

    public String getFaceRec() {
        return faceRec;
    }

    public String getUserProfilePicStatus() {
        return userProfilePicStatus;
    }

    /**
     * Returns the raw object without any conversion.
     */
    public Object getComments() {
        return comments;
    }

    public Integer getMontlyDutiesCount() {
        return montlyDutiesCount;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

    public Integer getLateDutyCount() {
        return lateDutyCount;
    }
}
