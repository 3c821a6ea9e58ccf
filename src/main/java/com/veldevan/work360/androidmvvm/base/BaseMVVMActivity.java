/*
 * Inflates the layout given by getLayoutResId through data binding in onCreate and keeps the
 * result in databinding for subclasses. getLayoutResId is called inside onCreate, so it must not
 * depend on state a subclass sets afterwards.
 */
package com.veldevan.work360.androidmvvm.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.util.BaseActivity;

public abstract class BaseMVVMActivity<VM extends BaseViewModel, A extends ViewDataBinding> extends BaseActivity {
    public A databinding;

    protected abstract int getLayoutResId();

    protected abstract VM getViewModel();


  @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutResId());
        databinding = DataBindingUtil.setContentView(this,getLayoutResId());
  }
}
