/*
 * Holds the polls screen's empty-state text, the LinearLayout block around the list and the
 * RecyclerView itself. Its static inflate and bind factories all pass R.layout.fragment_polls to
 * ViewDataBinding. That call returns a FragmentPollsBindingImpl, which is typed here as the
 * abstract class.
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
 * View holder for R.layout.fragment_polls. PollsFragment switches between the list block and the
 * no-polls text.
 */
public abstract class FragmentPollsBinding extends ViewDataBinding {
  @NonNull
  public final TextView noPollsTv;

  @NonNull
  public final LinearLayout pollsRecycle;

  @NonNull
  public final RecyclerView pollsRecycler;

  /**
   * Stores the three views in the order the subclass passes them; the fields are final, so they
   * stay fixed for the life of the binding.
   */
  protected FragmentPollsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noPollsTv, LinearLayout pollsRecycle, RecyclerView pollsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noPollsTv = noPollsTv;
    this.pollsRecycle = pollsRecycle;
    this.pollsRecycler = pollsRecycler;
  }

  @NonNull
  public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Pairs the caller's parent and attach flag with the default component; when attachToRoot is
    // true, the new root is added to root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPollsBinding>inflateInternal(inflater, R.layout.fragment_polls, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so a container's layout params are not applied; the caller adds
    // getRoot() where it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPollsBinding>inflateInternal(inflater, R.layout.fragment_polls, null, false, component);
  }

  /**
   * Attaches to an existing fragment_polls root instead of inflating a new tree.
   */
  public static FragmentPollsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPollsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPollsBinding)bind(component, view, R.layout.fragment_polls);
  }
}
