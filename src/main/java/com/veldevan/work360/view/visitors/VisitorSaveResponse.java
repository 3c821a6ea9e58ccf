/*
 * Carries one visit record between screens as a Parcelable with getters only. The Parcel
 * constructor and writeToParcel move the same nine fields in one fixed order.
 */
package com.veldevan.work360.view.visitors;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One visit of a visitor, as listed on the visitors screen and found by the visitor lookup, which
 * passes it on as the Parcelable "Data". Times are "dd-MM-yyyy HH:mm" or "-"; gender 1 is male.
 */
public class VisitorSaveResponse implements Parcelable {
    /**
     * visitId and gender are boxed Integers, so either one can be null.
     */
    private Integer visitId;
    private String firstName;
    private Integer gender;
    private String phoneNumber;
    private String vehcileNo;
    private String typeStr;
    private String visitorImagePath;
    private String visitInTimeStr;
    private String visitOutTimeStr;

    /**
     * Android rebuilds instances through this CREATOR; newArray only sizes an array of nulls.
     */
    public static final Creator<VisitorSaveResponse> CREATOR = new Creator<VisitorSaveResponse>() {
        @Override
        public VisitorSaveResponse createFromParcel(Parcel in) {
            return new VisitorSaveResponse(in);
        }

        @Override
        public VisitorSaveResponse[] newArray(int size) {
            return new VisitorSaveResponse[size];
        }
    };

    protected VisitorSaveResponse(Parcel in) {
        // Reads must follow the order of writeToParcel exactly; swapping two lines would put
        // values in the wrong fields or misread the Parcel.
        visitId = (Integer) in.readValue(Integer.class.getClassLoader());
        firstName = in.readString();
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        phoneNumber = in.readString();
        vehcileNo = in.readString();
        typeStr = in.readString();
        visitorImagePath = in.readString();
        visitInTimeStr = in.readString();
        visitOutTimeStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer with its type, so a null visitId or gender survives the
        // round trip, which writeInt could not carry.
        dest.writeValue(visitId);
        // writeString accepts null, so missing text fields come back as null.
        dest.writeString(firstName);
        dest.writeValue(gender);
        dest.writeString(phoneNumber);
        dest.writeString(vehcileNo);
        dest.writeString(typeStr);
        dest.writeString(visitorImagePath);
        dest.writeString(visitInTimeStr);
        dest.writeString(visitOutTimeStr);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGender() {
        return gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVehcileNo() {
        return vehcileNo;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getVisitorImagePath() {
        return visitorImagePath;
    }

    public String getVisitInTimeStr() {
        return visitInTimeStr;
    }

    public String getVisitOutTimeStr() {
        return visitOutTimeStr;
    }
}
