/*
 * Keeps the Repository passed to the constructor, a CompositeDisposable for RxJava subscriptions,
 * and a navigator of type N. The navigator is null until setNavigatior is called.
 */
package com.veldevan.work360.androidmvvm.base;

import androidx.lifecycle.ViewModel;

import com.veldevan.work360.androidmvvm.data.Repository;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel<N> extends ViewModel {

    protected CompositeDisposable disposable = new CompositeDisposable();

    protected Repository repository;

    N navigatior;

    public N getNavigatior() {
        return navigatior;
    }

    public void setNavigatior(N navigatior) {
        this.navigatior = navigatior;
    }

    public BaseViewModel(Repository repository) {
        this.repository = repository;
    }




}
