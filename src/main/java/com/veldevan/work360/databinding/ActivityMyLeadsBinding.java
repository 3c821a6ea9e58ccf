/*
 * Declares the binding for the activity_my_leads layout, exposing a RecyclerView, the LinearLayout
 * that holds it, a no-data TextView and one bindable MyLeadsViewModel. setViewModel is abstract
 * and left to a subclass, while getViewModel returns the stored field. Every inflate and bind
 * factory resolves to the same layout id. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel;

public abstract class ActivityMyLeadsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView myLeadsRecycler;

  @NonNull
  public final LinearLayout myLeadsRecyclerLin;

  @NonNull
  public final TextView noDataTv;

  @Bindable
  protected MyLeadsViewModel mViewModel;

  /**
   * The subclass supplies the three views after it maps the inflated layout; _localFieldCount is
   * how many observed objects the base class tracks.
   */
  protected ActivityMyLeadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView myLeadsRecycler, LinearLayout myLeadsRecyclerLin, TextView noDataTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myLeadsRecycler = myLeadsRecycler;
    this.myLeadsRecyclerLin = myLeadsRecyclerLin;
    this.noDataTv = noDataTv;
  }

  public abstract void setViewModel(@Nullable MyLeadsViewModel viewModel);

  @Nullable
  public MyLeadsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMyLeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through; the view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMyLeadsBinding>inflateInternal(inflater, R.layout.activity_my_leads, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyLeadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and attachToRoot false, the inflated root comes back unattached.
    return ViewDataBinding.<ActivityMyLeadsBinding>inflateInternal(inflater, R.layout.activity_my_leads, null, false, bindingComponent);
  }

  public static ActivityMyLeadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyLeadsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from activity_my_leads.
    return (ActivityMyLeadsBinding)bind(bindingComponent, view, R.layout.activity_my_leads);
  }
}
