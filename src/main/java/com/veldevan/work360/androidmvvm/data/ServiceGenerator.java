/*
 * Builds one Retrofit instance with Urls.BASE_URL and a Gson converter when the class loads.
 * createService returns a proxy for the given API interface from that shared instance.
 */
package com.veldevan.work360.androidmvvm.data;

import com.veldevan.work360.androidmvvm.di.module.Urls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Urls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create());
    private static Retrofit retrofit = builder.build();
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
