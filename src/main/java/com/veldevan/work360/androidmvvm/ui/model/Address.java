/*
 * Parcelable address of a lead. The Parcel constructor and writeToParcel must handle the ten
 * fields in the same order with matching calls, since a Parcel stores values by position and not
 * by name. CREATOR is what Android calls to rebuild an Address, or an array of them, from a
 * Parcel.
 */
package com.veldevan.work360.androidmvvm.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lead's address. The server sends the country, state and city names; a lead create or update
 * sends their ids.
 */
public class Address implements Parcelable {
    private Integer id;
    private String addressLine1;
    private String addressLine2;
    private String pincode;
    private Integer countryId;
    private Integer stateId;
    private Integer cityId;
    private String country;
    private String state;
    private String city;

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Empty constructor for building an address field by field through the setters before it is
     * sent.
     */
    public Address() {
    }

    protected Address(Parcel in) {
        // readValue and writeValue tag each value with its type, so a null Integer survives the
        // round trip, which readInt and writeInt could not manage.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // readString returns null for a string written as null, so absent text fields stay null.
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        pincode = in.readString();
        countryId = (Integer) in.readValue(Integer.class.getClassLoader());
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        country = in.readString();
        state = in.readString();
        city = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(pincode);
        dest.writeValue(countryId);
        dest.writeValue(stateId);
        dest.writeValue(cityId);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * countryId, stateId and cityId have setters but no getters, while country, state and city
     * have only getters, so the ids are only written out and the names only read.
     */
    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }
}
