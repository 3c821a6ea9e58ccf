/*
 * Parcelable lead record that is read from the server and passed between activities. The Parcel
 * constructor and writeToParcel must list the twelve fields in the same order with matching read
 * and write calls, because a Parcel is read back by position. Adding a field means adding it at
 * the same place in both. CREATOR rebuilds single leads or arrays of them.
 */
package com.veldevan.work360.androidmvvm.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sales lead of the user, passed from the list to the details and edit screens.
 * createdTimeStr is "dd-MM-yyyy HH:mm:ss"; dateStr ("yyyy-MM-dd") and time are the follow-up's.
 */
public class MyLeadResponseModel implements Parcelable {
    private Integer id;
    private String name;
    private String mobileNo;
    private String emailId;
    private Integer statusId;
    private String statusName;
    private Integer vendorId;
    private String productName;
    private String dateStr;
    private String time;
    private String createdTimeStr;
    private Address address;

    public static final Creator<MyLeadResponseModel> CREATOR = new Creator<MyLeadResponseModel>() {
        @Override
        public MyLeadResponseModel createFromParcel(Parcel in) {
            return new MyLeadResponseModel(in);
        }

        @Override
        public MyLeadResponseModel[] newArray(int size) {
            return new MyLeadResponseModel[size];
        }
    };

    /**
     * There is no public constructor; Android builds instances through CREATOR.
     */
    protected MyLeadResponseModel(Parcel in) {
        // Integer fields go through readValue so that a missing id, status or vendor stays null
        // instead of becoming 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        mobileNo = in.readString();
        emailId = in.readString();
        statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        statusName = in.readString();
        vendorId = (Integer) in.readValue(Integer.class.getClassLoader());
        productName = in.readString();
        dateStr = in.readString();
        time = in.readString();
        createdTimeStr = in.readString();
        // The nested Address is read with its own class loader and depends on Address reading and
        // writing its fields in matching order. An address written as null by writeParcelable
        // comes back as null.
        address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(mobileNo);
        dest.writeString(emailId);
        dest.writeValue(statusId);
        dest.writeString(statusName);
        dest.writeValue(vendorId);
        dest.writeString(productName);
        dest.writeString(dateStr);
        dest.writeString(time);
        dest.writeString(createdTimeStr);
        // flags is passed on so the nested address is written in the same context.
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        // Neither this class nor Address writes file descriptors.
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getTime() {
        return time;
    }

    public String getCreatedTimeStr() {
        return createdTimeStr;
    }

    public Address getAddress() {
        return address;
    }
}
