package com.veldevan.work360.presenter.attandance;

/**
 * Body of a duty start or end made from the attendance screen for another user's duty.
 */
public class ResponseAttend {
    private Integer dutyId;
    private Double latitude;
    private Double longitude;
    private Integer type;
    private Integer battery;
    private Integer error;

    public void setDutyId(Integer dutyId) {
        this.dutyId = dutyId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public void setError(Integer error) {
        this.error = error;
    }
}
