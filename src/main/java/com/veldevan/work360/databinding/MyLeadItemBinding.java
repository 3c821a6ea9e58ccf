/*
 * Describes one row of the my-leads list: two TextViews for date and time, plus two bindable
 * variables, the lead model and the MyLeadsViewModel. The setters are abstract, so storing a value
 * and scheduling a rebind happens in the subclass, and the getters return whatever that subclass
 * last stored. The static factories inflate or bind R.layout.my_lead_item through ViewDataBinding
 * and cast the result to this type.
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel;

/**
 * View holder for R.layout.my_lead_item, one lead of the my-leads list. A tap on the row asks the
 * view model to open the lead.
 */
public abstract class MyLeadItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView myLeadsDate;

  @NonNull
  public final TextView myLeadsTime;

  /**
   * Holds the lead shown in this row; it is null until setMyLeadObj is called.
   */
  @Bindable
  protected MyLeadResponseModel mMyLeadObj;

  /**
   * Holds the view model the row's click handling uses; it is null until setViewModel is called.
   */
  @Bindable
  protected MyLeadsViewModel mViewModel;

  /**
   * Takes only the date and time views; other views in the row are not exposed as fields.
   */
  protected MyLeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myLeadsDate, TextView myLeadsTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myLeadsDate = myLeadsDate;
    this.myLeadsTime = myLeadsTime;
  }

  /**
   * An adapter sets this for each row it binds, so a reused row shows the new lead.
   */
  public abstract void setMyLeadObj(@Nullable MyLeadResponseModel myLeadObj);

  @Nullable
  public MyLeadResponseModel getMyLeadObj() {
    return mMyLeadObj;
  }

  /**
   * The row cannot pass a tap on to the view model until this is set.
   */
  public abstract void setViewModel(@Nullable MyLeadsViewModel viewModel);

  @Nullable
  public MyLeadsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MyLeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adapters normally pass the parent with attachToRoot false and let the RecyclerView attach
    // the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyLeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyLeadItemBinding>inflateInternal(inflater, R.layout.my_lead_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyLeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyLeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates my_lead_item with no parent and without attaching.
    return ViewDataBinding.<MyLeadItemBinding>inflateInternal(inflater, R.layout.my_lead_item, null, false, component);
  }

  /**
   * The view must already be a my_lead_item root; the result is cast to this type.
   */
  public static MyLeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyLeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyLeadItemBinding)bind(component, view, R.layout.my_lead_item);
  }
}
