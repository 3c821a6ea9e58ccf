/*
 * Declares the typed handle for the app_common_button layout: two public view references for the
 * alert container and the button label, and a bindable LeaveObject that a concrete subclass stores
 * through setLeaveObject. The inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.app_common_button, filling in DataBindingUtil's default component when none is given;
 * bind wraps an already inflated view.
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
import com.veldevan.work360.dtos.LeaveObject;

public abstract class AppCommonButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertLl;

  @NonNull
  public final TextView btnName;

  /**
   * Null until setLeaveObject is called; getLeaveObject returns it as stored.
   */
  @Bindable
  protected LeaveObject mLeaveObject;

  /**
   * The shown implementation passes 1 for _localFieldCount, one observable slot for the
   * LeaveObject.
   */
  protected AppCommonButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertLl, TextView btnName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertLl = alertLl;
    this.btnName = btnName;
  }

  public abstract void setLeaveObject(@Nullable LeaveObject leaveObject);

  @Nullable
  public LeaveObject getLeaveObject() {
    return mLeaveObject;
  }

  @NonNull
  public static AppCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument deprecated overload, which inflates with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppCommonButtonBinding>inflateInternal(inflater, R.layout.app_common_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppCommonButtonBinding>inflateInternal(inflater, R.layout.app_common_button, null, false, component);
  }

  public static AppCommonButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppCommonButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for view; the result is cast to this
    // type.
    return (AppCommonButtonBinding)bind(component, view, R.layout.app_common_button);
  }
}
