/*
 * Declares the typed handle for the sales lead board layout: seventeen public final view
 * references, set once by the protected constructor, plus a bindable view model whose setter a
 * concrete subclass supplies. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_sales_lead_board, and bind wraps an already inflated view. The shorter forms
 * only fill in DataBindingUtil's default component before delegating.
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each field below is assigned once in the constructor from a view found in the inflated tree, so
 * callers read them directly instead of searching the tree.
 */
public abstract class ActivitySalesLeadBoardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RelativeLayout cartFrameLayout;

  @NonNull
  public final TextView convertedCount;

  @NonNull
  public final Button createSaleBtn;

  @NonNull
  public final LinearLayout daysOnDuty;

  @NonNull
  public final TextView dutiesCount;

  @NonNull
  public final TextView homeHeadings;

  /**
   * Typed only as View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View imageView;

  @NonNull
  public final LinearLayout lateCounts;

  @NonNull
  public final TextView leadsCount;

  @NonNull
  public final Button myLeadsBtn;

  @NonNull
  public final CircleImageView profileLogoNew;

  @NonNull
  public final TextView salesCount;

  @NonNull
  public final TextView securityName;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final TextView userIdTvNew;

  @Bindable
  protected SalesLeadBoardViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable slots the binding
   * tracks; the lead board implementation passes 0.
   */
  protected ActivitySalesLeadBoardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView appCompatImageView, ImageView backImg,
      RelativeLayout cartFrameLayout, TextView convertedCount, Button createSaleBtn,
      LinearLayout daysOnDuty, TextView dutiesCount, TextView homeHeadings, View imageView,
      LinearLayout lateCounts, TextView leadsCount, Button myLeadsBtn,
      CircleImageView profileLogoNew, TextView salesCount, TextView securityName,
      TextView toolBarTitle, TextView userIdTvNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.backImg = backImg;
    this.cartFrameLayout = cartFrameLayout;
    this.convertedCount = convertedCount;
    this.createSaleBtn = createSaleBtn;
    this.daysOnDuty = daysOnDuty;
    this.dutiesCount = dutiesCount;
    this.homeHeadings = homeHeadings;
    this.imageView = imageView;
    this.lateCounts = lateCounts;
    this.leadsCount = leadsCount;
    this.myLeadsBtn = myLeadsBtn;
    this.profileLogoNew = profileLogoNew;
    this.salesCount = salesCount;
    this.securityName = securityName;
    this.toolBarTitle = toolBarTitle;
    this.userIdTvNew = userIdTvNew;
  }

  /**
   * The shown implementation stores the model, sets a dirty bit, notifies BR.viewModel and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable SalesLeadBoardViewModel viewModel);

  @Nullable
  public SalesLeadBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySalesLeadBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySalesLeadBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalesLeadBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySalesLeadBoardBinding>inflateInternal(inflater, R.layout.activity_sales_lead_board, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySalesLeadBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySalesLeadBoardBinding>inflateInternal(inflater, R.layout.activity_sales_lead_board, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static ActivitySalesLeadBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySalesLeadBoardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySalesLeadBoardBinding)bind(component, view, R.layout.activity_sales_lead_board);
  }
}
