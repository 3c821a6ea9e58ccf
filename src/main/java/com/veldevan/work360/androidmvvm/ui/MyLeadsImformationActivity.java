/*
 * Shows the details of a single lead taken from the launching intent and can pass that lead on to
 * SaleEditActivity for editing. onCreate reads the lead and its address from the extras, binds the
 * lead to the layout, and splits the created-time string into a date and an hour:minute pair for
 * two text views. updateSaleData sends both parcelables, plus a marker string, on to the edit
 * screen.
 */
package com.veldevan.work360.androidmvvm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.base.BaseApplication;
import com.veldevan.work360.androidmvvm.base.BaseMVVMActivity;
import com.veldevan.work360.androidmvvm.ui.model.Address;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsImformationNavigation;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsImformationViewModel;
import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;
import com.veldevan.work360.databinding.ActivityMyLeadsImformationBinding;

import javax.inject.Inject;

public class MyLeadsImformationActivity extends BaseMVVMActivity<MyLeadsImformationViewModel, ActivityMyLeadsImformationBinding> implements MyLeadsImformationNavigation {

    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Kept from the launch extras so that updateSaleData can forward them; both are null until
     * onCreate has run.
     */
    MyLeadResponseModel myLead;
    Address address;

    @Override
    protected MyLeadsImformationViewModel getViewModel() {
        return ViewModelProviders.of(this, viewModelFactory).get(MyLeadsImformationViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_leads_imformation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseApplication) getApplication()).getAppComponent().doInjection(this);

        // getExtras() is non-null only when the intent carried extras, so this screen expects to
        // be started the way MyLeadsActivity.viewLeadDetails starts it.
        Bundle myLeadInfoBundle = getIntent().getExtras();
        databinding.setMyLeadResponse(myLeadInfoBundle.getParcelable("MY_LEAD_MODEL"));

        myLead = myLeadInfoBundle.getParcelable("MY_LEAD_MODEL");
        address = myLeadInfoBundle.getParcelable("ADDRESS_JOB");
        String createdTime = myLead.getCreatedTimeStr();
        // Expects a date, one space, then a time that has at least hours and minutes. For "X
        // 14:05:33" the date text is "X" and the time text is "14:05", with the seconds dropped; a
        // string with no space or no colon throws here.
        String [] createdParts = createdTime.split(" ");
        String date = createdParts[0];
        String time = createdParts[1];
        String [] timeParts = time.split(":");
        String hourMinute = timeParts[0]+":"+timeParts[1];
        databinding.myLeadsInfoDate.setText(date);
        databinding.myLeadsInfoTime.setText(hourMinute);
        databinding.productNm.setText(myLead.getProductName());
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
        finish();
    }

    public void updateSaleData(View btnview){
        Intent updateSaleDataEdit = new Intent(this, SaleEditActivity.class);
        // The editor receives different keys from the ones this screen reads: MY_LEAD_INFO_EDIT,
        // ADDRESS_JOB_UPDATE, and MyLeadsInfoKey set to "check". SalesLeadBoardActivity opens the
        // same editor without any of them.
        updateSaleDataEdit.putExtra("MY_LEAD_INFO_EDIT", myLead);
        updateSaleDataEdit.putExtra("ADDRESS_JOB_UPDATE", address);
        updateSaleDataEdit.putExtra("MyLeadsInfoKey", "check");
        startActivity(updateSaleDataEdit);
    }

    /**
     * The body is empty, so a call through the navigation interface has no effect.
     */
    @Override
    public void myLeadInfo(MyLeadResponseModel myLeadResponseModel) {

    }
}
