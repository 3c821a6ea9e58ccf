/*
 * Fills the profile screen with a user's full name, gender, first role name and mobile number.
 * Construction maps the layout into fourteen slots, hands the id-only views and the name field to
 * ActivityProfileBinding, keeps the root and three edit fields, and marks everything dirty.
 * setResponseData stores the record, sets dirty bit 0x1 and schedules a rebind, and invalidateAll
 * sets bit 0x4. executeBindings then takes and clears the bits under the object lock and, if
 * either bit is set, reads the record and writes the four text fields. setPresenter only stores
 * its value.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    /**
     * Nine ids map to slots 5 to 13 of the bindings array. Slots 0 to 4 are the root and the four
     * views that carry expressions, found by their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_img, 5);
        sViewsWithIds.put(R.id.tool_bar_title, 6);
        sViewsWithIds.put(R.id.cart_frame_layout, 7);
        sViewsWithIds.put(R.id.appCompatImageView, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.support, 10);
        sViewsWithIds.put(R.id.profileLogo, 11);
        sViewsWithIds.put(R.id.common_visibility, 12);
        sViewsWithIds.put(R.id.approve_visibility, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 covers slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes secNameTv in the superclass, while slots 2 to 4 stay here as mboundView2
        // to mboundView4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags of slots 0 to 4 removes the markers that mapBindings used to locate
        // them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.secNameTv.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass write all four fields, even while no record is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone suffices, because executeBindings tests the mask 0x5.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts out true because the field is initialised to all ones, and stays true until
            // executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.responseData and BR.presenter are accepted. Any other id returns false without changing state.
        if (BR.responseData == variableId) {
            setResponseData((com.veldevan.work360.model.profilemodel.Response) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.veldevan.work360.model.profilemodel.Response) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResponseData(@Nullable com.veldevan.work360.model.profilemodel.Response ResponseData) {
        this.mResponseData = ResponseData;
        synchronized(this) {
            // OR-ing keeps a pending 0x4 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.responseData);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.veldevan.work360.model.profilemodel.Response Presenter) {
        // Stores the reference only. No dirty bit or rebind follows, and executeBindings does not
        // read mPresenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no observed objects, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String responseDataMobileNo = null;
        java.lang.String responseDataUserRoleNamesGet0 = null;
        java.lang.String concatResponseDataFirstNameResponse = null;
        java.lang.String responseDataGenderStr = null;
        java.lang.String responseDataFirstName = null;
        com.veldevan.work360.model.profilemodel.Response responseData = mResponseData;
        java.lang.String responseDataLastName = null;
        java.util.List<java.lang.String> responseDataUserRoleNames = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null record every value stays null, and the name concatenation below then
                // yields "null null".
                if (responseData != null) {
                    // read ResponseData.mobileNo
                    responseDataMobileNo = responseData.getMobileNo();
                    // read ResponseData.genderStr
                    responseDataGenderStr = responseData.getGenderStr();
                    // read ResponseData.firstName
                    responseDataFirstName = responseData.getFirstName();
                    // read ResponseData.lastName
                    responseDataLastName = responseData.getLastName();
                    // read ResponseData.userRoleNames
                    responseDataUserRoleNames = responseData.getUserRoleNames();
                }


                // read ResponseData.firstName + " "
                concatResponseDataFirstNameResponse = responseDataFirstName + " ";
            // Only the first role name is shown. An empty list shows no role.
            if (responseDataUserRoleNames != null) {
                // read ResponseData.userRoleNames.get(0)
                responseDataUserRoleNamesGet0 = getFromList(responseDataUserRoleNames, 0);
            }
            // read (ResponseData.firstName + " ") + (ResponseData.lastName)
            concatResponseDataFirstNameResponse = concatResponseDataFirstNameResponse + responseDataLastName;
        }
        // Fields are written only when bit 0x1 or 0x4 was taken.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, responseDataGenderStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, responseDataUserRoleNamesGet0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, responseDataMobileNo);
            // For firstName "Ann" and lastName "Lee", secNameTv shows "Ann Lee". A null last name
            // gives "Ann null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secNameTv, concatResponseDataFirstNameResponse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
