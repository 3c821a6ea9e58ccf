/*
 * Binding class that finds the kiosk_credentials EditText when constructed and clears it on
 * unbind.
 */
package com.veldevan.work360.profileupload;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevan.work360.R;

public class ProfileUploadActivity_ViewBinding implements Unbinder {
    private ProfileUploadActivity target;

    @UiThread
    public ProfileUploadActivity_ViewBinding(ProfileUploadActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileUploadActivity_ViewBinding(ProfileUploadActivity target, View source) {
        this.target = target;

        // Throws an exception that names the field if the id is missing or is not an EditText.
        target.kiosk_credentials = Utils.findRequiredViewAsType(source, R.id.kiosk_credentials, "field 'kiosk_credentials'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileUploadActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kiosk_credentials = null;
    }
}
