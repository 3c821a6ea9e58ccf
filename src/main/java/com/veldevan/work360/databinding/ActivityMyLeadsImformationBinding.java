/*
 * Declares the binding for the activity_my_leads_imformation layout, which has six TextViews for
 * date, phone, status id, time, user and product. It also has two bindable variables, a
 * MyLeadResponseModel and a MyLeadsImformationViewModel. Both setters are abstract, so a subclass
 * controls how new values reach the views, and the getters return whatever was last stored. The
 * inflate and bind factories all resolve to the same layout id, and the overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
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
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsImformationViewModel;

public abstract class ActivityMyLeadsImformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView myLeadsInfoDate;

  @NonNull
  public final TextView myLeadsInfoPhone;

  @NonNull
  public final TextView myLeadsInfoStatusId;

  @NonNull
  public final TextView myLeadsInfoTime;

  @NonNull
  public final TextView myLeadsInfoUser;

  @NonNull
  public final TextView productNm;

  @Bindable
  protected MyLeadResponseModel mMyLeadResponse;

  @Bindable
  protected MyLeadsImformationViewModel mViewmodel;

  /**
   * Takes the six TextViews in the order the subclass passes them after mapping the inflated
   * layout; swapping two arguments would link each field to the wrong view.
   */
  protected ActivityMyLeadsImformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView myLeadsInfoDate, TextView myLeadsInfoPhone,
      TextView myLeadsInfoStatusId, TextView myLeadsInfoTime, TextView myLeadsInfoUser,
      TextView productNm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myLeadsInfoDate = myLeadsInfoDate;
    this.myLeadsInfoPhone = myLeadsInfoPhone;
    this.myLeadsInfoStatusId = myLeadsInfoStatusId;
    this.myLeadsInfoTime = myLeadsInfoTime;
    this.myLeadsInfoUser = myLeadsInfoUser;
    this.productNm = productNm;
  }

  public abstract void setMyLeadResponse(@Nullable MyLeadResponseModel myLeadResponse);

  @Nullable
  public MyLeadResponseModel getMyLeadResponse() {
    return mMyLeadResponse;
  }

  public abstract void setViewmodel(@Nullable MyLeadsImformationViewModel viewmodel);

  @Nullable
  public MyLeadsImformationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityMyLeadsImformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged; with attachToRoot false the view is inflated
    // but not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLeadsImformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMyLeadsImformationBinding>inflateInternal(inflater, R.layout.activity_my_leads_imformation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMyLeadsImformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLeadsImformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMyLeadsImformationBinding>inflateInternal(inflater, R.layout.activity_my_leads_imformation, null, false, bindingComponent);
  }

  public static ActivityMyLeadsImformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyLeadsImformationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind wraps a view that already exists instead of inflating one, and the cast assumes that
    // view came from activity_my_leads_imformation.
    return (ActivityMyLeadsImformationBinding)bind(bindingComponent, view, R.layout.activity_my_leads_imformation);
  }
}
