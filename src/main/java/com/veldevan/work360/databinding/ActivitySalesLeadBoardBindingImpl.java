/*
 * Connects the lead board layout to its view model. The constructor resolves 19 view slots, hands
 * 17 to the parent, and keeps the root LinearLayout and the followups RecyclerView. setViewModel
 * stores the model, sets dirty bit 0x1, notifies BR.viewModel and requests a rebind, while
 * invalidateAll sets bit 0x2. When either bit is set, executeBindings reads the model's followups
 * adapter and sets it on the RecyclerView, the one view this class writes to.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

public class ActivitySalesLeadBoardBindingImpl extends ActivitySalesLeadBoardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 2 to 18 are found by id; slots 0 and 1 are the root and the RecyclerView, which
        // the constructor keeps itself.
        sViewsWithIds.put(R.id.back_img, 2);
        sViewsWithIds.put(R.id.tool_bar_title, 3);
        sViewsWithIds.put(R.id.cart_frame_layout, 4);
        sViewsWithIds.put(R.id.appCompatImageView, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.security_name, 7);
        sViewsWithIds.put(R.id.user_id_tv_new, 8);
        sViewsWithIds.put(R.id.profileLogoNew, 9);
        sViewsWithIds.put(R.id.days_on_duty, 10);
        sViewsWithIds.put(R.id.duties_count, 11);
        sViewsWithIds.put(R.id.late_counts, 12);
        sViewsWithIds.put(R.id.leads_count, 13);
        sViewsWithIds.put(R.id.converted_count, 14);
        sViewsWithIds.put(R.id.sales_count, 15);
        sViewsWithIds.put(R.id.my_leads_btn, 16);
        sViewsWithIds.put(R.id.create_sale_btn, 17);
        sViewsWithIds.put(R.id.home_headings, 18);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 1, the view whose adapter executeBindings sets.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView followupsList;

    public ActivitySalesLeadBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18, the highest index in sViewsWithIds being 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySalesLeadBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields: the view model is tracked through setViewModel's dirty bit,
        // not through a field registration, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[16]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followupsList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // Tag cleared after mapping, as for the root above.
        this.followupsList.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass assigns the adapter even with no view model set; with a
        // null model that adapter is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x2, which alone passes the 0x3 test in
                // executeBindings.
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
            setViewModel((com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass scheduled by requestRebind
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps other pending bits; e.g. after invalidateAll (0x2) this leaves 0x3, and one
            // pass clears both.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its @Bindable viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change notification is acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; a setViewModel arriving during the pass sets bit 0x1
        // again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldevan.work360.androidmvvm.adapter.FollowupsAdapter viewModelFollowupsAdapter = null;
        // Read once into a local, so the whole pass uses one model even if the field changes
        // meanwhile.
        com.veldevan.work360.androidmvvm.ui.leadboard.SalesLeadBoardViewModel viewModel = mViewModel;

        // Mask 0x3 covers bit 0x1 from setViewModel and bit 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the adapter null, which setAdapter below then receives,
                // detaching any adapter set before.
                if (viewModel != null) {
                    // read viewModel.followupsAdapter
                    viewModelFollowupsAdapter = viewModel.getFollowupsAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Same mask test; setAdapter runs on every pass where a bit was set, even when the
            // adapter object is unchanged.
            this.followupsList.setAdapter(viewModelFollowupsAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
