/*
 * Supplies ViewModelFactory instances to dagger, taking the Repository from the held Provider.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.data.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Repository> myRepositoryProvider;

  public ViewModelFactory_Factory(Provider<Repository> myRepositoryProvider) {
    this.myRepositoryProvider = myRepositoryProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Asks the provider again on each call and builds a new ViewModelFactory every time. Whether
    // the Repository is shared between those factories depends on the provider.
    return newInstance(myRepositoryProvider.get());
  }

  public static ViewModelFactory_Factory create(Provider<Repository> myRepositoryProvider) {
    return new ViewModelFactory_Factory(myRepositoryProvider);
  }

  public static ViewModelFactory newInstance(Repository repository) {
    return new ViewModelFactory(repository);
  }
}
