/*
 * Exposes ApiModule.getRequestHeader as a Factory of OkHttpClient. It takes no dependencies, and
 * get delegates straight to the static method, which rejects a null client with a
 * NullPointerException.
 */
package com.veldevan.work360.androidmvvm.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiModule_GetRequestHeaderFactory implements Factory<OkHttpClient> {
    private final ApiModule module;

    public ApiModule_GetRequestHeaderFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return getRequestHeader(module);
    }

    public static ApiModule_GetRequestHeaderFactory create(ApiModule module) {
        return new ApiModule_GetRequestHeaderFactory(module);
    }

    // Without the DoubleCheck wrapping applied in DaggerAppComponent, every call would ask the
    // module for a fresh client.
    public static OkHttpClient getRequestHeader(ApiModule instance) {
        return Preconditions.checkNotNull(instance.getRequestHeader(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
