/*
 * Changes user 101's password through the ChangePassword screen, using a session stored by
 * StandIn.signIn. It then checks the server's record and, through LoginActivityTest.signIn, that
 * the old password is refused. The other test walks through the form's checks: an empty field, a
 * mismatched confirmation and a wrong current password. It expects a toast for each, while the
 * screen stays open and the stored password stays the same.
 */
package com.veldevan.work360.view.changepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.view.LoginActivity;
import com.veldevan.work360.view.LoginActivityTest;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private GzApiServer server;
    private ChangePassword screen;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
        screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Fills the three fields and taps the submit row (the form's last child, which has no id). */
    private void submit(String current, String newPassword, String confirm) {
        ((EditText) screen.findViewById(R.id.current_tv)).setText(current);
        ((EditText) screen.findViewById(R.id.newpassword_tv)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.comform_tv)).setText(confirm);
        // The first child of android.R.id.content is the inflated layout's root, and its last
        // child is tapped as the submit row. Adding a view after it in the layout would change
        // what gets tapped.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    @Test
    public void changesThePasswordOnTheServerAndTheOldOneNoLongerSignsIn() throws Exception {
        submit("guard@123", "guard@456", "guard@456");
        // Finishing is the sign of success the wait uses; the toast and the server record are
        // checked after it.
        StandIn.await(screen::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("guard@456", server.byId("users", 101).get("password").getAsString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen given the old password must stay put and show the server's refusal.
        assertNull(LoginActivityTest.signIn(login, "ravi", "guard@123"));
        assertEquals("Invalid password", ((TextView) login.findViewById(R.id.login_error_tv)).getText().toString());
    }

    @Test
    public void formChecksAndAWrongCurrentPasswordLeaveThePasswordAsItWas() throws Exception {
        submit("guard@123", "guard@456", "");
        // The local checks report at once: the toast is already there when the click returns, with
        // no wait needed.
        assertEquals(screen.getString(R.string.change_pass_fill_all), ShadowToast.getTextOfLatestToast());
        submit("guard@123", "guard@456", "guard@789");
        assertEquals(screen.getString(R.string.change_pass_mismatch), ShadowToast.getTextOfLatestToast());
        submit("wrong", "guard@456", "guard@456");
        // The wrong current password is refused by the server, so this toast has to be waited for.
        StandIn.await(() -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        // The password is read from the server's record after all three attempts.
        assertEquals("guard@123", server.byId("users", 101).get("password").getAsString());
    }
}
