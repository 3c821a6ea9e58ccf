/*
 * Fills the @Inject viewModelFactory field of MyLeadsActivity for Dagger. create wraps a provider,
 * and each injectMembers call takes one factory from it and writes it into the activity's
 * package-private field. This must run before the activity first calls getViewModel.
 */
package com.veldevan.work360.androidmvvm.ui;

import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLeadsActivity_MembersInjector implements MembersInjector<MyLeadsActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MyLeadsActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyLeadsActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MyLeadsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyLeadsActivity instance) {
    // The provider is asked on every injection, so whether activities share one factory depends on
    // how that provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MyLeadsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
