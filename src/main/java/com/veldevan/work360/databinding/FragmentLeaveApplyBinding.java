/*
 * Declares the binding type for the fragment_leave_apply layout, with public final references to
 * eleven of its views and the same two bindable variables as the apply-leave binding, an
 * ApplyLeavePresenter and a LeaveObject. The constructor assigns each view once. Storing and
 * observing the variables is left to a subclass through the abstract setters, and the getters
 * return the stored fields. The static inflate and bind methods create or attach a binding for
 * R.layout.fragment_leave_apply. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.LeaveObject;
import com.veldevan.work360.presenter.leaves.ApplyLeavePresenter;

public abstract class FragmentLeaveApplyBinding extends ViewDataBinding {
  @NonNull
  public final TextView causelLv;

  @NonNull
  public final TextView formatFromDateTv;

  @NonNull
  public final TextView formatToDateTv;

  @NonNull
  public final TextView fromDateTv;

  @NonNull
  public final LinearLayout fromRadio;

  @NonNull
  public final RadioButton fromRadioActive;

  @NonNull
  public final Button leftSwipeBtn;

  @NonNull
  public final Button rightSwipeBtn;

  @NonNull
  public final TextView toDateTv;

  @NonNull
  public final LinearLayout toRadio;

  @NonNull
  public final RadioButton toRadioActive;

  /**
   * Protected so the subclass setter can assign it; null until setPresenter runs.
   */
  @Bindable
  protected ApplyLeavePresenter mPresenter;

  /**
   * Holds the LeaveObject as given to setLeaveObect; getLeaveObect returns this field unchanged,
   * or null if nothing was set.
   */
  @Bindable
  protected LeaveObject mLeaveObect;

  /**
   * The view arguments are stored in the order received, so a subclass must pass each view from
   * this layout in its matching position; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentLeaveApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView causelLv, TextView formatFromDateTv, TextView formatToDateTv, TextView fromDateTv,
      LinearLayout fromRadio, RadioButton fromRadioActive, Button leftSwipeBtn, Button rightSwipeBtn,
      TextView toDateTv, LinearLayout toRadio, RadioButton toRadioActive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.causelLv = causelLv;
    this.formatFromDateTv = formatFromDateTv;
    this.formatToDateTv = formatToDateTv;
    this.fromDateTv = fromDateTv;
    this.fromRadio = fromRadio;
    this.fromRadioActive = fromRadioActive;
    this.leftSwipeBtn = leftSwipeBtn;
    this.rightSwipeBtn = rightSwipeBtn;
    this.toDateTv = toDateTv;
    this.toRadio = toRadio;
    this.toRadioActive = toRadioActive;
  }

  /**
   * Abstract so the subclass can record which variable changed and schedule a rebind as well as
   * store the value.
   */
  public abstract void setPresenter(@Nullable ApplyLeavePresenter presenter);

  @Nullable
  public ApplyLeavePresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setLeaveObect(@Nullable LeaveObject leaveObect);

  @Nullable
  public LeaveObject getLeaveObect() {
    return mLeaveObect;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root; when false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLeaveApplyBinding>inflateInternal(inflater, R.layout.fragment_leave_apply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLeaveApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the result is not attached and gets no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLeaveApplyBinding>inflateInternal(inflater, R.layout.fragment_leave_apply, null, false, component);
  }

  /**
   * Takes a view already inflated from R.layout.fragment_leave_apply and delegates with the
   * default component.
   */
  public static FragmentLeaveApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout id to this type.
   */
  @Deprecated
  public static FragmentLeaveApplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLeaveApplyBinding)bind(component, view, R.layout.fragment_leave_apply);
  }
}
