/*
 * Loads one page of leads for a user through the repository, subscribing on an IO thread and
 * observing on the main thread. The loading indicator is shown before the request and hidden by
 * both the success and error handlers, each of which posts a shared static CreateMyLeadState to
 * responseState. A selected lead goes straight to the navigator.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.veldevan.work360.androidmvvm.adapter.MyLeadAdapter;
import com.veldevan.work360.androidmvvm.base.BaseViewModel;
import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponse;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyLeadsViewModel extends BaseViewModel<MyLeadNavigation> {
    MutableLiveData<CreateMyLeadState> responseState = new MutableLiveData<>();
    MyLeadAdapter myLeadAdapter;

    public MutableLiveData<CreateMyLeadState> getResponseState() {
        return responseState;
    }

    public MyLeadsViewModel(Repository repository) {
        super(repository);
        // One adapter per view model; getMyLeadsAdapter returns this same instance on every call.
        myLeadAdapter = new MyLeadAdapter(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }


    /**
     * userId, pageNumber and pageSize go to the repository unchanged. The result arrives later
     * through responseState, not as a return value.
     */
    public void getLeads(String userId, int pageNumber, int pageSize) {
        getNavigatior().showLoading();
        disposable.add(repository.getLeads(userId, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::success, this::error));
    }

    public MyLeadAdapter getMyLeadsAdapter() {
        return myLeadAdapter;
    }

    private void error(Throwable e) {
        getNavigatior().hideLoading();
        // ERROR_STATE keeps the last error set on it; the same object is posted on every failure.
        CreateMyLeadState.ERROR_STATE.setError(e);
        responseState.postValue(CreateMyLeadState.ERROR_STATE);
    }

    private void success(MyLeadResponse response) {
        getNavigatior().hideLoading();
        // SUCCESS_STATE is a shared static object whose data is overwritten on each success, so an
        // observer holding it sees the newest page.
        CreateMyLeadState.SUCCESS_STATE.setData(response);
        responseState.postValue(CreateMyLeadState.SUCCESS_STATE);
    }

    public void viewLeads(MyLeadResponseModel myLeadResponseModel) {
        getNavigatior().viewLeadDetails(myLeadResponseModel);
    }
}
