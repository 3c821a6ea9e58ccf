/*
 * Holds the previous-leaves screen's leave list, its surrounding LinearLayout and the text shown
 * when there are no leaves. The inflate overloads and the bind overloads all resolve through
 * ViewDataBinding against R.layout.fragment_prev_leaves. They return the
 * FragmentPrevLeavesBindingImpl subclass, which finds the views and hands them to the protected
 * constructor.
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;

/**
 * View holder for R.layout.fragment_prev_leaves. PrevLeavesFragment switches between the list
 * block and the no-leaves text.
 */
public abstract class FragmentPrevLeavesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView leavesRecycler;

  @NonNull
  public final TextView noPreLeavesTv;

  @NonNull
  public final LinearLayout prevLeaveRecycle;

  /**
   * The parameter order is list, text, block, which differs from the slot order in the subclass;
   * the subclass picks slots 3, 1 and 2 to match.
   */
  protected FragmentPrevLeavesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView leavesRecycler, TextView noPreLeavesTv, LinearLayout prevLeaveRecycle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leavesRecycler = leavesRecycler;
    this.noPreLeavesTv = noPreLeavesTv;
    this.prevLeaveRecycle = prevLeaveRecycle;
  }

  @NonNull
  public static FragmentPrevLeavesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component, so both produce
    // the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrevLeavesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_prev_leaves under root and returns its binding cast to
    // this type.
    return ViewDataBinding.<FragmentPrevLeavesBinding>inflateInternal(inflater, R.layout.fragment_prev_leaves, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrevLeavesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrevLeavesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrevLeavesBinding>inflateInternal(inflater, R.layout.fragment_prev_leaves, null, false, component);
  }

  /**
   * Use this when the fragment_prev_leaves view tree already exists and only the binding is
   * needed.
   */
  public static FragmentPrevLeavesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrevLeavesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPrevLeavesBinding)bind(component, view, R.layout.fragment_prev_leaves);
  }
}
