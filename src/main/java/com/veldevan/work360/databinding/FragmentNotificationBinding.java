/*
 * Keeps the two views that the notification screen works with and offers static factories that
 * either inflate the layout or attach to a root that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_notification.
 * Those calls build the concrete FragmentNotificationBindingImpl, so callers only ever see this
 * abstract type.
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;

/**
 * View holder for R.layout.fragment_notification: the notification list and the text shown when
 * there is none.
 */
public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView noNotificationsTv;

  @NonNull
  public final RecyclerView notificationsRecycler;

  /**
   * Receives views the subclass has already looked up. _localFieldCount is the number of
   * observable fields the subclass watches, and FragmentNotificationBindingImpl passes zero.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noNotificationsTv, RecyclerView notificationsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noNotificationsTv = noNotificationsTv;
    this.notificationsRecycler = notificationsRecycler;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the app-wide default component, so this is the overload to call; the four-argument
    // form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_notification layout; the result is cast to
   * this type.
   */
  public static FragmentNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNotificationBinding)bind(component, view, R.layout.fragment_notification);
  }
}
