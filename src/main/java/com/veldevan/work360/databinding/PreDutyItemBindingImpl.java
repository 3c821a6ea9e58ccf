/*
 * Keeps a previous duty row's shift name in step with a DutiesResponse through the Android data
 * binding library. setDutyResponse stores the duty, sets bit 0 of mDirtyFlags and asks for a
 * rebind, while invalidateAll sets bit 1. executeBindings takes and clears both bits under the
 * lock and rewrites the shift name text when either bit is set. The four id-mapped views are
 * handed to the base class without being bound here.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

/**
 * Binds one previous duty row: the shift name comes from dutyResponse; the date, the times and the
 * row click are set by the adapter on the views found by id.
 */
public class PreDutyItemBindingImpl extends PreDutyItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are the views found by id. Slot 0 is the root, and slot 1 is the shift name
        // text, which carries a binding tag.
        sViewsWithIds.put(R.id.view_click, 2);
        sViewsWithIds.put(R.id.prev_date_format, 3);
        sViewsWithIds.put(R.id.start_time_icon, 4);
        sViewsWithIds.put(R.id.time_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public PreDutyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the shift name text and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PreDutyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the base constructor's parameter order, not slot order: slot 3 goes to
        // prevDateFormat, 4 to startTimeIcon, 5 to timeIcon and 2 to viewClick.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts a full refresh, so the shift name text is written, and cleared if no duty has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough, because executeBindings tests 0x3, and 0x2 & 0x3 = 0x2 is
                // non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dutyResponse == variableId) {
            setDutyResponse((com.veldevan.work360.dtos.DutiesResponse) variable);
        }
        else {
            // Any other id returns false without touching state.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDutyResponse(@Nullable com.veldevan.work360.dtos.DutiesResponse DutyResponse) {
        this.mDutyResponse = DutyResponse;
        synchronized(this) {
            // Bit 0 marks the duty as changed, so the rebind reads the shift name again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dutyResponse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock keeps a setter call made during binding for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldevan.work360.dtos.DutiesResponse dutyResponse = mDutyResponse;
        java.lang.String dutyResponseShiftName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null duty leaves the name null, which clears the text.
                if (dutyResponse != null) {
                    // read dutyResponse.shiftName
                    dutyResponseShiftName = dutyResponse.getShiftName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dutyResponseShiftName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dutyResponse
        flag 1 (0x2L): null
    flag mapping end*/
}
