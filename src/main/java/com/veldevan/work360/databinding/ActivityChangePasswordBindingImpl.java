/*
 * Keeps the change-password form and a Pass object in step in both directions, and sends the
 * submit click to the presenter. Setters and observed Pass property changes only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes those bits under the lock and
 * rewrites only the fields whose bits are set. Typed text flows back into Pass through inverse
 * listeners installed on a full rebind, and a click on boundView4 calls changePass with the
 * current Pass.
 */
package com.veldevan.work360.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.veldevan.work360.BR;
import com.veldevan.work360.generated.callback.OnClickListener;
import com.veldevan.work360.view.changepass.ChangePassPresenter;
import com.veldevan.work360.view.changepass.Pass;
import com.google.android.material.textfield.TextInputEditText;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final LinearLayout boundView4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public ActivityChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 to 3 the current, new and confirm fields, and 4 the
        // clickable layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; setPass registers the Pass as local field 0.
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[3]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[2]
            );
        this.comformTv.setTag(null);
        this.currentTv.setTag(null);
        this.boundView0 = (LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView4 = (LinearLayout) bindings[4];
        this.boundView4.setTag(null);
        this.newpasswordTv.setTag(null);
        setRootTag(root);
        // The 1 comes back as sourceId on a click; _internalCallbackOnClick ignores it, since this
        // is the binding's only click callback.
        mCallback5 = new OnClickListener(this, 1);
        // Replaces the all-ones start value with only the full-rebind bit 0x20, so the first
        // executeBindings sets the texts and installs the watchers and click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x20 already selects every view update in
                // executeBindings.
                mDirtyFlags = 0x20L;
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
        // Any other id returns false.
        if (BR.presenter == variableId) {
            setPresenter((ChangePassPresenter) variable);
        }
        else if (BR.pass == variableId) {
            setPass((Pass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ChangePassPresenter Presenter) {
        // No view shows the presenter; it is read only when the click fires, so its bit 0x2
        // appears in no mask in executeBindings.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setPass(@Nullable Pass Pass) {
        // Registers this Pass as local field 0 so its property change notices reach onFieldChange.
        updateRegistration(0, Pass);
        this.mPass = Pass;
        synchronized(this) {
            // Bit 0x1 refreshes all three text fields, since a new Pass may hold a different value
            // in each.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pass);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Pass, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePass((Pass) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class the change needs a rebind; for example, a newPassword
     * notice sets 0x8, and only the new-password field is then rewritten.
     */
    private boolean onChangePass(Pass Pass, int fieldId) {
        // BR._all means all properties changed; each other id sets the bit of its property.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.oldPassword) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.newPassword) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.confirmNewPassword) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while the views
        // are being written sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangePassPresenter presenter = mPresenter;
        String passConfirmNewPassword = null;
        String passOldPassword = null;
        Pass pass = mPass;
        String passNewPassword = null;

        // 0x3d is every bit except 0x2, so a presenter-only change skips the getters; 0x31 means
        // pass, confirm or full, 0x25 pass, old or full, 0x29 pass, new or full.
        if ((dirtyFlags & 0x3dL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        // When pass is null each value stays null and is handed to setText as
                        // null.
                        if (pass != null) {
                            passConfirmNewPassword = pass.getConfirmNewPassword();
                        }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                        if (pass != null) {
                            passOldPassword = pass.getOldPassword();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                        if (pass != null) {
                            passNewPassword = pass.getNewPassword();
                        }
                }
        }
        // Example: dirtyFlags 0x10 matches 0x31 but not 0x25 or 0x29, so only the confirm field is
        // rewritten.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.comformTv, passConfirmNewPassword);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The watchers and the click listener are installed only on a full rebind; the
            // listener objects are fields, so they stay the same afterwards.
            TextViewBindingAdapter.setTextWatcher(this.comformTv, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, comformTvTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.currentTv, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, currentTvTextAttrChanged);
            this.boundView4.setOnClickListener(mCallback5);
            TextViewBindingAdapter.setTextWatcher(this.newpasswordTv, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, newpasswordTvTextAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.currentTv, passOldPassword);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.newpasswordTv, passNewPassword);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ChangePassPresenter presenter = mPresenter;
        Pass pass = mPass;
        boolean presenterJavaLangObjectNull = false;

        // With no presenter the click does nothing; pass is handed over as it stands and may be
        // null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.changePass(pass);
        }
    }
    // Inverse of pass.confirmNewPassword
    private InverseBindingListener comformTvTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the confirm field's text into the current Pass; if there is no Pass the typed
            // text is dropped.
            String textString = TextViewBindingAdapter.getTextString(comformTv);
            Pass pass = mPass;
            if (pass != null) {
                pass.setConfirmNewPassword(textString);
            }
        }
    };
    // Inverse of pass.oldPassword
    private InverseBindingListener currentTvTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same copy, from the current-password field into oldPassword.
            String textString = TextViewBindingAdapter.getTextString(currentTv);
            Pass pass = mPass;
            if (pass != null) {
                pass.setOldPassword(textString);
            }
        }
    };
    // Inverse of pass.newPassword
    private InverseBindingListener newpasswordTvTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same copy, from the new-password field into newPassword.
            String textString = TextViewBindingAdapter.getTextString(newpasswordTv);
            Pass pass = mPass;
            if (pass != null) {
                pass.setNewPassword(textString);
            }
        }
    };
    // bit 0x1: pass, 0x2: presenter, 0x4: oldPassword, 0x8: newPassword,
    // 0x10: confirmNewPassword, 0x20: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
