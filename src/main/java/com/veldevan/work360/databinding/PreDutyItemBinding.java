/*
 * Declares the row binding for a previous duty: four views reached by id and the bindable
 * dutyResponse, along with factory methods that inflate or bind the pre_duty_item layout.
 * Subclasses supply setDutyResponse, which stores the value in mDutyResponse and triggers a
 * rebind; getDutyResponse only returns that field. Each overload without a component argument
 * passes the library's default component.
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

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.DutiesResponse;

/**
 * View holder for R.layout.pre_duty_item, one row of the previous duties list. The adapter fills
 * the date and times itself; the binding shows the duty's shift name.
 */
public abstract class PreDutyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView prevDateFormat;

  @NonNull
  public final TextView startTimeIcon;

  @NonNull
  public final TextView timeIcon;

  @NonNull
  public final LinearLayout viewClick;

  @Bindable
  protected DutiesResponse mDutyResponse;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already cast from the mapped slots.
   */
  protected PreDutyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView prevDateFormat, TextView startTimeIcon, TextView timeIcon, LinearLayout viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevDateFormat = prevDateFormat;
    this.startTimeIcon = startTimeIcon;
    this.timeIcon = timeIcon;
    this.viewClick = viewClick;
  }

  /**
   * Implementations store the duty and schedule a rebind that refreshes the shift name.
   */
  public abstract void setDutyResponse(@Nullable DutiesResponse dutyResponse);

  @Nullable
  public DutiesResponse getDutyResponse() {
    return mDutyResponse;
  }

  @NonNull
  public static PreDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters to the inflated row; with
    // true, the row is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreDutyItemBinding>inflateInternal(inflater, R.layout.pre_duty_item, root, attachToRoot, component);
  }

  @NonNull
  public static PreDutyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout parameters on the row's root element are not applied.
    return ViewDataBinding.<PreDutyItemBinding>inflateInternal(inflater, R.layout.pre_duty_item, null, false, component);
  }

  public static PreDutyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreDutyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the pre_duty_item layout id, so the view must come from that
    // layout.
    return (PreDutyItemBinding)bind(component, view, R.layout.pre_duty_item);
  }
}
