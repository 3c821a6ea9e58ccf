/*
 * Describes one row of the future duties list: four views found by id and a bindable
 * DutiesResponse. setDutyResponse is abstract; FutDutyItemBindingImpl stores the value in
 * mDutyResponse, marks it dirty and schedules the rebind that writes the shift name.
 * getDutyResponse returns that stored value, and the static factories inflate or bind
 * R.layout.fut_duty_item through ViewDataBinding.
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
 * View holder for R.layout.fut_duty_item, one row of the future duties list. The adapter fills
 * the date and times itself; the binding shows the duty's shift name.
 */
public abstract class FutDutyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView futDateFormat;

  @NonNull
  public final TextView startTimeIcon;

  @NonNull
  public final TextView timeIcon;

  @NonNull
  public final LinearLayout viewClick;

  /**
   * Written only by the subclass's setDutyResponse; it stays null until a response is set.
   */
  @Bindable
  protected DutiesResponse mDutyResponse;

  /**
   * Receives the four id-bearing views; the TextView that shows the shift name is kept in the
   * subclass, not here.
   */
  protected FutDutyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView futDateFormat, TextView startTimeIcon, TextView timeIcon, LinearLayout viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.futDateFormat = futDateFormat;
    this.startTimeIcon = startTimeIcon;
    this.timeIcon = timeIcon;
    this.viewClick = viewClick;
  }

  /**
   * The implementation stores the value and requests a rebind, so the text changes on the next
   * frame, not during this call.
   */
  public abstract void setDutyResponse(@Nullable DutiesResponse dutyResponse);

  @Nullable
  public DutiesResponse getDutyResponse() {
    return mDutyResponse;
  }

  @NonNull
  public static FutDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; adapters usually pass the parent with attachToRoot false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FutDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FutDutyItemBinding>inflateInternal(inflater, R.layout.fut_duty_item, root, attachToRoot, component);
  }

  @NonNull
  public static FutDutyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FutDutyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates a row with no parent and attachToRoot false.
    return ViewDataBinding.<FutDutyItemBinding>inflateInternal(inflater, R.layout.fut_duty_item, null, false, component);
  }

  /**
   * The view must be a fut_duty_item root; the binding returned is the one that view already
   * carries or a new one.
   */
  public static FutDutyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FutDutyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FutDutyItemBinding)bind(component, view, R.layout.fut_duty_item);
  }
}
