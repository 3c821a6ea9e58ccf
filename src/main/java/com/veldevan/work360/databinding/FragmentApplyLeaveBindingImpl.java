/*
 * Implements the apply-leave binding, keeping the seven named views and three layout containers in
 * step with a LeaveObject and sending clicks to an ApplyLeavePresenter. Each change, whether a new
 * variable from a setter or a property change reported through observable slot 0, sets a bit in
 * mDirtyFlags under a lock and asks for a rebind. executeBindings then takes the bits and clears
 * them, reads only the LeaveObject properties the bits call for, and updates the matching views.
 * Three click callbacks route by number into _internalCallbackOnClick. Three inverse listeners
 * copy edited text back into the LeaveObject, which makes the date and comment fields two-way.
 */
package com.veldevan.work360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldevan.work360.BR;
import com.veldevan.work360.R;

public class FragmentApplyLeaveBindingImpl extends FragmentApplyLeaveBinding implements com.veldevan.work360.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, and only one view is located by id instead of by a binding
     * tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // btnName has no binding expression, so mapBindings finds it by id and stores it in slot 9
        // of the bindings array.
        sViewsWithIds.put(R.id.btn_name, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Shown only when the LeaveObject type equals "2", ignoring case.
     */
    @NonNull
    private final android.widget.TableRow mboundView3;
    /**
     * Shown only when the LeaveObject type equals "1", ignoring case.
     */
    @NonNull
    private final android.widget.TableRow mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Click callback number 3, attached to alertLl; like the other two, it forwards to
     * _internalCallbackOnClick with its number.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Click callback number 1, attached to sickLvTv; number 2 (mCallback2) is attached to
     * casualLvTv.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated tree and fills a 10-slot array, indexes 0 to 9, one slot per
     * tagged or id-mapped view.
     */
    public FragmentApplyLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentApplyLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 is the LeaveObject that setLeaveObect
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.alertLl.setTag(null);
        this.casualLvTv.setTag(null);
        this.commentsTv.setTag(null);
        this.fromDateTv.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TableRow) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TableRow) bindings[5];
        this.mboundView5.setTag(null);
        this.sickLvTv.setTag(null);
        this.toDateTv.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that root finds
        // it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.veldevan.work360.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.veldevan.work360.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.veldevan.work360.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x40 and schedules the first
        // full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x40 is part of every mask that
                // executeBindings tests, so every view is rewritten and every listener attached.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the branch-free presenter bit 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and sets nothing.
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
            // Bit 0x2 is in none of the masks in executeBindings, so a new presenter updates no
            // view; it is read only when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setLeaveObect(@Nullable com.veldevan.work360.dtos.LeaveObject LeaveObect) {
        // Moves observation of slot 0 to the new object and drops the old one, so later property
        // changes of this LeaveObject reach onFieldChange case 0; a null argument just stops
        // observing.
        updateRegistration(0, LeaveObect);
        this.mLeaveObect = LeaveObect;
        synchronized(this) {
            // Bit 0x1 is in all four view masks, so a new LeaveObject rereads every property; with
            // null, all three texts are set to null and both rows are hidden.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leaveObect);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLeaveObect((com.veldevan.work360.dtos.LeaveObject) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeaveObect(com.veldevan.work360.dtos.LeaveObject LeaveObect, int fieldId) {
        // Returning true makes ViewDataBinding request a rebind. For example, a fromDateStr change
        // sets only 0x4, so the next pass matches mask 0x45 alone and updates only fromDateTv.
        if (fieldId == BR._all) {
            // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fromDateStr) {
            // fromDateStr
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.toDateStr) {
            // toDateStr
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
            // type
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.comments) {
            // comments
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Property ids with no binding here return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock, so a change during this pass sets new
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String type = null;
        java.lang.String commentsLeaveObect = null;
        java.lang.String fromDateStrLeaveObect = null;
        java.lang.String toDateStrLeaveObect = null;
        boolean leaveObectTypeEqualsIgnoreCaseJavaLangString1 = false;
        boolean leaveObectTypeEqualsIgnoreCaseJavaLangString2 = false;
        // Read once, so every view in this pass sees the same object even if setLeaveObect runs
        // concurrently.
        com.veldevan.work360.dtos.LeaveObject leaveObect = mLeaveObect;

        // 0x7d is 0x40|0x20|0x10|0x8|0x4|0x1, every bit that needs a LeaveObject read; a pass with
        // only 0x2 skips all reads.
        if ((dirtyFlags & 0x7dL) != 0) {


                // 0x49 is 0x40|0x8|0x1: a full pass, a toDateStr change, or a new LeaveObject.
                if ((dirtyFlags & 0x49L) != 0) {
                        // read leaveObect.toDateStr
                        if (leaveObect != null) {
                            toDateStrLeaveObect = leaveObect.getToDateStr();
                        }
                }
                // 0x45 is 0x40|0x4|0x1: a full pass, a fromDateStr change, or a new LeaveObject.
                if ((dirtyFlags & 0x45L) != 0) {
                        // read leaveObect.fromDateStr
                        if (leaveObect != null) {
                            fromDateStrLeaveObect = leaveObect.getFromDateStr();
                        }
                }
                // 0x61 is 0x40|0x20|0x1: a full pass, a comments change, or a new LeaveObject.
                if ((dirtyFlags & 0x61L) != 0) {
                        // read leaveObect.comments
                        if (leaveObect != null) {
                            commentsLeaveObect = leaveObect.getComments();
                        }
                }
            // With a null LeaveObject or a null type, both tests are false, so both rows end up
            // GONE.
            if ((dirtyFlags & 0x51L) != 0) {

                        // read leaveObect.type
                        type = (leaveObect != null) ? leaveObect.getType() : null;


                        // read leaveObect.type.equalsIgnoreCase("2")
                        leaveObectTypeEqualsIgnoreCaseJavaLangString2 = (type) != null ? type.equalsIgnoreCase("2") : false;
                        // read leaveObect.type.equalsIgnoreCase("1")
                        leaveObectTypeEqualsIgnoreCaseJavaLangString1 = (type) != null ? type.equalsIgnoreCase("1") : false;
                    // The branch bits 0x80 to 0x400 go only into the local copy and are never
                    // written back to mDirtyFlags.
                    if((dirtyFlags & 0x51L) != 0) {
                        if(leaveObectTypeEqualsIgnoreCaseJavaLangString2) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x51L) != 0) {
                        if (leaveObectTypeEqualsIgnoreCaseJavaLangString1) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners and text watchers are attached only on a 0x40 pass, which invalidateAll
            // produces.
            this.alertLl.setOnClickListener(mCallback3);
            this.casualLvTv.setOnClickListener(mCallback2);
            // Only the after-change argument is passed, so each edit of commentsTv runs
            // commentsTvandroidTextAttrChanged, which writes the text back into the LeaveObject.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentsTv, null, null, null, commentsTvandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fromDateTv, null, null, null, fromDateTvandroidTextAttrChanged);
            this.sickLvTv.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.toDateTv, null, null, null, toDateTvandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // text written back from an edit does not reset what the user is typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentsTv, commentsLeaveObect);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromDateTv, fromDateStrLeaveObect);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // For example, type "2" makes mboundView3 VISIBLE and mboundView5 GONE; any value
            // other than "1" or "2" hides both rows.
            this.mboundView3.setVisibility(leaveObectTypeEqualsIgnoreCaseJavaLangString2 ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView5.setVisibility(leaveObectTypeEqualsIgnoreCaseJavaLangString1 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toDateTv, toDateStrLeaveObect);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.veldevan.work360.presenter.leaves.ApplyLeavePresenter presenter = mPresenter;



                // The presenter is read at click time, so a click before setPresenter, or after it
                // is set to null, does nothing.
                presenterJavaLangObjectNull = (presenter) != null;
                if (presenterJavaLangObjectNull) {




                    // Source 1 is sickLvTv.
                    presenter.typeClick("1");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.veldevan.work360.presenter.leaves.ApplyLeavePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != null;
                if (presenterJavaLangObjectNull) {




                    // Source 2 is casualLvTv.
                    presenter.typeClick("2");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // leaveObect
                com.veldevan.work360.dtos.LeaveObject leaveObect = mLeaveObect;
                // presenter
                com.veldevan.work360.presenter.leaves.ApplyLeavePresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != null;
                if (presenterJavaLangObjectNull) {




                    // Only the presenter is checked for null; the LeaveObject is passed as it
                    // stands, even if it is null.
                    presenter.applyLeave(leaveObect);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener commentsTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in commentsTv and copies the current text into the
        // LeaveObject's comments.
        @Override
        public void onChange() {
            // Inverse of leaveObect.comments
            //         is leaveObect.setComments((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentsTv);
            // localize variables for thread safety
            // leaveObect
            com.veldevan.work360.dtos.LeaveObject leaveObect = mLeaveObect;
            // leaveObect != null
            boolean leaveObectJavaLangObjectNull = false;



            leaveObectJavaLangObjectNull = (leaveObect) != null;
            // With no LeaveObject set, the typed text is kept only in the view.
            if (leaveObectJavaLangObjectNull) {




                leaveObect.setComments(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies fromDateTv's text into the LeaveObject's fromDateStr after each change, and drops it
     * while no LeaveObject is set.
     */
    private androidx.databinding.InverseBindingListener fromDateTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of leaveObect.fromDateStr
            //         is leaveObect.setFromDateStr((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fromDateTv);
            // localize variables for thread safety
            // leaveObect
            com.veldevan.work360.dtos.LeaveObject leaveObect = mLeaveObect;
            // leaveObect != null
            boolean leaveObectJavaLangObjectNull = false;



            leaveObectJavaLangObjectNull = (leaveObect) != null;
            if (leaveObectJavaLangObjectNull) {




                leaveObect.setFromDateStr(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies toDateTv's text into the LeaveObject's toDateStr after each change, and drops it
     * while no LeaveObject is set.
     */
    private androidx.databinding.InverseBindingListener toDateTvandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of leaveObect.toDateStr
            //         is leaveObect.setToDateStr((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(toDateTv);
            // localize variables for thread safety
            // leaveObect != null
            boolean leaveObectJavaLangObjectNull = false;
            // leaveObect
            com.veldevan.work360.dtos.LeaveObject leaveObect = mLeaveObect;



            leaveObectJavaLangObjectNull = (leaveObect) != null;
            if (leaveObectJavaLangObjectNull) {


                leaveObect.setToDateStr(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaveObect
        flag 1 (0x2L): presenter
        flag 2 (0x4L): leaveObect.fromDateStr
        flag 3 (0x8L): leaveObect.toDateStr
        flag 4 (0x10L): leaveObect.type
        flag 5 (0x20L): leaveObect.comments
        flag 6 (0x40L): null
        flag 7 (0x80L): leaveObect.type.equalsIgnoreCase("1") is false
        flag 8 (0x100L): leaveObect.type.equalsIgnoreCase("1") is true
        flag 9 (0x200L): leaveObect.type.equalsIgnoreCase("2") is false
        flag 10 (0x400L): leaveObect.type.equalsIgnoreCase("2") is true
        flag mapping end*/
}
