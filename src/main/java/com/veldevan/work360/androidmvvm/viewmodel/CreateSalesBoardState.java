/*
 * Wraps a SalesBoardResponse with a status and an error. SalesLeadBoardViewModel posts only
 * ERROR_STATE, after setting the failure on that shared static instance.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.ui.model.SalesBoardResponse;

public class CreateSalesBoardState extends BaseViewState<SalesBoardResponse> {
    public static final CreateSalesBoardState SUCCESS_STATE = new CreateSalesBoardState(new SalesBoardResponse(), Status.SUCCESS, null);
    public static final CreateSalesBoardState ERROR_STATE = new CreateSalesBoardState(new SalesBoardResponse(), Status.ERROR, new Throwable());

    public CreateSalesBoardState(SalesBoardResponse data, Status status, Throwable error) {
        this.data = data;
        this.status = status;
        this.error = error;
    }
}
