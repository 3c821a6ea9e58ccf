/*
 * Fills the @Inject viewModelFactory field of SalesLeadBoardActivity for Dagger. create wraps a
 * provider, and injectMembers takes one factory from it per call and writes it into the activity's
 * package-private field. This has to happen before the activity's getViewModel, which passes that
 * factory to ViewModelProviders.
 */
package com.veldevan.work360.androidmvvm.ui;

import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesLeadBoardActivity_MembersInjector implements MembersInjector<SalesLeadBoardActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SalesLeadBoardActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SalesLeadBoardActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SalesLeadBoardActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SalesLeadBoardActivity instance) {
    // Runs provider.get() on each injection, so the factory the activity receives depends on how
    // the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SalesLeadBoardActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
