/*
 * Adds no callbacks of its own; implementers need only those of BaseNavigation.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

import com.veldevan.work360.androidmvvm.base.BaseNavigation;

public interface SaleEditNavigation extends BaseNavigation {

}
