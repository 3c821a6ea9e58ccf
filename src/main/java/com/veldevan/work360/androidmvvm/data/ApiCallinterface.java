/*
 * Declares the Retrofit endpoints for the sales and visitor API. The paths are relative, so they
 * resolve against the Retrofit base URL. Every method except addVisitor returns an RxJava
 * Observable; addVisitor returns a Call. Only addVisitor, getLeads and createSale send an
 * Authorization header, taken from their String argument.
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

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiCallinterface {
    @Multipart
    @POST("public/v1/visitor")
    Call<ResponseBody> addVisitor(@Part("jsonData") RequestBody jsonData,
                                  @Part MultipartBody.Part photo,
                                  @Part MultipartBody.Part adharFront,
                                  @Part MultipartBody.Part adharBack,
                                  @Part MultipartBody.Part panCard,
                                  @Header("Authorization") String auth);

    @GET("public/v1/sales/status")
    Observable<StatusResponse> getStatuses();

    @GET("public/v1/sales/vendors")
    Observable<VendorResponse> getVendor();

    @GET("public/v1/sales/products")
    Observable<ProductResponse> getProducts();

    @GET("public/v1/sales/countries")
    Observable<CountriesResponse> getCountries();

    @GET("public/v1/posts")
    Observable<PostsResponse> getPosts(@Query("unitId") Integer unitId);

    @GET("public/v1/sales/states/{countryId}")
    Observable<StatesResponse> getStates(@Path("countryId") Integer countryId);

    @GET("public/v1/sales/cities/{stateId}")
    Observable<CitiesResponse> getCities(@Path("stateId") Integer stateId);

    /**
     * Page number and size are sent as query parameters; page 2 of size 10 becomes
     * pageNumber=2&pageSize=10.
     */
    @GET("public/v1/sales/{userId}/allsales")
    Observable<MyLeadResponse> getLeads(@Path("userId") String userId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Header("Authorization") String auth);

    /**
     * Unlike createSale, this request has no user path segment and no Authorization header.
     */
    @PUT("public/v1/sales")
    Observable<CreateSaleResponse> updateSale(@Body CreateSaleBody body);

    @POST("public/v1/sales/{userId}")
    Observable<CreateSaleResponse> createSale(@Path("userId") String userId, @Body CreateSaleBody body, @Header("Authorization") String auth);

    @GET("public/v1/sales/leadboard")
    Observable<SalesBoardResponse> getSalesBoardData();

    @GET("public/v1/sales/{userId}/followup")
    Observable<FollowupsResponse> getFollowUps(@Path("userId") String userId);

}
