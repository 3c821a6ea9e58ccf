/*
 * Read-only holder of the lead board figures. Every count is an Integer, so a figure that was
 * never set stays null rather than 0, and callers that unbox it must check for null first.
 */
package com.veldevan.work360.androidmvvm.ui.model;

/**
 * The salesperson's lead board: who they are and their duty, lead and sales counts.
 */
public class SalesBoardResponseModel {
    private String userName;
    private String empId;
    private String profilePicPath;
    private Integer totalDuties;
    private Integer leadscount;
    private Integer convertedLeadsCount;
    private Integer totalSalesCount;

    public String getUserName() {
        return userName;
    }

    public String getEmpId() {
        return empId;
    }

    /**
     * Returned as received; nothing here checks it for emptiness or joins it to a host.
     */
    public String getProfilePicPath() {
        return profilePicPath;
    }

    public Integer getTotalDuties() {
        return totalDuties;
    }

    public Integer getLeadscount() {
        return leadscount;
    }

    public Integer getConvertedLeadsCount() {
        return convertedLeadsCount;
    }

    public Integer getTotalSalesCount() {
        return totalSalesCount;
    }
}
