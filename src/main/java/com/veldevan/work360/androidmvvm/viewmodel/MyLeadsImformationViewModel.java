/*
 * Forwards the lead passed to updatesale straight to the navigator's myLeadInfo; it keeps no state
 * of its own and makes no repository call.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.base.BaseViewModel;
import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;

public class MyLeadsImformationViewModel extends BaseViewModel<MyLeadsImformationNavigation> {


    public MyLeadsImformationViewModel(Repository repository) {
        super(repository);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
    public void getMyLeadsImformation() {
    }

    public void updatesale(MyLeadResponseModel myLeadResponseModel) {
        // The navigator must be attached before this is called.
        getNavigatior().myLeadInfo(myLeadResponseModel);
    }


}
