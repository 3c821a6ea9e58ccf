package com.veldevan.work360.androidmvvm.ui.model;

/**
 * Body of a lead create (POST) or update (PUT, with the lead's and address's ids). dateStr is
 * "yyyy-MM-dd", time "H:m"; both are sent only for the follow-up statuses.
 */
public class CreateSaleBody {
    private Integer id;
    private Integer statusId;
    private Integer vendorId;
    private Integer productId;
    private String name;
    private String mobileNo;
    private String emailId;
    private String dateStr;
    private String time;
    private Address address;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
