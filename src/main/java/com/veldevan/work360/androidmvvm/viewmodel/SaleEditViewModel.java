/*
 * Fetches the lookup lists a sale form needs (statuses, vendors, products, countries, posts,
 * states and cities) and sends create or update requests through the repository. Each request
 * shows loading, runs the repository call on an io thread and observes on the main thread. Loading
 * is hidden again on both the success and the error path. Lookup results land in a LiveData kept
 * per lookup, while create or update results and every failure post a shared CreateSaleState
 * object to responseState. States are fetched by a country id and cities by a state id, and the
 * list helpers turn fetched models into display strings, some led by a placeholder entry.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.veldevan.work360.androidmvvm.base.BaseViewModel;
import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.ui.model.CitiesResponse;
import com.veldevan.work360.androidmvvm.ui.model.CitiesResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.CountriesResponse;
import com.veldevan.work360.androidmvvm.ui.model.CountriesResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.CreateSaleBody;
import com.veldevan.work360.androidmvvm.ui.model.CreateSaleResponse;
import com.veldevan.work360.androidmvvm.ui.model.PostsResponse;
import com.veldevan.work360.androidmvvm.ui.model.ProductResponse;
import com.veldevan.work360.androidmvvm.ui.model.ProductResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.StatesResponse;
import com.veldevan.work360.androidmvvm.ui.model.StatesResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.StatusResponse;
import com.veldevan.work360.androidmvvm.ui.model.StatusResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.VendorResponse;
import com.veldevan.work360.androidmvvm.ui.model.VendorResponseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the sale edit screen. Each lookup fetch posts into its own LiveData, and create or update
 * results and lookup failures go through responseState.
 */
public class SaleEditViewModel extends BaseViewModel<SaleEditNavigation> {
    /**
     * Holds the outcome of the last create or update, or of any failed fetch. The same
     * SUCCESS_STATE or ERROR_STATE object is posted each time, so observers read whatever data or
     * error it carries when the value is delivered.
     */
    MutableLiveData<CreateSaleState> responseState = new MutableLiveData<CreateSaleState>();
    /**
     * Each lookup has one LiveData, created with the view model. Its fetch method returns that
     * same object on every call, so the screen can observe it once and receive each later result.
     */
    MutableLiveData<StatusResponse> statusResponseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<VendorResponse> vendorResponseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<ProductResponse> productResponseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<CountriesResponse> countriesResponseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PostsResponse> postsResponseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<StatesResponse> statesResponseMutableLiveData = new MutableLiveData<>();
    MutableLiveData<CitiesResponse> citiesResponseMutableLiveData = new MutableLiveData<>();

    /**
     * This is the only place create and update results arrive, since those methods return nothing.
     */
    public MutableLiveData<CreateSaleState> getResponseState() {
        return responseState;
    }

    /**
     * The repository goes to the base class, and every fetch below reaches it through the
     * inherited repository field.
     */
    public SaleEditViewModel(Repository repository) {
        super(repository);

    }



