/*
 * Declares the binding type for the fragment_apply_leave layout, with public final references to
 * seven of its views and two bindable variables, a presenter and a LeaveObject. The constructor
 * sets the view references once. The setters for the two variables are abstract and left to a
 * subclass, while the getters just return what that subclass stored. The static inflate methods
 * inflate the layout through ViewDataBinding.inflateInternal, and bind wraps a view that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.LeaveObject;
import com.veldevan.work360.presenter.leaves.ApplyLeavePresenter;

public abstract class FragmentApplyLeaveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertLl;

  @NonNull
  public final TextView btnName;

  @NonNull
  public final TextView casualLvTv;

  @NonNull
  public final EditText commentsTv;

  @NonNull
  public final TextView fromDateTv;

  @NonNull
  public final TextView sickLvTv;

  @NonNull
  public final TextView toDateTv;

  /**
   * Protected so the subclass setter can store the value; stays null until setPresenter is called,
   * and getPresenter returns it unchanged.
   */
  @Bindable
  protected ApplyLeavePresenter mPresenter;

  @Bindable
  protected LeaveObject mLeaveObect;

  /**
   * _localFieldCount is the number of observable slots the subclass watches and is passed straight
   * to ViewDataBinding; the view arguments must be views of this layout, and their order is fixed
   * by the subclass.
   */
  protected FragmentApplyLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertLl, TextView btnName, TextView casualLvTv, EditText commentsTv,
      TextView fromDateTv, TextView sickLvTv, TextView toDateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertLl = alertLl;
    this.btnName = btnName;
    this.casualLvTv = casualLvTv;
    this.commentsTv = commentsTv;
    this.fromDateTv = fromDateTv;
    this.sickLvTv = sickLvTv;
    this.toDateTv = toDateTv;
  }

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
   * With attachToRoot false, root only lends layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static FragmentApplyLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApplyLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentApplyLeaveBinding>inflateInternal(inflater, R.layout.fragment_apply_leave, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentApplyLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApplyLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentApplyLeaveBinding>inflateInternal(inflater, R.layout.fragment_apply_leave, null, false, component);
  }

  /**
   * For a view already inflated from R.layout.fragment_apply_leave; the component-free overload
   * delegates with the default component.
   */
  public static FragmentApplyLeaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApplyLeaveBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentApplyLeaveBinding)bind(component, view, R.layout.fragment_apply_leave);
  }
}
