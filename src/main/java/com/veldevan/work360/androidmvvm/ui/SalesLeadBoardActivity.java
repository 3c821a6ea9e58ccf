/*
 * Dashboard for the signed-in salesperson showing name, employee id, photo, and counts of duties,
 * leads, converted leads and sales, with buttons to create a sale or list leads. onCreate injects
 * the factory, binds the view model and registers the activity as its navigator, then observes two
 * sources. The response state is used only to toast errors, and the LiveData returned by
 * getSalesBoardData fills the header views from its first list entry. The view model calls back
 * through getSignedInUserId and mobileRedirectKeyPad.
 */
package com.veldevan.work360.androidmvvm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.base.BaseApplication;
import com.veldevan.work360.androidmvvm.base.BaseMVVMActivity;
import com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardNavigator;
import com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel;
import com.veldevan.work360.androidmvvm.ui.leadboard.model.Response;
import com.veldevan.work360.androidmvvm.ui.model.SalesBoardResponseModel;
import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;
import com.veldevan.work360.databinding.ActivitySalesLeadBoardBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import javax.inject.Inject;

public class SalesLeadBoardActivity extends BaseMVVMActivity<SalesLeadBoardViewModel, ActivitySalesLeadBoardBinding> implements SalesLeadBoardNavigator {

    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Holds the latest list from the board response; only element 0 is ever read.
     */
    private List<SalesBoardResponseModel> salesBoard;

    @Override
    protected SalesLeadBoardViewModel getViewModel() {
        return ViewModelProviders.of(this, viewModelFactory).get(SalesLeadBoardViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sales_lead_board;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseApplication) getApplication()).getAppComponent().doInjection(this);
        databinding.setViewModel(getViewModel());
        getViewModel().setNavigatior(this);

        // The LiveData returned here is discarded; getDataInitialize calls getSalesBoardData again
        // and observes what that call returns.
        getViewModel().getSalesBoardData();

        getViewModel().getSalesBoardResponseState().observe(this, state -> {
            switch (state.getStatus()) {
                case ERROR:
                    String errorMessage = state.getError().toString();
                    toast(errorMessage);
                    break;
                default:
                    break;
            }
        });

        getDataInitialize();
    }

    private void getDataInitialize() {
        getViewModel().getSalesBoardData().observe(this, apiResponse -> {

            try {
                salesBoard = apiResponse.getResponse();
                // Every field comes from element 0, so an empty or null list throws inside the
                // try. The exception text is then shown as a toast, and the views that were not
                // yet set keep their old text.
                databinding.securityName.setText(salesBoard.get(0).getUserName());
                databinding.dutiesCount.setText(String.valueOf(salesBoard.get(0).getTotalDuties()));
                databinding.leadsCount.setText(String.valueOf(salesBoard.get(0).getLeadscount()));
                databinding.convertedCount.setText(String.valueOf(salesBoard.get(0).getConvertedLeadsCount()));
                databinding.salesCount.setText(String.valueOf(salesBoard.get(0).getTotalSalesCount()));
                databinding.userIdTvNew.setText("Employ ID: "+ salesBoard.get(0).getEmpId());

                // Disk and memory caching are both off, so the picture is loaded fresh each time
                // data arrives, even when the path has not changed; the placeholder shows until
                // the load finishes.
                Glide.with(this)
                        .load(salesBoard.get(0).getProfilePicPath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.profile_bg_img)
                        .into(databinding.profileLogoNew);

            } catch (Exception e) {
                toast(e.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from all three buttons arrive here. The switch opens the two screens, and
        // back_img, which matches neither case, is handled by the separate check below.
        switch (v.getId()) {
            case R.id.create_sale_btn:
                // Opens the editor with no extras, unlike
                // MyLeadsImformationActivity.updateSaleData, which sends a lead to be edited.
                startActivity(new Intent(this, SaleEditActivity.class));
                break;
            case R.id.my_leads_btn:
                startActivity(new Intent(this, MyLeadsActivity.class));
                break;
        }
        if (v.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public String getSignedInUserId() {
        // Gives the view model the id from the base activity's getUserID through the navigator
        // interface.
        return getUserID();
    }

    @Override
    public void mobileRedirectKeyPad(Response response) {
        String mobileNumber = response.getMobileNo();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is involved.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + mobileNumber));
        startActivity(dialIntent);
    }
}
