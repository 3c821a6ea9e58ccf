/*
 * Binds the kiosk_credentials EditText of KioskSearchActivity, rooted at the window's decor view
 * unless a view is given, and releases it on unbind.
 */
package com.veldevan.work360.kiosk;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevan.work360.R;

public class KioskSearchActivity_ViewBinding implements Unbinder {
    private KioskSearchActivity target;

    @UiThread
    public KioskSearchActivity_ViewBinding(KioskSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KioskSearchActivity_ViewBinding(KioskSearchActivity target, View source) {
        this.target = target;

        target.kiosk_credentials = Utils.findRequiredViewAsType(source, R.id.kiosk_credentials, "field 'kiosk_credentials'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KioskSearchActivity target = this.target;
        // A second unbind throws because the first one nulls the target before clearing the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kiosk_credentials = null;
    }
}
