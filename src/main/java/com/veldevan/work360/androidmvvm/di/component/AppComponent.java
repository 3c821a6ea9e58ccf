/*
 * Declares the app's singleton-scoped Dagger graph, built from AppModule and ApiModule. Each
 * doInjection overload fills the injectable members of one activity type. Overloads are chosen by
 * the argument's static type, so each activity class needs its own overload.
 */
package com.veldevan.work360.androidmvvm.di.component;

import com.veldevan.work360.androidmvvm.di.module.ApiModule;
import com.veldevan.work360.androidmvvm.di.module.AppModule;
import com.veldevan.work360.androidmvvm.ui.MyLeadsActivity;
import com.veldevan.work360.androidmvvm.ui.MyLeadsImformationActivity;
import com.veldevan.work360.androidmvvm.ui.SaleEditActivity;
import com.veldevan.work360.androidmvvm.ui.SalesLeadBoardActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    void doInjection(SalesLeadBoardActivity activity);

    void doInjection(SaleEditActivity activity);

    void doInjection(MyLeadsActivity activity);

    void doInjection(MyLeadsImformationActivity activity);
}
