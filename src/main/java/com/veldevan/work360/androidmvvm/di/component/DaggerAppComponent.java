/*
 * Implements AppComponent by wiring a chain of providers: Gson and an OkHttpClient feed Retrofit,
 * Retrofit feeds the API call interface, and that feeds the Repository. Each link is wrapped in
 * DoubleCheck, so it is created once per component instance and then reused. The Builder supplies
 * the ApiModule, creating a default one when none is set. The constructor then runs initialize,
 * and every doInjection call gives the target activity a new ViewModelFactory built around the
 * shared Repository.
 */
package com.veldevan.work360.androidmvvm.di.component;

import com.veldevan.work360.androidmvvm.data.ApiCallinterface;
import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.di.module.ApiModule;
import com.veldevan.work360.androidmvvm.di.module.ApiModule_GetApiCallInterfaceFactory;
import com.veldevan.work360.androidmvvm.di.module.ApiModule_GetRepositoryFactory;
import com.veldevan.work360.androidmvvm.di.module.ApiModule_GetRequestHeaderFactory;
import com.veldevan.work360.androidmvvm.di.module.ApiModule_ProvideGsonFactory;
import com.veldevan.work360.androidmvvm.di.module.ApiModule_ProvideRetrofitFactory;
import com.veldevan.work360.androidmvvm.di.module.AppModule;
import com.veldevan.work360.androidmvvm.ui.MyLeadsActivity;
import com.veldevan.work360.androidmvvm.ui.MyLeadsActivity_MembersInjector;
import com.veldevan.work360.androidmvvm.ui.MyLeadsImformationActivity;
import com.veldevan.work360.androidmvvm.ui.MyLeadsImformationActivity_MembersInjector;
import com.veldevan.work360.androidmvvm.ui.SaleEditActivity;
import com.veldevan.work360.androidmvvm.ui.SaleEditActivity_MembersInjector;
import com.veldevan.work360.androidmvvm.ui.SalesLeadBoardActivity;
import com.veldevan.work360.androidmvvm.ui.SalesLeadBoardActivity_MembersInjector;
import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> getRequestHeaderProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiCallinterface> getApiCallInterfaceProvider;

  private Provider<Repository> getRepositoryProvider;

  // The constructor calls initialize, so every provider field is assigned before any doInjection
  // call can reach getViewModelFactory.
  private DaggerAppComponent(ApiModule apiModuleParam) {

    initialize(apiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static AppComponent create() {
    return new Builder().build();
  }

  // Each call builds a new ViewModelFactory, but the Repository comes from the DoubleCheck
  // provider. Two injected activities therefore get distinct factories that share one Repository.
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getRepositoryProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApiModule apiModuleParam) {
    this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
    this.getRequestHeaderProvider = DoubleCheck.provider(ApiModule_GetRequestHeaderFactory.create(apiModuleParam));
    // Retrofit receives providers rather than instances. Gson and OkHttpClient are created only
    // when Retrofit is first requested, which happens when the first activity is injected.
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideGsonProvider, getRequestHeaderProvider));
    this.getApiCallInterfaceProvider = DoubleCheck.provider(ApiModule_GetApiCallInterfaceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.getRepositoryProvider = DoubleCheck.provider(ApiModule_GetRepositoryFactory.create(apiModuleParam, getApiCallInterfaceProvider));
  }

  @Override
  public void doInjection(SalesLeadBoardActivity activity) {
    injectSalesLeadBoardActivity(activity);
  }

  @Override
  public void doInjection(SaleEditActivity activity) {
    injectSaleEditActivity(activity);
  }

  @Override
  public void doInjection(MyLeadsActivity activity) {
    injectMyLeadsActivity(activity);
  }

  @Override
  public void doInjection(MyLeadsImformationActivity activity) {
    injectMyLeadsImformationActivity(activity);
  }

  private SalesLeadBoardActivity injectSalesLeadBoardActivity(
      SalesLeadBoardActivity instance) {
    // The activity's factory field is set here and not in a constructor. The activity must call
    // doInjection before it reads that field.
    SalesLeadBoardActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private SaleEditActivity injectSaleEditActivity(SaleEditActivity instance) {
    SaleEditActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private MyLeadsActivity injectMyLeadsActivity(MyLeadsActivity instance) {
    MyLeadsActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private MyLeadsImformationActivity injectMyLeadsImformationActivity(
      MyLeadsImformationActivity instance) {
    MyLeadsImformationActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // Preconditions.checkNotNull throws a NullPointerException for a null module, so a null
      // never reaches build.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponent build() {
      // When apiModule was never set, a default ApiModule is created. Builder().build() in create
      // relies on this.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(apiModule);
    }
  }
}
