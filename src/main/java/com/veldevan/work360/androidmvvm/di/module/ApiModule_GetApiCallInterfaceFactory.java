/*
 * Adapts ApiModule.getApiCallInterface to Dagger's Factory interface. get takes a Retrofit from
 * the provider and passes it, together with the module, to the static method. The static method
 * rejects a null result with a NullPointerException that carries the given message.
 */
package com.veldevan.work360.androidmvvm.di.module;

import com.veldevan.work360.androidmvvm.data.ApiCallinterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_GetApiCallInterfaceFactory implements Factory<ApiCallinterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_GetApiCallInterfaceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiCallinterface get() {
    // A Retrofit is requested on every call, and no caching happens here. Within
    // DaggerAppComponent, single instances come from the DoubleCheck wrapping around this factory
    // and the Retrofit provider.
    return getApiCallInterface(module, retrofitProvider.get());
  }

  public static ApiModule_GetApiCallInterfaceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_GetApiCallInterfaceFactory(module, retrofitProvider);
  }

  public static ApiCallinterface getApiCallInterface(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getApiCallInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
