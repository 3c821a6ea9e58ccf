/*
 * Declares the view fields and the two bindable values of the profile layout, and offers static
 * factories that inflate or bind that layout and return it typed as this class. Each factory
 * without a component argument delegates to its overload that takes one, passing the default
 * component from DataBindingUtil. A concrete subclass receives the views through the constructor
 * and implements both setters. The getters only return what those setters stored.
 */
package com.veldevan.work360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.model.profilemodel.Response;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityProfileBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView appCompatImageView;
    @NonNull
    public final RelativeLayout approveVisibility;
    @NonNull
    public final ImageView backImg;
    @NonNull
    public final RelativeLayout cartFrameLayout;
    @NonNull
    public final RelativeLayout commonVisibility;
    @NonNull
    public final View imageView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileLogo;
    @NonNull
    public final TextInputEditText secNameTv;
    @NonNull
    public final LinearLayout support;
    @NonNull
    public final TextView toolBarTitle;
    /**
     * Read by the subclass when it writes the profile texts. It is null until setResponseData
     * runs.
     */
    @Bindable
    protected Response mResponseData;
    /**
     * Has the same Response type as mResponseData but is a separate slot, set only through
     * setPresenter.
     */
    @Bindable
    protected Response mPresenter;

    /**
     * Each view is stored as passed. A subclass supplies them by position, so the parameter order
     * decides which view each field holds.
     */
    protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView appCompatImageView, RelativeLayout approveVisibility,
        ImageView backImg, RelativeLayout cartFrameLayout, RelativeLayout commonVisibility, View imageView,
        de.hdodenhof.circleimageview.CircleImageView profileLogo, TextInputEditText secNameTv,
        LinearLayout support, TextView toolBarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCompatImageView = appCompatImageView;
        this.approveVisibility = approveVisibility;
        this.backImg = backImg;
        this.cartFrameLayout = cartFrameLayout;
        this.commonVisibility = commonVisibility;
        this.imageView = imageView;
        this.profileLogo = profileLogo;
        this.secNameTv = secNameTv;
        this.support = support;
        this.toolBarTitle = toolBarTitle;
    }

    /**
     * Abstract so that the subclass decides whether storing the value also schedules a rebind.
     */
    public abstract void setResponseData(@Nullable Response responseData);

    @Nullable
    public Response getResponseData() {
        return mResponseData;
    }

    public abstract void setPresenter(@Nullable Response presenter);

    @Nullable
    public Response getPresenter() {
        return mPresenter;
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters, and the returned root
     * is not added to it.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return (ActivityProfileBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.veldevan.work360.R.layout.activity_profile, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false inflates a detached view tree, so no parent layout
        // parameters are applied.
        return (ActivityProfileBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.veldevan.work360.R.layout.activity_profile, null, false, component);
    }

    /**
     * The layout id is fixed to activity_profile, so the given view must come from that layout.
     */
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProfileBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The base bind returns a general ViewDataBinding, hence the explicit cast.
        return (ActivityProfileBinding)bind(component, view, com.veldevan.work360.R.layout.activity_profile);
    }
}
