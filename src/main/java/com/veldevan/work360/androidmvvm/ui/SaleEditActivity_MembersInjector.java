/*
 * Fills the @Inject viewModelFactory field of SaleEditActivity for Dagger. create wraps a
 * provider, and each injectMembers call takes one factory from it and writes it into the
 * activity's package-private field, so that the activity can build its view model afterwards.
 */
package com.veldevan.work360.androidmvvm.ui;

import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaleEditActivity_MembersInjector implements MembersInjector<SaleEditActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SaleEditActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SaleEditActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SaleEditActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SaleEditActivity instance) {
    // The provider is asked once per injected instance; the activity's field keeps whatever that
    // call returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SaleEditActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
