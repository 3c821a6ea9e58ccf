/*
 * Binds the my-leads screen by giving the RecyclerView the adapter that the MyLeadsViewModel
 * supplies. setViewModel sets bit 0x1 and asks for a rebind; executeBindings then takes the bits
 * under the lock, clears them and sets the adapter. Nothing inside the view model is observed, so
 * a different adapter reaches the list only through another setViewModel or invalidateAll.
 */
package com.veldevan.work360.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.adapter.MyLeadAdapter;
import com.veldevan.work360.androidmvvm.viewmodel.MyLeadsViewModel;

public class ActivityMyLeadsBindingImpl extends ActivityMyLeadsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids go into fixed slots: the no-data text into 2 and the list container into
        // 3; slots 0 and 1, the root and the RecyclerView, are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_tv, 2);
        sViewsWithIds.put(R.id.my_leads_recycler_lin, 3);
    }
    @NonNull
    private final LinearLayout boundView0;

    public ActivityMyLeadsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMyLeadsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.myLeadsRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the first executeBindings set the adapter even if no view model was
                // ever given.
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
        if (BR.viewModel == variableId) {
            setViewModel((MyLeadsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyLeadsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set even when the same view model is passed again, so every call reads
            // the adapter again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyLeadsViewModel viewModel = mViewModel;
        MyLeadAdapter viewModelMyLeadsAdapter = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves the adapter null, and setAdapter(null) detaches
                // whatever adapter the list had.
                if (viewModel != null) {
                    viewModelMyLeadsAdapter = viewModel.getMyLeadsAdapter();
                }
        }
        // 0x3 matches either the view model bit or the full-rebind bit; for example, dirtyFlags
        // 0x1 after setViewModel passes both checks.
        if ((dirtyFlags & 0x3L) != 0) {
            this.myLeadsRecycler.setAdapter(viewModelMyLeadsAdapter);
        }
    }
    // bit 0x1: viewModel, 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
