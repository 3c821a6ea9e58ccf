/*
 * Screen callback that MyLeadsViewModel uses to open the details of one chosen lead.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.base.BaseNavigation;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;

public interface MyLeadNavigation extends BaseNavigation {
    void viewLeadDetails(MyLeadResponseModel myLeadResponseModel);

}
