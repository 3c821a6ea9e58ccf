/*
 * Sits between the view models and ApiCallinterface. Each method forwards its arguments and
 * returns the interface's Observable unchanged, with no caching or threading added. createSale and
 * getLeads are the only calls that attach an Authorization header, built as "Bearer " plus
 * AppConstants.Token_Admin; the other calls send none.
 */
package com.veldevan.work360.androidmvvm.data;

import com.veldevan.work360.androidmvvm.ui.leadboard.model.FollowupsResponse;
import com.veldevan.work360.androidmvvm.ui.model.CitiesResponse;
import com.veldevan.work360.androidmvvm.ui.model.CountriesResponse;
import com.veldevan.work360.androidmvvm.ui.model.CreateSaleBody;
import com.veldevan.work360.androidmvvm.ui.model.CreateSaleResponse;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponse;
import com.veldevan.work360.androidmvvm.ui.model.PostsResponse;
import com.veldevan.work360.androidmvvm.ui.model.ProductResponse;
import com.veldevan.work360.androidmvvm.ui.model.SalesBoardResponse;
import com.veldevan.work360.androidmvvm.ui.model.StatesResponse;
import com.veldevan.work360.androidmvvm.ui.model.StatusResponse;
import com.veldevan.work360.androidmvvm.ui.model.VendorResponse;
import com.veldevan.work360.util.AppConstants;

import io.reactivex.Observable;

public class Repository {

    ApiCallinterface apiCallInterface;

    public Repository(ApiCallinterface apiCallInterface) {
        this.apiCallInterface = apiCallInterface;
    }

    /**
     * The token is read on each call, so a changed AppConstants value applies to the next request.
     * A null token becomes the text "Bearer null" through string concatenation.
     */
    public Observable<CreateSaleResponse> createSale(String userId, CreateSaleBody body) {
        return apiCallInterface.createSale(userId, body, "Bearer " + AppConstants.Token_Admin);
    }

    public Observable<CreateSaleResponse> updateSale(CreateSaleBody body) {
        return apiCallInterface.updateSale(body);
    }

    public Observable<StatusResponse> getStatuses() {
        return apiCallInterface.getStatuses();
    }

    public Observable<VendorResponse> getVendor() {
        return apiCallInterface.getVendor();
    }

    public Observable<ProductResponse> getProducts() {
        return apiCallInterface.getProducts();
    }

    public Observable<CountriesResponse> getCountries() {
        return apiCallInterface.getCountries();
    }

    public Observable<PostsResponse> getPosts(Integer unitId) {
        return apiCallInterface.getPosts(unitId);
    }

    public Observable<StatesResponse> getStates(Integer countryId) {
        return apiCallInterface.getStates(countryId);
    }

    public Observable<CitiesResponse> getCities(Integer stateId) {
        return apiCallInterface.getCities(stateId);
    }

    /**
     * The third parameter is passed on as the pageSize query value.
     */
    public Observable<MyLeadResponse> getLeads(String userId, int pageNumber, int paeSize) {
        return apiCallInterface.getLeads(userId, pageNumber, paeSize, "Bearer " + AppConstants.Token_Admin);
    }

    public Observable<SalesBoardResponse> getSalesBoardData() {
        return apiCallInterface.getSalesBoardData();
    }

    public Observable<FollowupsResponse> getFollowUps(String userId) {
        return apiCallInterface.getFollowUps(userId);
    }

}
