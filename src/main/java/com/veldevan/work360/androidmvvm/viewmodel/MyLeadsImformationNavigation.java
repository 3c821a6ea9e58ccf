/*
 * Screen callback that receives one lead's data when MyLeadsImformationViewModel.updatesale is
 * called.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.base.BaseNavigation;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;

public interface MyLeadsImformationNavigation extends BaseNavigation {
    void myLeadInfo(MyLeadResponseModel myLeadResponseModel);

}
