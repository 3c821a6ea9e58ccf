/*
 * Binds the app_common_button layout, whose root is a TableRow, to a LeaveObject. The constructor
 * fills three slots, passes two views to the parent, keeps the row, and declares one observable
 * local field. setLeaveObject stores the object, and onFieldChange routes slot 0 to
 * onChangeLeaveObject, which sets dirty bit 0x1 for field id 0. invalidateAll sets 0x2 and
 * requests a rebind, and executeBindings resets the flags.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

public class AppCommonButtonBindingImpl extends AppCommonButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 and 2 by id; slot 0 is the TableRow root.
        sViewsWithIds.put(R.id.alert_ll, 1);
        sViewsWithIds.put(R.id.btn_name, 2);
    }
    /**
     * Slot 0; the shown code uses it only to clear its tag.
     */
    @NonNull
    private final android.widget.TableRow rootRow;

    public AppCommonButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots, indices 0 to 2, the highest id slot being 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppCommonButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable slot, index 0, which onFieldChange maps to the LeaveObject.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootRow = (android.widget.TableRow) bindings[0];
        this.rootRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // BR.leaveObject is the only variable id accepted here. Other ids return false.
        if (BR.leaveObject == variableId) {
            // Null passes the cast and clears the stored object; any other type throws
            // ClassCastException.
            setLeaveObject((com.veldevan.work360.dtos.LeaveObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeaveObject(@Nullable com.veldevan.work360.dtos.LeaveObject LeaveObject) {
        this.mLeaveObject = LeaveObject;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one reserved (count 1 in the constructor); any other index falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeLeaveObject((com.veldevan.work360.dtos.LeaveObject) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeaveObject(com.veldevan.work360.dtos.LeaveObject LeaveObject, int fieldId) {
        // Field id 0 means a change to all properties of the object; a change to one named
        // property returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that the change made this binding dirty.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset under the lock, so hasPendingBindings reports false after this pass until
        // a new bit is set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
