/*
 * Adapts ApiModule.getViewModelFactory to Dagger's Factory, producing the framework's
 * ViewModelProvider.Factory type. get resolves a Repository from its provider and passes it with
 * the module to the static method, which throws a NullPointerException if the module returns null.
 * DaggerAppComponent builds its ViewModelFactory directly with the constructor rather than through
 * this class.
 */
package com.veldevan.work360.androidmvvm.di.module;

import androidx.lifecycle.ViewModelProvider;

import com.veldevan.work360.androidmvvm.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiModule_GetViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
    private final ApiModule module;

    private final Provider<Repository> myRepositoryProvider;

    public ApiModule_GetViewModelFactoryFactory(ApiModule module,
                                                Provider<Repository> myRepositoryProvider) {
        this.module = module;
        this.myRepositoryProvider = myRepositoryProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // The Repository is fetched on each call. Whether that returns a shared instance depends
        // on the provider passed to create.
        return getViewModelFactory(module, myRepositoryProvider.get());
    }

    public static ApiModule_GetViewModelFactoryFactory create(ApiModule module,
                                                              Provider<Repository> myRepositoryProvider) {
        return new ApiModule_GetViewModelFactoryFactory(module, myRepositoryProvider);
    }

    // The declared return type is the framework interface, so callers get a
    // ViewModelProvider.Factory and not the app's concrete ViewModelFactory class.
    public static ViewModelProvider.Factory getViewModelFactory(ApiModule instance,
                                                                Repository myRepository) {
        return Preconditions.checkNotNull(instance.getViewModelFactory(myRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
