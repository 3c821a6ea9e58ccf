/*
 * Copies the six views of the found-data layout into FoundDataActivity's fields and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * search root. Each lookup throws if its id is missing or the view has another type.
 */
package com.veldevan.work360.kiosk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldevan.work360.R;

public class FoundDataActivity_ViewBinding implements Unbinder {
    private FoundDataActivity target;

    @UiThread
    public FoundDataActivity_ViewBinding(FoundDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoundDataActivity_ViewBinding(FoundDataActivity target, View source) {
        // The stored target is what unbind later clears.
        this.target = target;

        // The quoted field name appears in the error message when a lookup fails.
        target.security_name_found = Utils.findRequiredViewAsType(source, R.id.security_name_found, "field 'security_name_found'", TextView.class);
        target.user_id_found = Utils.findRequiredViewAsType(source, R.id.user_id_found, "field 'user_id_found'", TextView.class);
        target.duties_count_found = Utils.findRequiredViewAsType(source, R.id.duties_count_found, "field 'duties_count_found'", TextView.class);
        target.late_start_found = Utils.findRequiredViewAsType(source, R.id.late_start_found, "field 'late_start_found'", TextView.class);
        target.leave_count_found = Utils.findRequiredViewAsType(source, R.id.leave_count_found, "field 'leave_count_found'", TextView.class);
        target.profileLogoNewKiosk = Utils.findRequiredViewAsType(source, R.id.profileLogoNewKiosk, "field 'profileLogoNewKiosk'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundDataActivity target = this.target;
        // unbind may run only once: target is nulled just below, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.security_name_found = null;
        target.user_id_found = null;
        target.duties_count_found = null;
        target.late_start_found = null;
        target.leave_count_found = null;
        target.profileLogoNewKiosk = null;
    }
}
