/*
 * Connects a follow-up row's tap to the sales lead board view model through the Android data
 * binding library; no text is bound here. The two setters store folloupObj or viewModel, set bit 0
 * or 1 of mDirtyFlags and request a rebind, while invalidateAll sets bit 2. executeBindings takes
 * and clears the bits under the lock and acts only on bit 2, by attaching the row's click
 * listener. The click handler reads both fields at tap time, so values set later still reach the
 * next tap without any view work.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

/**
 * Binds one follow-up row: a tap on the row passes folloupObj to viewModel.redirectCall. The
 * adapter writes the four texts itself.
 */
public class SaleDutyItemBindingImpl extends SaleDutyItemBinding implements com.veldevan.work360.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // All four text views are id-mapped, in slots 1 to 4. Slot 0 is the root row, the only
        // tagged view.
        sViewsWithIds.put(R.id.name_city, 1);
        sViewsWithIds.put(R.id.today_date, 2);
        sViewsWithIds.put(R.id.login_time, 3);
        sViewsWithIds.put(R.id.last_visit_date, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public SaleDutyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root plus the four id-mapped texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SaleDutyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base constructor's parameter order: 4 to lastVisitDate, 3 to loginTime,
        // 1 to nameCity and 2 to todayDate.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's mapping tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.veldevan.work360.generated.callback.OnClickListener(this, 1);
        // Starts the full refresh, whose only effect is to attach mCallback1 to the row. This
        // binding is that listener's target, and _internalCallbackOnClick ignores the source id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the only bit executeBindings tests, so only this path changes the view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits 0 and 1 count as pending even though a pass for them writes nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.folloupObj == variableId) {
            setFolloupObj((com.veldevan.work360.androidmvvm.ui.leadboard.model.Response) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel) variable);
        }
        else {
            // Any other id returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolloupObj(@Nullable com.veldevan.work360.androidmvvm.ui.leadboard.model.Response FolloupObj) {
        this.mFolloupObj = FolloupObj;
        synchronized(this) {
            // Bit 0 is recorded, but no view depends on it; the handler reads mFolloupObj at tap
            // time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.folloupObj);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The same applies to bit 1: the new view model is used from the next tap on.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any bits set by a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // folloupObj
        com.veldevan.work360.androidmvvm.ui.leadboard.model.Response folloupObj = mFolloupObj;
        // viewModel
        com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Without a view model the tap is ignored. A null follow-up is still passed to
        // redirectCall.
        viewModelJavaLangObjectNull = (viewModel) != null;
        if (viewModelJavaLangObjectNull) {
            viewModel.redirectCall(folloupObj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): folloupObj
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
