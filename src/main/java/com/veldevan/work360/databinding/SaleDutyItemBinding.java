/*
 * Declares the follow-up row binding for the sales lead board: four text views reached by id and
 * two bindable values, the follow-up and the view model, along with factory methods for the
 * sale_duty_item layout. Subclasses implement both setters, which store into mFolloupObj and
 * mViewModel and schedule a rebind; the getters only return those fields. Each overload without a
 * component uses the library's default one.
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
import com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel;
import com.veldevan.work360.androidmvvm.ui.leadboard.model.Response;

/**
 * View holder for R.layout.sale_duty_item, one follow-up on the sales lead board. The adapter
 * fills the texts; a tap on the row asks the view model to dial the lead.
 */
public abstract class SaleDutyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView lastVisitDate;

  @NonNull
  public final TextView loginTime;

  @NonNull
  public final TextView nameCity;

  @NonNull
  public final TextView todayDate;

  @Bindable
  protected Response mFolloupObj;

  @Bindable
  protected SalesLeadBoardViewModel mViewModel;

  /**
   * The views arrive already cast. _localFieldCount counts the observable fields the subclass
   * tracks.
   */
  protected SaleDutyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lastVisitDate, TextView loginTime, TextView nameCity, TextView todayDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastVisitDate = lastVisitDate;
    this.loginTime = loginTime;
    this.nameCity = nameCity;
    this.todayDate = todayDate;
  }

  /**
   * Implementations store the follow-up so that a later tap can pass it on.
   */
  public abstract void setFolloupObj(@Nullable Response folloupObj);

  @Nullable
  public Response getFolloupObj() {
    return mFolloupObj;
  }

  /**
   * Implementations store the view model that handles the row tap.
   */
  public abstract void setViewModel(@Nullable SalesLeadBoardViewModel viewModel);

  @Nullable
  public SalesLeadBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SaleDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root lends only its layout parameters; with true, the row is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaleDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SaleDutyItemBinding>inflateInternal(inflater, R.layout.sale_duty_item, root, attachToRoot, component);
  }

  @NonNull
  public static SaleDutyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaleDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so layout parameters on the layout's root element are not applied.
    return ViewDataBinding.<SaleDutyItemBinding>inflateInternal(inflater, R.layout.sale_duty_item, null, false, component);
  }

  public static SaleDutyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaleDutyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the sale_duty_item layout id, so the view must come from that
    // layout.
    return (SaleDutyItemBinding)bind(component, view, R.layout.sale_duty_item);
  }
}
