/*
 * Shows the signed-in user's leads in a list and opens the details of a lead when it is tapped.
 * onCreate injects the factory, sets the view model as the binding variable and as the navigator,
 * and starts the lead request. It then observes the response state: a non-empty result fills the
 * adapter and shows the list, an empty one shows the no-data text, and an error becomes a toast.
 * viewLeadDetails passes the chosen lead and its address as parcelables to
 * MyLeadsImformationActivity.
 */
package com.veldevan.work360.androidmvvm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.base.BaseApplication;
import com.veldevan.work360.androidmvvm.base.BaseMVVMActivity;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadNavigation;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel;
import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;
import com.veldevan.work360.databinding.ActivityMyLeadsBinding;

import javax.inject.Inject;

public class MyLeadsActivity extends BaseMVVMActivity<MyLeadsViewModel, ActivityMyLeadsBinding> implements MyLeadNavigation {

    @Inject
    ViewModelFactory viewModelFactory;

    @Override
    protected MyLeadsViewModel getViewModel() {
        // ViewModelProviders returns the same activity-scoped instance on each call, so the
        // repeated getViewModel() calls in onCreate all reach one view model, provided
        // viewModelFactory was injected first.
        return ViewModelProviders.of(this, viewModelFactory).get(MyLeadsViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_leads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseApplication) getApplication()).getAppComponent().doInjection(this);

        getViewModel().setNavigatior(this);

        databinding.setViewModel(getViewModel());

        // Starts the lead request with the user id and the values 1 and 10; the outcome arrives
        // only through the response state observed next, so the list is filled asynchronously.
        getViewModel().getLeads(getUserID(), 1, 10);

        getViewModel().getResponseState().observe(this, state -> {
            switch (state.getStatus()) {
                case SUCCESS:
                    try {
                        // A size of zero swaps the list for the no-data text. Any exception in
                        // this chain, such as a null response, is caught and shown as a toast
                        // instead of crashing the screen.
                        if (state.getData().getResponse().size() > 0) {
                            getViewModel().getMyLeadsAdapter().update(state.getData().getResponse());
                            databinding.myLeadsRecycler.setVisibility(View.VISIBLE);
                            databinding.noDataTv.setVisibility(View.GONE);
                        } else {
                            databinding.myLeadsRecycler.setVisibility(View.GONE);
                            databinding.noDataTv.setVisibility(View.VISIBLE);
                        }
                    } catch
                    (Exception e) {
                        toast(e.toString());
                    }
                    break;
                case ERROR:
                    String errorMessage = state.getError().toString();
                    toast(errorMessage);
                    break;
                // Any status other than SUCCESS or ERROR leaves the views as they are.
                default:
                    break;
            }
        });

        getViewModel().setNavigatior(this);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here goes back, whichever view was tapped.
        onBackPressed();
    }

    @Override
    public void viewLeadDetails(MyLeadResponseModel leadResponseModel) {
        Intent getLeadDetailsIntent = new Intent(this, MyLeadsImformationActivity.class);
        Bundle myLeadInfoBundle = new Bundle();
        // These keys, MY_LEAD_MODEL and ADDRESS_JOB, must match the keys
        // MyLeadsImformationActivity reads in its onCreate; the address is also put under its own
        // key.
        myLeadInfoBundle.putParcelable("MY_LEAD_MODEL", leadResponseModel);
        myLeadInfoBundle.putParcelable("ADDRESS_JOB", leadResponseModel.getAddress());
        getLeadDetailsIntent.putExtras(myLeadInfoBundle);
        startActivity(getLeadDetailsIntent);
    }

}
