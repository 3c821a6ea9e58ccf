package com.veldevan.work360.androidmvvm.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.veldevan.work360.androidmvvm.data.ApiCallinterface;
import com.veldevan.work360.androidmvvm.data.Repository;
import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST client of the sales screens: Retrofit on Urls.BASE_URL with Gson and RxJava2.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    OkHttpClient getRequestHeader() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    ApiCallinterface getApiCallInterface(Retrofit retrofit) {
        return retrofit.create(ApiCallinterface.class);
    }

    @Provides
    @Singleton
    Repository getRepository(ApiCallinterface apiCallInterface) {
        return new Repository(apiCallInterface);
    }

    @Provides
    @Singleton
    ViewModelProvider.Factory getViewModelFactory(Repository repository) {
        return new ViewModelFactory(repository);
    }
}
