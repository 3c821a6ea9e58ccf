package com.veldevan.work360.dtos;

/**
 * A patrol point of the unit; NotificationsAdapter shows notifications with the same model
 * (header, message, validFromStr). configuredStr is "Yes" once the point's position is set.
 */
public class PatrolPointsResponse {
    private Integer id;
    private String name;
    private String configuredStr;
    private Double latitude;
    private Double longitude;
    private Integer maxRadius;
    private String header;
    private String message;
    private String validFromStr;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getConfiguredStr() {
        return configuredStr;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getMaxRadius() {
        return maxRadius;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getValidFromStr() {
        return validFromStr;
    }
}
