/*
 * Declares the views of the sale editing layout as public fields, together with one bindable view
 * model, and supplies static factories that inflate or bind the activity_sale_edit layout. Each
 * overload without a component fetches the default component from DataBindingUtil and delegates to
 * the deprecated overload that takes one. Those overloads end in ViewDataBinding.inflateInternal
 * or bind, with the layout id fixed. A concrete subclass gets every view through the constructor
 * and implements setViewModel, and getViewModel returns whatever that setter stored. Apart from
 * mViewModel, every field is final and set once in the constructor.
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

import com.veldevan.work360.androidmvvm.viewmodel.SaleEditViewModel;

public abstract class ActivitySaleEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText address1Edit;
    @NonNull
    public final android.widget.EditText address2Edit;
    @NonNull
    public final ImageView backImg;
    @NonNull
    public final android.widget.Button btnPlusMinus;
    @NonNull
    public final RelativeLayout cartFrameLayout;
    @NonNull
    public final TextView dateEditSale;
    @NonNull
    public final TextView editCorner;
    @NonNull
    public final android.widget.EditText email;
    @NonNull
    public final android.widget.EditText nameEdit;
    @NonNull
    public final android.widget.EditText phoneNoEdit;
    @NonNull
    public final android.widget.EditText pincodeEdit;
    @NonNull
    public final TextView saveSale;
    @NonNull
    public final android.widget.Spinner spinnerCities;
    @NonNull
    public final TextView spinnerCitiest;
    @NonNull
    public final android.widget.Spinner spinnerCountries;
    @NonNull
    public final TextView spinnerCountriest;
    @NonNull
    public final android.widget.Spinner spinnerProducts;
    @NonNull
    public final android.widget.Spinner spinnerStates;
    @NonNull
    public final TextView spinnerStatest;
    @NonNull
    public final android.widget.Spinner spinnerStatus;
    @NonNull
    public final android.widget.Spinner spinnerVendor;
    @NonNull
    public final View t1;
    @NonNull
    public final View t2;
    @NonNull
    public final View t3;
    @NonNull
    public final LinearLayout text10;
    @NonNull
    public final TextView text10t;
    @NonNull
    public final LinearLayout text33;
    @NonNull
    public final LinearLayout text333;
    @NonNull
    public final TextView text333t;
    @NonNull
    public final TextView text33t;
    @NonNull
    public final LinearLayout text4;
    @NonNull
    public final LinearLayout text45;
    @NonNull
    public final LinearLayout text5;
    @NonNull
    public final LinearLayout text8;
    @NonNull
    public final TextView text8t;
    @NonNull
    public final LinearLayout text9;
    @NonNull
    public final TextView text9t;
    @NonNull
    public final TextView timeSale;
    @NonNull
    public final TextView toolBarTitle;
    /**
     * Null until setViewModel stores a value. The subclass reads the model from here when it
     * binds.
     */
    @Bindable
    protected SaleEditViewModel mViewModel;

    /**
     * Every view argument is stored unchanged. A subclass passes the views by position, so
     * reordering parameters of the same type would silently swap which view each field holds.
     */
    protected ActivitySaleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.EditText address1Edit, android.widget.EditText address2Edit, ImageView backImg,
        android.widget.Button btnPlusMinus, RelativeLayout cartFrameLayout, TextView dateEditSale,
        TextView editCorner, android.widget.EditText email, android.widget.EditText nameEdit,
        android.widget.EditText phoneNoEdit, android.widget.EditText pincodeEdit, TextView saveSale,
        android.widget.Spinner spinnerCities, TextView spinnerCitiest, android.widget.Spinner spinnerCountries,
        TextView spinnerCountriest, android.widget.Spinner spinnerProducts, android.widget.Spinner spinnerStates,
        TextView spinnerStatest, android.widget.Spinner spinnerStatus, android.widget.Spinner spinnerVendor,
        View t1, View t2, View t3, LinearLayout text10, TextView text10t, LinearLayout text33,
        LinearLayout text333, TextView text333t, TextView text33t, LinearLayout text4, LinearLayout text45,
        LinearLayout text5, LinearLayout text8, TextView text8t, LinearLayout text9, TextView text9t,
        TextView timeSale, TextView toolBarTitle) {
        // The local field count goes to ViewDataBinding, which uses it to size its tracking of
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.address1Edit = address1Edit;
        this.address2Edit = address2Edit;
        this.backImg = backImg;
        this.btnPlusMinus = btnPlusMinus;
        this.cartFrameLayout = cartFrameLayout;
        this.dateEditSale = dateEditSale;
        this.editCorner = editCorner;
        this.email = email;
        this.nameEdit = nameEdit;
        this.phoneNoEdit = phoneNoEdit;
        this.pincodeEdit = pincodeEdit;
        this.saveSale = saveSale;
        this.spinnerCities = spinnerCities;
        this.spinnerCitiest = spinnerCitiest;
        this.spinnerCountries = spinnerCountries;
        this.spinnerCountriest = spinnerCountriest;
        this.spinnerProducts = spinnerProducts;
        this.spinnerStates = spinnerStates;
        this.spinnerStatest = spinnerStatest;
        this.spinnerStatus = spinnerStatus;
        this.spinnerVendor = spinnerVendor;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.text10 = text10;
        this.text10t = text10t;
        this.text33 = text33;
        this.text333 = text333;
        this.text333t = text333t;
        this.text33t = text33t;
        this.text4 = text4;
        this.text45 = text45;
        this.text5 = text5;
        this.text8 = text8;
        this.text8t = text8t;
        this.text9 = text9;
        this.text9t = text9t;
        this.timeSale = timeSale;
        this.toolBarTitle = toolBarTitle;
    }

    /**
     * Abstract so that the subclass decides whether storing the model also marks the binding dirty
     * and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable SaleEditViewModel viewModel);

    /**
     * Returns only what was last stored, or null if setViewModel has not run.
     */
    @Nullable
    public SaleEditViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, the parent supplies layout parameters only, and the inflated root
     * is not added to it.
     */
    @NonNull
    public static ActivitySaleEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaleEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The generic return type of inflateInternal is inferred as this class here, so no
        // explicit cast is written, unlike in bind below.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.veldevan.work360.R.layout.activity_sale_edit, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySaleEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySaleEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to the parent-taking overload with a null parent and attachToRoot false, so
        // the view tree is detached and gets no parent layout parameters.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.veldevan.work360.R.layout.activity_sale_edit, null, false, component);
    }

    /**
     * The given view must come from activity_sale_edit, because the layout id is fixed in the
     * overload below.
     */
    public static ActivitySaleEditBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySaleEditBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The base bind returns a general ViewDataBinding, hence the explicit cast to this class.
        return (ActivitySaleEditBinding)bind(component, view, com.veldevan.work360.R.layout.activity_sale_edit);
    }
}
