/*
 * A plain mutable holder for one duty event's fields. Each field is a boxed value with a getter
 * and a setter and no checks, so any field that is not set stays null. Callers fill only the
 * fields the event needs.
 */
package com.veldevan.work360.dtos;

/**
 * Body of a duty event: start or end of a duty, a location check, a patrol point visit or an
 * emergency alert.
 */
public class StartDutyObject {
    private Integer dutyId;
    private Integer userId;
    private Double latitude;
    private Double longitude;
    private Integer type;
    private Integer battery;
    private Integer error;
    private Integer trackId;
    private Integer ppointId;

    public Integer getDutyId() {
        return dutyId;
    }

    /**
     * Setters store the value exactly as given, null included, with no validation or range check.
     */
    public void setDutyId(Integer dutyId) {
        this.dutyId = dutyId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public Integer getTrackId() {
        return trackId;
    }

    public void setTrackId(Integer trackId) {
        this.trackId = trackId;
    }

    public Integer getPpointId() {
        return ppointId;
    }

    public void setPpointId(Integer ppointId) {
        this.ppointId = ppointId;
    }
}
