/*
 * Gson data holder for a visitor record with seventeen fields, each with a plain getter and
 * setter. Every numeric field is a boxed Integer, so a key missing from the JSON leaves that field
 * null rather than 0.
 */
package com.veldevan.work360.androidmvvm.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitorForm {

    @SerializedName("commingFrom")
    @Expose
    private String commingFrom;
    @SerializedName("createdBy")
    @Expose
    private Integer createdBy;
    /**
     * As an Integer, this field holds only 32-bit values, and Gson fails to parse any larger JSON
     * number into it.
     */
    @SerializedName("createdTime")
    @Expose
    private Integer createdTime;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Like the other counts and ids, this stays null when the key is missing or the JSON value is
     * null.
     */
    @SerializedName("noOfPersons")
    @Expose
    private Integer noOfPersons;
    @SerializedName("orgId")
    @Expose
    private Integer orgId;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("updatedBy")
    @Expose
    private Integer updatedBy;
    @SerializedName("updatedTime")
    @Expose
    private Integer updatedTime;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("unitId")
    @Expose
    private Integer unitId;
    @SerializedName("vehcileNo")
    @Expose
    private String vehcileNo;
    @SerializedName("vehcileType")
    @Expose
    private Integer vehcileType;
    @SerializedName("reason")
    @Expose
    private String reason;

    /**
     * Getters return the stored value directly. Any boxed field may be null, and unboxing a null
     * into an int throws NullPointerException.
     */
    public String getCommingFrom() {
        return commingFrom;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public Integer getCreatedTime() {
        return createdTime;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getNoOfPersons() {
        return noOfPersons;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getUpdatedBy() {
        return updatedBy;
    }

    public Integer getUpdatedTime() {
        return updatedTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getVehcileNo() {
        return vehcileNo;
    }

    public Integer getVehcileType() {
        return vehcileType;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Setters store values as given without any checks. With Gson's default settings, null fields
     * are left out when the object is serialized.
     */
    public void setCommingFrom(String commingFrom) {
        this.commingFrom = commingFrom;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Integer createdTime) {
        this.createdTime = createdTime;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNoOfPersons(Integer noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedTime(Integer updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setVehcileNo(String vehcileNo) {
        this.vehcileNo = vehcileNo;
    }

    public void setVehcileType(Integer vehcileType) {
        this.vehcileType = vehcileType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
