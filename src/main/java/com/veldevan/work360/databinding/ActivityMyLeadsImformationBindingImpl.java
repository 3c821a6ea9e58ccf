/*
 * Binds one lead record to the text views of a lead-details screen. The public constructor maps
 * the inflated views into an eight-slot array, passes most of them to the superclass, keeps the
 * root and one bound view itself, and then marks everything for binding. setMyLeadResponse sets
 * dirty bit 0x1 and invalidateAll sets bit 0x4, and each schedules a rebind. executeBindings later
 * takes and clears the bits under the object lock and, if either bit is set, writes the status
 * name, phone, status id and name into four text views. Setting the view model only stores the
 * reference.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

public class ActivityMyLeadsImformationBindingImpl extends ActivityMyLeadsImformationBinding  {

    /**
     * There are no included layouts. sViewsWithIds places three view ids in fixed slots 5, 6 and 7
     * of the array that mapBindings fills, while slots 0 to 4 are found by their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_leads_info_date, 5);
        sViewsWithIds.put(R.id.my_leads_info_time, 6);
        sViewsWithIds.put(R.id.product_nm, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityMyLeadsImformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must cover slots 0 through 7, the highest index read in the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMyLeadsImformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags of the root and of bound slots 1 to 4 removes the markers that
        // mapBindings used to find those views.
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.myLeadsInfoPhone.setTag(null);
        this.myLeadsInfoStatusId.setTag(null);
        this.myLeadsInfoUser.setTag(null);
        // Registers this binding on the root so that it can later be looked up from that view.
        setRootTag(root);
        // Forces the first pass of executeBindings to write every text, even before a lead is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough, because executeBindings tests the mask 0x5, which is
                // 0x1 | 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // myLeadResponse and viewmodel are the only variables accepted; any other id returns
        // false. A known id with an object of the wrong type throws ClassCastException.
        if (BR.myLeadResponse == variableId) {
            setMyLeadResponse((com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.veldevan.work360.androidmvvm.viewmodel.MyLeadsImformationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyLeadResponse(@Nullable com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel MyLeadResponse) {
        this.mMyLeadResponse = MyLeadResponse;
        synchronized(this) {
            // OR-ing keeps any bit that invalidateAll already left pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.myLeadResponse);
        // requestRebind schedules executeBindings instead of writing the views at once, so several
        // setter calls can share one pass.
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.veldevan.work360.androidmvvm.viewmodel.MyLeadsImformationViewModel Viewmodel) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested, so the
        // views do not change.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter called during this pass
            // sets fresh bits that lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer myLeadResponseStatusId = null;
        java.lang.String myLeadResponseStatusName = null;
        com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel myLeadResponse = mMyLeadResponse;
        java.lang.String concatStatusId = null;
        java.lang.String myLeadResponseMobileNo = null;
        java.lang.String myLeadResponseName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null lead every value stays null, and Java string conversion then turns
                // the two concatenations into "ID: null" and "+91 null". With statusId 42 the id
                // text is "ID: 42".
                if (myLeadResponse != null) {
                    // read myLeadResponse.statusId
                    myLeadResponseStatusId = myLeadResponse.getStatusId();
                    // read myLeadResponse.name
                    myLeadResponseName = myLeadResponse.getName();
                    // read myLeadResponse.mobileNo
                    myLeadResponseMobileNo = myLeadResponse.getMobileNo();
                    // read myLeadResponse.statusName
                    myLeadResponseStatusName = myLeadResponse.getStatusName();
                }


                // read ("ID: ") + (myLeadResponse.statusId)
                concatStatusId = ("ID: ") + (myLeadResponseStatusId);


                // read ("+91 ") + (myLeadResponse.mobileNo)
                myLeadResponseMobileNo = ("+91 ") + (myLeadResponseMobileNo);
        }
        // Views are written only when bit 0x1 or 0x4 was taken, so a pass without either bit
        // leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            // The status name goes to the fourth bound view held here, and the other three texts
            // go to fields of the superclass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, myLeadResponseStatusName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myLeadsInfoPhone, myLeadResponseMobileNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myLeadsInfoStatusId, concatStatusId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myLeadsInfoUser, myLeadResponseName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
