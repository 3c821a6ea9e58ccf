/*
 * Carries one leave record across an Intent as a Parcelable: writeToParcel writes the ten fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The two boxed numbers go through writeValue and readValue, so a null id or count
 * survives the trip, while the text fields use writeString and readString, which also carry null.
 * The class exposes only getters, so its values do not change through this code once it is built.
 */
package com.veldevan.work360.presenter.leaves;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One leave of the user, passed to LeaveStatus in an Intent. statusStr is APPROVED, REJECTED or
 * PENDING; applyTime is "dd-MM-yyyy HH:mm:ss", the dates "dd-MM-yyyy".
 */
public class LeavesObject implements Parcelable {
    private Integer id;
    private String statusStr;
    private Double individualLeaveCount;
    private String comments;
    private String applyTime;
    private String typeStr;
    private String fromDateStr;
    private String toDateStr;
    private String approverUserDetails;
    private String approverComments;

    /**
     * Android looks this field up by name to rebuild the object on the receiving side; newArray
     * makes the typed array when a list or array of leaves is unparcelled.
     */
    public static final Creator<LeavesObject> CREATOR = new Creator<LeavesObject>() {
        @Override
        public LeavesObject createFromParcel(Parcel in) {
            return new LeavesObject(in);
        }

        @Override
        public LeavesObject[] newArray(int size) {
            return new LeavesObject[size];
        }
    };

    /**
     * The read order must match writeToParcel field for field; swapping two readString calls would
     * quietly swap, say, comments and applyTime instead of failing.
     */
    protected LeavesObject(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        statusStr = in.readString();
        // readValue returns Object, hence the cast; a null written earlier comes back as null.
        individualLeaveCount = (Double) in.readValue(Double.class.getClassLoader());
        comments = in.readString();
        applyTime = in.readString();
        typeStr = in.readString();
        fromDateStr = in.readString();
        toDateStr = in.readString();
        approverUserDetails = in.readString();
        approverComments = in.readString();
    }

    /**
     * A new field has to be written here and read in the constructor at the same position, or
     * every field after it is read one slot off.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(statusStr);
        dest.writeValue(individualLeaveCount);
        dest.writeString(comments);
        dest.writeString(applyTime);
        dest.writeString(typeStr);
        dest.writeString(fromDateStr);
        dest.writeString(toDateStr);
        dest.writeString(approverUserDetails);
        dest.writeString(approverComments);
    }

    /**
     * 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public Double getIndividualLeaveCount() {
        return individualLeaveCount;
    }

    public String getComments() {
        return comments;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getFromDateStr() {
        return fromDateStr;
    }

    public String getToDateStr() {
        return toDateStr;
    }

    public String getApproverUserDetails() {
        return approverUserDetails;
    }

    public String getApproverComments() {
        return approverComments;
    }
}
