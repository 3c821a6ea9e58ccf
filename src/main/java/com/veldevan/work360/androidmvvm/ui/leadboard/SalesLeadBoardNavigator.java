/*
 * Screen callbacks for the sales lead board view model: reading the signed-in user id and passing
 * back a chosen Response.
 */
package com.veldevan.work360.androidmvvm.ui.leadboard;

import com.veldevan.work360.androidmvvm.base.BaseNavigation;
import com.veldevan.work360.androidmvvm.ui.leadboard.model.Response;

public interface SalesLeadBoardNavigator extends BaseNavigation {
    String getSignedInUserId();

    void mobileRedirectKeyPad(Response response);
}
