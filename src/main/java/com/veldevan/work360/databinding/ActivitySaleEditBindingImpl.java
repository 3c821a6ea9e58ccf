/*
 * Binds the sale-edit screen's inflated view tree to typed fields. A static table maps view ids to
 * slots in the array that mapBindings fills. The private constructor casts each slot, hands 39
 * views to the parent constructor, and keeps the root LinearLayout and six ConstraintLayouts
 * itself. Dirty state lives in one long guarded by this: the constructor and invalidateAll set it,
 * hasPendingBindings reads it, and executeBindings resets it. The view model arrives through
 * setVariable or setViewModel and is stored in mViewModel.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

public class ActivitySaleEditBindingImpl extends ActivitySaleEditBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the bindings array; slots 7 through 45 are found by id, while
     * slots 0 to 6 are absent here and are the views the constructor keeps privately.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.t1, 7);
        sViewsWithIds.put(R.id.t2, 8);
        sViewsWithIds.put(R.id.t3, 9);
        sViewsWithIds.put(R.id.back_img, 10);
        sViewsWithIds.put(R.id.tool_bar_title, 11);
        sViewsWithIds.put(R.id.cart_frame_layout, 12);
        sViewsWithIds.put(R.id.edit_corner, 13);
        sViewsWithIds.put(R.id.spinner_products, 14);
        sViewsWithIds.put(R.id.text5, 15);
        sViewsWithIds.put(R.id.name_edit, 16);
        sViewsWithIds.put(R.id.text4, 17);
        sViewsWithIds.put(R.id.phone_no_edit, 18);
        sViewsWithIds.put(R.id.text45, 19);
        sViewsWithIds.put(R.id.email, 20);
        sViewsWithIds.put(R.id.btn_plus_minus, 21);
        sViewsWithIds.put(R.id.text9, 22);
        sViewsWithIds.put(R.id.address1_edit, 23);
        sViewsWithIds.put(R.id.text9t, 24);
        sViewsWithIds.put(R.id.text10, 25);
        sViewsWithIds.put(R.id.address2_edit, 26);
        sViewsWithIds.put(R.id.text10t, 27);
        sViewsWithIds.put(R.id.spinner_countries, 28);
        sViewsWithIds.put(R.id.spinner_countriest, 29);
        sViewsWithIds.put(R.id.spinner_states, 30);
        sViewsWithIds.put(R.id.spinner_statest, 31);
        sViewsWithIds.put(R.id.spinner_cities, 32);
        sViewsWithIds.put(R.id.spinner_citiest, 33);
        sViewsWithIds.put(R.id.text8, 34);
        sViewsWithIds.put(R.id.pincode_edit, 35);
        sViewsWithIds.put(R.id.text8t, 36);
        sViewsWithIds.put(R.id.spinner_status, 37);
        sViewsWithIds.put(R.id.text33, 38);
        sViewsWithIds.put(R.id.date_edit_sale, 39);
        sViewsWithIds.put(R.id.text33t, 40);
        sViewsWithIds.put(R.id.text333, 41);
        sViewsWithIds.put(R.id.time_sale, 42);
        sViewsWithIds.put(R.id.text333t, 43);
        sViewsWithIds.put(R.id.spinner_vendor, 44);
        sViewsWithIds.put(R.id.save_sale, 45);
    }
    /**
     * Slot 0, the layout root; the shown code uses it only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slots 1 to 6 hold the six section containers; like rootLayout they are held privately and
     * only have their tags cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sectionLayout1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sectionLayout2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sectionLayout3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sectionLayout4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sectionLayout5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout sectionLayout6;

    /**
     * mapBindings walks root and fills a 46-slot array, indices 0 to 45, using sViewsWithIds for
     * id lookups; 46 must exceed the highest slot in that table, 45, or the casts in the private
     * constructor would read past the array.
     */
    public ActivitySaleEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivitySaleEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so no observable is registered against a
        // field slot of this binding. Each cast picks a slot by its sViewsWithIds index, e.g.
        // bindings[23] is the view with R.id.address1_edit; the argument order follows the parent
        // constructor's parameters, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[35]
            , (android.widget.TextView) bindings[45]
            , (android.widget.Spinner) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.Spinner) bindings[37]
            , (android.widget.Spinner) bindings[44]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings matched this view by; the same is done for each section
        // container below.
        this.rootLayout.setTag(null);
        this.sectionLayout1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.sectionLayout1.setTag(null);
        this.sectionLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.sectionLayout2.setTag(null);
        this.sectionLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.sectionLayout3.setTag(null);
        this.sectionLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.sectionLayout4.setTag(null);
        this.sectionLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.sectionLayout5.setTag(null);
        this.sectionLayout6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.sectionLayout6.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR: whatever bits were pending, including the initial all-ones
        // value, are replaced by the single bit 0x2.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings; it is called after the synchronized block has
        // been left.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; only executeBindings returns the flags to 0, so a new
            // instance reports true until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout accepts. Any other id returns false and stores
        // nothing.
        if (BR.viewModel == variableId) {
            // Null passes the cast and clears the stored model; an object of another type throws
            // ClassCastException here.
            setViewModel((com.veldevan.work360.androidmvvm.viewmodel.SaleEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.veldevan.work360.androidmvvm.viewmodel.SaleEditViewModel ViewModel) {
        // Stores the reference only; the dirty flags are left as they are.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declared 0 local fields, so every change notification returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock as the setters, so a bit set during this
        // pass survives for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