    /**
     * Copies each status name in order, so list position i matches statusResponseModel index i.
     * Concatenating with "" turns a null name into the text "null". An empty list gives an empty
     * result, and a null list throws at size().
     */
    public ArrayList<String> getstatusesList(List<StatusResponseModel> statusResponseModel) {
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < statusResponseModel.size(); i++){

            stringList.add(""+statusResponseModel.get(i).getName());

        }
        return stringList;
    }

    /**
     * Keeps input order, and getVendorIdsList walks the same list in the same order, so position i
     * in both results refers to one vendor. A caller can map a picked name to its id by index.
     */
    public ArrayList<String> getVendorList(List<VendorResponseModel> vendorResponseModel) {
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < vendorResponseModel.size(); i++){

            stringList.add(""+vendorResponseModel.get(i).getName());

        }
        return stringList;
    }

    /**
     * Returns ids in input order, parallel to getVendorList: for vendors A with id 7 and B with id
     * 9, the names are [A, B] and the ids are [7, 9].
     */
    public ArrayList<Integer> getVendorIdsList(List<VendorResponseModel> vendorResponseModel) {
        ArrayList<Integer> idList = new ArrayList<>();
        for (int i = 0; i < vendorResponseModel.size(); i++){

            idList.add(vendorResponseModel.get(i).getId());

        }
        return idList;
    }


    /**
     * Names are copied in input order with no placeholder, so list index equals model index, as in
     * getstatusesList.
     */
    public ArrayList<String> getProdList(List<ProductResponseModel> productResponse) {
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < productResponse.size(); i++){

            stringList.add(""+productResponse.get(i).getName());

        }
        return stringList;
    }

    /**
     * Position 0 is the placeholder, so every name sits one place after its model. With three
     * countries the result has four entries, and the name at position 2 is countriesResponse index
     * 1. An empty input still yields the single placeholder.
     */
    public ArrayList<String> getCountriesList(List<CountriesResponseModel> countriesResponse) {
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("Select Country");
        for (int i = 0; i < countriesResponse.size(); i++){

            stringList.add(""+countriesResponse.get(i).getName());

        }
        return stringList;
    }
    /**
     * Offset by one like getCountriesList, so position p greater than 0 maps to statesResponse
     * index p - 1.
     */
    public ArrayList<String> getStatesList(List<StatesResponseModel> statesResponse) {
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("Select State");
        for (int i = 0; i < statesResponse.size(); i++){

            stringList.add(""+statesResponse.get(i).getName());

        }
        return stringList;
    }

    /**
     * Uses the same one-place offset, with position 0 as the placeholder.
     */
    public ArrayList<String> getCitiesList(List<CitiesResponseModel> citiesResponse) {
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("Select City");
        for (int i = 0; i < citiesResponse.size(); i++){

            stringList.add(""+citiesResponse.get(i).getName());

        }
        return stringList;
    }


    public MutableLiveData<StatusResponse> getStatuses() {
        // Loading is shown before subscribing, and the success or error callback hides it.
        getNavigatior().showLoading();
        // The subscription is registered with disposable alongside the view model's other
        // subscriptions. The LiveData is returned at once and is filled later.
        disposable.add(
                repository.getStatuses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    // postValue hands the value to the main thread, and if two
                                    // results are posted before it runs, observers see only the
                                    // later one.
                                    statusResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    // Failures leave statusResponseMutableLiveData untouched and
                                    // go to responseState as ERROR_STATE, as create and update
                                    // failures do, so observers there cannot tell from the state
                                    // alone which call failed.
                                    error(error);
                                }));
        return statusResponseMutableLiveData;
    }

    /**
     * Follows the same flow as getStatuses. Calling it again starts another request that posts
     * into the same LiveData.
     */
    public MutableLiveData<VendorResponse> getVendor() {
        getNavigatior().showLoading();
        disposable.add(
                repository.getVendor()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    vendorResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    error(error);
                                }));
        return vendorResponseMutableLiveData;
    }


    /**
     * Follows the same flow as getStatuses, filling productResponseMutableLiveData.
     */
    public MutableLiveData<ProductResponse> getProducts() {
        getNavigatior().showLoading();
        disposable.add(
                repository.getProducts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    productResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    error(error);
                                }));
        return productResponseMutableLiveData;
    }

    /**
     * Follows the same flow as getStatuses, filling countriesResponseMutableLiveData.
     */
    public MutableLiveData<CountriesResponse> getCountries() {
        getNavigatior().showLoading();
        disposable.add(
                repository.getCountries()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    countriesResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    error(error);
                                }));
        return countriesResponseMutableLiveData;
    }

    /**
     * unitId is passed to the repository unchanged. Results replace any earlier value in
     * postsResponseMutableLiveData.
     */
    public MutableLiveData<PostsResponse> getPosts(Integer unitId) {
        getNavigatior().showLoading();
        disposable.add(
                repository.getPosts(unitId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    postsResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    error(error);
                                }));
        return postsResponseMutableLiveData;
    }

    /**
     * country_id is passed on unchanged. Every call posts into the same LiveData, so the screen
     * ends up holding the states from whichever request finished last.
     */
    public MutableLiveData<StatesResponse> getStates(Integer country_id) {
        getNavigatior().showLoading();
        disposable.add(
                repository.getStates(country_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    statesResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    error(error);
                                }));
        return statesResponseMutableLiveData;
    }

    /**
     * state_id is passed on unchanged. As with getStates, the cities from the request that
     * finishes last are the ones left in the LiveData.
     */
    public MutableLiveData<CitiesResponse> getCities(Integer state_id) {
        getNavigatior().showLoading();
        disposable.add(
                repository.getCities(state_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    getNavigatior().hideLoading();
                                    citiesResponseMutableLiveData.postValue(response);

                                },
                                error -> {
                                    error(error);
                                }));
        return citiesResponseMutableLiveData;
    }



    /**
     * Returns nothing. The result arrives on responseState as SUCCESS_STATE or ERROR_STATE, and
     * both paths hide loading.
     */
    public void updateSale(CreateSaleBody createSaleBody) {
        getNavigatior().showLoading();
        disposable.add(
                repository.updateSale(createSaleBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    // Unlike the lookups, loading is hidden inside success, just
                                    // before the state is posted.
                                    success(response);
                                },
                                error -> {
                                    error(error);
                                }));
    }


    /**
     * userId goes to the repository alongside the body; otherwise this follows the same flow as
     * updateSale.
     */
    public void createSale(String userId, CreateSaleBody createSaleBody) {
        getNavigatior().showLoading();
        disposable.add(
                repository.createSale(userId, createSaleBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    success(response);
                                },
                                error -> {
                                    error(error);
                                }));
    }

    /**
     * Every fetch, create and update uses this one failure handler, so it hides loading for any of
     * them.
     */
    private void error(Throwable error) {
        getNavigatior().hideLoading();
        // ERROR_STATE is one shared object, so setError replaces the error it carried before, and
        // an observer reading it late sees the newest error.
        CreateSaleState.ERROR_STATE.setError(error);
        responseState.postValue(CreateSaleState.ERROR_STATE);
    }

    private void success(CreateSaleResponse createSaleResponse) {
        getNavigatior().hideLoading();
        // SUCCESS_STATE is likewise shared, so a later success replaces the data an earlier one
        // carried.
        CreateSaleState.SUCCESS_STATE.setData(createSaleResponse);
        responseState.postValue(CreateSaleState.SUCCESS_STATE);
    }
}
