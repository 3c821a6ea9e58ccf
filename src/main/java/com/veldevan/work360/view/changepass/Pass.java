/*
 * Holds the three change-password fields as an observable data-binding model. Each @Bindable
 * getter gets a BR id, and each setter stores its value and then signals that id so bound views
 * refresh.
 */
package com.veldevan.work360.view.changepass;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.veldevan.work360.BR;

/**
 * The change-password form, bound both ways to its three fields and sent as the request body.
 */
public class Pass extends BaseObservable {
    /**
     * All three fields start null, which ChangePassPresenter treats the same as empty.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmNewPassword;

    @Bindable
    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        notifyPropertyChanged(BR.oldPassword);
    }

    @Bindable
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        notifyPropertyChanged(BR.newPassword);
    }

    @Bindable
    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
        notifyPropertyChanged(BR.confirmNewPassword);
    }
}
