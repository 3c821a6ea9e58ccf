/*
 * Mutable holder for a duty or notification request: client, unit, post, shift and user are each
 * kept as a display name and a numeric id, alongside a date, an overtime flag, a message and a
 * validity range held as text. Every field is boxed and starts null, so whatever a caller does not
 * set stays null. The getters and setters only read and write their field, with no checks or
 * conversion.
 */
package com.veldevan.work360.presenter.configPresenters;

/**
 * Body of an ad hoc duty (CreateDutyActivity) and of a notification (SendNotification), which
 * fill different fields of it.
 */
public class DutyObject {
    /**
     * Each name and its id are set separately; nothing here ties them together, so setting
     * clientId leaves clientName as it was.
     */
    private String clientName;
    private Integer clientId;
    private String unitName;
    private Integer unitId;
    private String postName;
    private Integer postId;
    private String shiftName;
    private Integer shiftId;
    private String userName;
    private Integer userId;
    /**
     * Date strings are stored exactly as given; no format is checked or parsed in this class.
     */
    private String dateStr;
    /**
     * Boxed Boolean: null means not set, which differs from false.
     */
    private Boolean isOt;
    private String message;
    /**
     * validFromStr and validTillStr are independent strings; nothing here compares them or checks
     * their order.
     */
    private String validFromStr;
    private String validTillStr;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public Integer getShiftId() {
        return shiftId;
    }

    public void setShiftId(Integer shiftId) {
        this.shiftId = shiftId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into a boolean while it is still null
     * gets a NullPointerException.
     */
    public Boolean getIsOt() {
        return isOt;
    }

    public void setIsOt(Boolean isOt) {
        this.isOt = isOt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValidFromStr() {
        return validFromStr;
    }

    public void setValidFromStr(String validFromStr) {
        this.validFromStr = validFromStr;
    }

    public String getValidTillStr() {
        return validTillStr;
    }

    public void setValidTillStr(String validTillStr) {
        this.validTillStr = validTillStr;
    }
}
