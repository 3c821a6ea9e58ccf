/*
 * Holds the RecyclerView for the home-screen notification strip, the only view that has an id in
 * the fragment_swape_notification layout. The static inflate and bind methods pass that layout id
 * to ViewDataBinding and cast the result, which is a FragmentSwapeNotificationBindingImpl. The two
 * deprecated overloads take an explicit component, and the others supply the default one.
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;

/**
 * View holder for R.layout.fragment_swape_notification: the strip of latest notifications on the
 * home screen.
 */
public abstract class FragmentSwapeNotificationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView swapeNotificationRecycler;

  /**
   * Takes only the list; the root view is reached through getRoot().
   */
  protected FragmentSwapeNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView swapeNotificationRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swapeNotificationRecycler = swapeNotificationRecycler;
  }

  @NonNull
  public static FragmentSwapeNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwapeNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result's getRoot() is the inflated root, which is already added to root when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentSwapeNotificationBinding>inflateInternal(inflater, R.layout.fragment_swape_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwapeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwapeNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSwapeNotificationBinding>inflateInternal(inflater, R.layout.fragment_swape_notification, null, false, component);
  }

  /**
   * Wraps an existing fragment_swape_notification root view in its binding.
   */
  public static FragmentSwapeNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwapeNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSwapeNotificationBinding)bind(component, view, R.layout.fragment_swape_notification);
  }
}
