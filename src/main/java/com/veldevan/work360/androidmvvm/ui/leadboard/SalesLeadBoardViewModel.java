/*
 * Fetches sales board data and follow-ups through the repository on an IO thread and delivers them
 * on the main thread, showing the navigator's loading indicator around each request. Failures from
 * both requests post to one shared error LiveData. The navigator must be attached before either
 * load, since both call it at once.
 */
package com.veldevan.work360.androidmvvm.ui.leadboard;

import androidx.lifecycle.MutableLiveData;

import com.veldevan.work360.androidmvvm.adapter.FollowupsAdapter;
import com.veldevan.work360.androidmvvm.base.BaseViewModel;
import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.ui.leadboard.model.Response;
import com.veldevan.work360.androidmvvm.ui.model.SalesBoardResponse;
import com.veldevan.work360.androidmvvm.viewmodel.CreateSalesBoardState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SalesLeadBoardViewModel extends BaseViewModel<SalesLeadBoardNavigator> {
    /**
     * Receives only error states here; nothing in this class posts a success state to it.
     */
    MutableLiveData<CreateSalesBoardState> responseSalesBoardState = new MutableLiveData<>();
    MutableLiveData<SalesBoardResponse> responseSalesBoardMutableLiveData = new MutableLiveData<>();
    FollowupsAdapter leadsAdapter;

    public MutableLiveData<CreateSalesBoardState> getSalesBoardResponseState() {
        return responseSalesBoardState;
    }

    public SalesLeadBoardViewModel(Repository repository) {
        super(repository);

        // Created once with this view model and reused; each follow-ups load refills this same
        // adapter in place rather than replacing it.
        leadsAdapter = new FollowupsAdapter(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<SalesBoardResponse> getSalesBoardData() {
        getNavigatior().showLoading();
        disposable.add(repository.getSalesBoardData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getNavigatior().hideLoading();
                    responseSalesBoardMutableLiveData.postValue(response);
                }, e -> {
                    error(e);
                }));

        // Returns the LiveData at once, before the request finishes; observers get the response
        // later through postValue, and each call starts a new request.
        return responseSalesBoardMutableLiveData;
    }


    private void error(Throwable e) {
        getNavigatior().hideLoading();
        // ERROR_STATE is one static instance, so the error set here stays visible to every holder
        // of that object until the next failure overwrites it.
        CreateSalesBoardState.ERROR_STATE.setError(e);
        responseSalesBoardState.postValue(CreateSalesBoardState.ERROR_STATE);
    }

    public FollowupsAdapter getFollowupsAdapter() {
        getNavigatior().showLoading();
        disposable.add(repository.getFollowUps(getNavigatior().getSignedInUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getNavigatior().hideLoading();
                    leadsAdapter.update(response.getResponse());
                }, e -> {
                    error(e);
                }));

        return leadsAdapter;
    }

    public void redirectCall(Response response) {
        getNavigatior().mobileRedirectKeyPad(response);
    }
}
