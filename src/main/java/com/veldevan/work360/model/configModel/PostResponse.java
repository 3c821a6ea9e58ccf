/*
 * Plain mutable holder of one post's ids, names and position, with a getter and setter for each
 * field and no checks or conversions between them.
 */
package com.veldevan.work360.model.configModel;

/**
 * A post of a unit; ConfigActivity also sends it back with the post's position set.
 */
public class PostResponse {
    /**
     * Boxed ids and coordinates start null, so an unset value is null rather than 0.
     */
    private Integer id;
    private String name;
    private Integer unitId;
    /**
     * The names are stored as given, apart from the ids; setting unitId does not change unitName.
     */
    private String unitName;
    private String clientName;
    /**
     * Latitude, longitude and altitude are set independently; nothing here requires all three
     * together, and a coordinate stays null until its setter is called.
     */
    private Double latitude;
    private Double longitude;
    private Double altitude;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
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

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }
}
