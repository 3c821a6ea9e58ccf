/*
 * Keeps one lead row's views in step with a lead object and a leads view model, using the Android
 * data binding library. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and writes only the
 * views the bits touch. The name and status texts follow myLeadObj, while the row's click listener
 * is attached only on a full refresh, which the constructor starts through invalidateAll. A click
 * reads the current view model and lead at that moment, so a new view model needs no view work.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

/**
 * Binds one lead row: name and status from myLeadObj, and a tap on the row passes myLeadObj to
 * viewModel.viewLeads. The adapter writes the date and time itself.
 */
public class MyLeadItemBindingImpl extends MyLeadItemBinding implements com.veldevan.work360.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the date and time views to slots 3 and 4; slots 1 and 2 are the bound text
     * views, which are found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_leads_date, 3);
        sViewsWithIds.put(R.id.my_leads_time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public MyLeadItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root row, 1 and 2 are the name and status texts, and 3
        // and 4 are the id-mapped date and time views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyLeadItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets zero observed fields, plus the date and time views, which it exposes
        // as public fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapping tags are cleared once the views are found; setRootTag below then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.veldevan.work360.generated.callback.OnClickListener(this, 1);
        // Starts a full refresh, so the first executeBindings attaches the click listener and
        // writes both texts, even while myLeadObj is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 2 alone forces every view update, because
                // executeBindings tests 0x5 for the texts and 0x4 for the listener; 0x4 & 0x5 =
                // 0x4, which is non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the viewModel bit, which changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.myLeadObj == variableId) {
            setMyLeadObj((com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel) variable);
        }
        else {
            // An unknown id leaves all state untouched and returns false, so a caller can tell the
            // variable is not declared on this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyLeadObj(@Nullable com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel MyLeadObj) {
        this.mMyLeadObj = MyLeadObj;
        synchronized(this) {
            // Bit 0 refreshes only the two texts and leaves the click listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.myLeadObj);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 drives no view update; the click handler reads mViewModel when it runs, so the
            // new value applies from the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty, and
        // it always reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a setter that runs while the
        // views are being written sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String myLeadObjName = null;
        java.lang.String myLeadObjStatusName = null;
        com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel myLeadObj = mMyLeadObj;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null lead leaves both strings null, which clears the name and status texts.
                if (myLeadObj != null) {
                    // read myLeadObj.name
                    myLeadObjName = myLeadObj.getName();
                    // read myLeadObj.statusName
                    myLeadObjStatusName = myLeadObj.getStatusName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is set only on a full refresh; the listener object itself never
            // changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, myLeadObjName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, myLeadObjStatusName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel viewModel = mViewModel;
        // myLeadObj
        com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel myLeadObj = mMyLeadObj;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no view model the tap is ignored. The lead is passed on even when it is null.
        viewModelJavaLangObjectNull = (viewModel) != null;
        if (viewModelJavaLangObjectNull) {
            viewModel.viewLeads(myLeadObj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myLeadObj
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
