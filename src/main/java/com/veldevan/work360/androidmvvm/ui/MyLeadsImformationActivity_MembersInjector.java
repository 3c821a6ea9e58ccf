/*
 * Fills the @Inject viewModelFactory field of MyLeadsImformationActivity for Dagger. The static
 * create wraps a provider, and injectMembers takes one factory from it per call and assigns it to
 * the activity's package-private field. The activity triggers this from onCreate through
 * doInjection, before its getViewModel uses the factory.
 */
package com.veldevan.work360.androidmvvm.ui;

import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLeadsImformationActivity_MembersInjector implements MembersInjector<MyLeadsImformationActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MyLeadsImformationActivity_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyLeadsImformationActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MyLeadsImformationActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyLeadsImformationActivity instance) {
    // A fresh provider.get() runs on each injection; whether it returns a shared factory depends
    // on the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MyLeadsImformationActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
