/*
 * Holds the leave form's fields as a BaseObservable. Each setter of a @Bindable field stores the
 * value and calls notifyPropertyChanged with its BR id, so any layout bound to that getter
 * refreshes. userId has neither the annotation nor a notification.
 */
package com.veldevan.work360.dtos;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.veldevan.work360.BR;

import java.util.Calendar;

/**
 * Body of a leave application, bound to the apply-leave layouts. Both dates start at today as
 * "d-M-yyyy", the form the date pickers read them back in; type "1" is sick leave, "2" casual.
 */
public class LeaveObject extends BaseObservable {
    private String userId;
    private String fromDateStr;
    private String toDateStr;
    private String type;
    private String comments;

    public LeaveObject() {
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. Day and month are not zero-padded, so day
        // 5 of month index 2 gives "5-3-" followed by the four-digit year.
        fromDateStr = today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR);
        // Both dates start equal, so an untouched form has a one-day range.
        toDateStr = fromDateStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // No notification is sent, because userId is not @Bindable and no bound view reads it.
        this.userId = userId;
    }

    @Bindable
    public String getFromDateStr() {
        return fromDateStr;
    }

    public void setFromDateStr(String fromDateStr) {
        this.fromDateStr = fromDateStr;
        notifyPropertyChanged(BR.fromDateStr);
    }

    @Bindable
    public String getToDateStr() {
        return toDateStr;
    }

    public void setToDateStr(String toDateStr) {
        this.toDateStr = toDateStr;
        notifyPropertyChanged(BR.toDateStr);
    }

    @Bindable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    @Bindable
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
        notifyPropertyChanged(BR.comments);
    }
}
