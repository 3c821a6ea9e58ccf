/*
 * Declares the binding for the activity_change_password layout: three password text fields and two
 * bindable variables, a Pass that holds the entered values and a ChangePassPresenter. The setters
 * are abstract, so a subclass decides how a new value reaches the views, while the getters return
 * the stored fields. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal
 * or bind with the same layout id. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.R;
import com.veldevan.work360.view.changepass.ChangePassPresenter;
import com.veldevan.work360.view.changepass.Pass;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText comformTv;

  @NonNull
  public final TextInputEditText currentTv;

  @NonNull
  public final TextInputEditText newpasswordTv;

  @Bindable
  protected Pass mPass;

  @Bindable
  protected ChangePassPresenter mPresenter;

  /**
   * Stores the text fields that the subclass pulls out of the inflated layout; _localFieldCount
   * tells the base class how many observed objects it tracks.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText comformTv, TextInputEditText currentTv, TextInputEditText newpasswordTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comformTv = comformTv;
    this.currentTv = currentTv;
    this.newpasswordTv = newpasswordTv;
  }

  public abstract void setPass(@Nullable Pass pass);

  @Nullable
  public Pass getPass() {
    return mPass;
  }

  public abstract void setPresenter(@Nullable ChangePassPresenter presenter);

  @Nullable
  public ChangePassPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged; with attachToRoot false the view is inflated
    // but not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and attachToRoot false, so the returned root is not attached to
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, bindingComponent);
  }

  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind wraps a view that already exists instead of inflating one, and the cast assumes that
    // view came from activity_change_password.
    return (ActivityChangePasswordBinding)bind(bindingComponent, view, R.layout.activity_change_password);
  }
}
