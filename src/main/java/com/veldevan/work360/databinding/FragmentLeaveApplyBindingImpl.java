/*
 * Data binding class for the leave form. At construction, mapBindings walks the layout once into a
 * 13-slot array: slot 0 is the root ScrollView, slot 1 the apply button, and slots 2 to 12 the
 * id-mapped views passed to the base binding. Setters record a dirty bit and request a rebind.
 * executeBindings then attaches the click callback, and a click reads presenter and leaveObect as
 * they are at that moment.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

/**
 * Binds the swipe-style leave form. Only the apply button has an expression: its click hands
 * leaveObect to presenter.applyLeave. Every other view is found by id for the fragment.
 */
public class FragmentLeaveApplyBindingImpl extends FragmentLeaveApplyBinding implements com.veldevan.work360.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and the casts in the private
        // constructor depend on these numbers; for example, from_date_tv is slot 7 and is passed
        // as a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_swipe_btn, 2);
        sViewsWithIds.put(R.id.causel_lv, 3);
        sViewsWithIds.put(R.id.right_swipe_btn, 4);
        sViewsWithIds.put(R.id.from_radio, 5);
        sViewsWithIds.put(R.id.from_radio_active, 6);
        sViewsWithIds.put(R.id.from_date_tv, 7);
        sViewsWithIds.put(R.id.format_from_date_tv, 8);
        sViewsWithIds.put(R.id.to_radio, 9);
        sViewsWithIds.put(R.id.to_radio_active, 10);
        sViewsWithIds.put(R.id.to_date_tv, 11);
        sViewsWithIds.put(R.id.format_to_date_tv, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentLeaveApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, the unnamed apply button and the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLeaveApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which is none here. The casts follow
        // the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.veldevan.work360.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so only the 0x4 bit is pending afterwards; that is
                // the bit that makes executeBindings attach the click listener.
                mDirtyFlags = 0x4L;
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
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not taken.
        if (BR.presenter == variableId) {
            setPresenter((com.veldevan.work360.presenter.leaves.ApplyLeavePresenter) variable);
        }
        else if (BR.leaveObect == variableId) {
            setLeaveObect((com.veldevan.work360.dtos.LeaveObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.veldevan.work360.presenter.leaves.ApplyLeavePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // executeBindings acts only on 0x4, so this bit changes no view; a new presenter takes
            // effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setLeaveObect(@Nullable com.veldevan.work360.dtos.LeaveObject LeaveObect) {
        // Read only when the button is clicked, so it is stored but not observed.
        this.mLeaveObect = LeaveObect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.leaveObect);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a setter that runs during
            // binding leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on the pass after invalidateAll; the listener then stays attached.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // leaveObect
        com.veldevan.work360.dtos.LeaveObject leaveObect = mLeaveObect;
        // presenter
        com.veldevan.work360.presenter.leaves.ApplyLeavePresenter presenter = mPresenter;

        // With no presenter a click does nothing; a null leaveObect is still handed to applyLeave.
        presenterJavaLangObjectNull = (presenter) != null;
        if (presenterJavaLangObjectNull) {
            presenter.applyLeave(leaveObect);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): leaveObect
        flag 2 (0x4L): null
    flag mapping end*/
}
