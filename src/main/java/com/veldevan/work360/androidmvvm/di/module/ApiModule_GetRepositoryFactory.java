/*
 * Adapts ApiModule.getRepository to Dagger's Factory interface. On each get it asks its provider
 * for an ApiCallinterface and hands it to the module through the static getRepository. A null
 * Repository from the module is turned into a NullPointerException, so callers never receive null.
 */
package com.veldevan.work360.androidmvvm.di.module;

import com.veldevan.work360.androidmvvm.data.ApiCallinterface;
import com.veldevan.work360.androidmvvm.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiModule_GetRepositoryFactory implements Factory<Repository> {
    private final ApiModule module;

    private final Provider<ApiCallinterface> apiCallInterfaceProvider;

    public ApiModule_GetRepositoryFactory(ApiModule module,
                                          Provider<ApiCallinterface> apiCallInterfaceProvider) {
        this.module = module;
        this.apiCallInterfaceProvider = apiCallInterfaceProvider;
    }

    @Override
    public Repository get() {
        // The ApiCallinterface is resolved lazily here, so building this factory does not touch
        // Retrofit. DaggerAppComponent wraps it in DoubleCheck, which makes this body run at most
        // once per component.
        return getRepository(module, apiCallInterfaceProvider.get());
    }

    public static ApiModule_GetRepositoryFactory create(ApiModule module,
                                                        Provider<ApiCallinterface> apiCallInterfaceProvider) {
        return new ApiModule_GetRepositoryFactory(module, apiCallInterfaceProvider);
    }

    // Static so it can be called with an explicit module and interface, without a provider.
    // checkNotNull returns its argument unchanged when that argument is non-null.
    public static Repository getRepository(ApiModule instance, ApiCallinterface apiCallinterface) {
        return Preconditions.checkNotNull(instance.getRepository(apiCallinterface), "Cannot return null from a non-@Nullable @Provides method");
    }
}
