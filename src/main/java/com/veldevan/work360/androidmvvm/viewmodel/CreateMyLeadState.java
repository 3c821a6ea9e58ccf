/*
 * Wraps a MyLeadResponse with a status and an error. The two static instances serve as the shared
 * success and error states that MyLeadsViewModel mutates and reposts on each load.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponse;

public class CreateMyLeadState extends BaseViewState<MyLeadResponse> {


    public static final CreateMyLeadState SUCCESS_STATE = new CreateMyLeadState(new MyLeadResponse(), Status.SUCCESS, null);
    public static final CreateMyLeadState ERROR_STATE = new CreateMyLeadState(new MyLeadResponse(), Status.ERROR, new Throwable());


    public CreateMyLeadState(MyLeadResponse data, Status status, Throwable error) {
        this.data = data;
        this.status = status;
        this.error = error;
    }
}
