/*
 * Wraps a CreateSaleResponse with a status and an error. SUCCESS_STATE starts with a null error
 * and ERROR_STATE with an empty Throwable; each is one shared instance, so changes to it reach
 * every holder.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.ui.model.CreateSaleResponse;

public class CreateSaleState extends BaseViewState<CreateSaleResponse> {
    public static final CreateSaleState SUCCESS_STATE = new CreateSaleState(new CreateSaleResponse(), Status.SUCCESS, null);
    public static final CreateSaleState ERROR_STATE = new CreateSaleState(new CreateSaleResponse(), Status.ERROR, new Throwable());


    public CreateSaleState(CreateSaleResponse data, Status status, Throwable error) {
        this.data = data;
        this.status = status;
        this.error = error;
    }
}
