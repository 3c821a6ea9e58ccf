/*
 * Callbacks a screen implements so a view model can show or hide a loading indicator.
 */
package com.veldevan.work360.androidmvvm.base;

public interface BaseNavigation {

    void showLoading();
    void hideLoading();


}
