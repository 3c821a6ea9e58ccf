package com.veldevan.work360.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.kiosk.KioskSearchActivity;
import com.veldevan.work360.profileupload.ProfileUploadActivity;
import com.veldevan.work360.view.LoginActivity;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The kiosk's drawer: who is signed in, the profile upload and the logout. */
@RunWith(RobolectricTestRunner.class)
public class BaseNavigationKioskActivityTest {
    /**
     * Resolves the string resources that the drawer's labels are compared against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private GzApiServer server;
    private KioskSearchActivity kiosk;

    @Before
    public void startKiosk() throws Exception {
        // Each test gets its own server, which stopServer stops again after the test.
        server = StandIn.start();
        StandIn.signIn(server, 103);
        kiosk = Robolectric.buildActivity(KioskSearchActivity.class).setup().get();
        // The drawer slides in as the host draws it; its header and rows are there either way.
        kiosk.findViewById(R.id.menu_img).performClick();
        // Runs the main-thread work that the menu click posted, so the drawer's views are filled
        // before a test reads them.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The drawer's row with this label. */
    private View row(int label) {
        // Scans only the list's attached child views, not every adapter item, so a row must be
        // laid out to be found.
        ListView rows = kiosk.findViewById(R.id.nav_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row view is expected to be a TextView; any other view type would throw a
            // ClassCastException here.
            TextView row = (TextView) rows.getChildAt(i);
            if (row.getText().toString().equals(app.getString(label))) return row;
        }
        // A missing label fails the test, and the message names the label that was looked for.
        throw new AssertionError("no row " + app.getString(label));
    }

    @Test
    public void theDrawerShowsTheKioskAndOpensTheProfileUpload() {
        assertEquals("Main Gate Kiosk", ((TextView) kiosk.findViewById(R.id.security_name_nav)).getText().toString());
        // The expected text is the resource prefix, a space and the signed-in id, giving "<prefix>
        // 103".
        assertEquals(app.getString(R.string.user_id_defalt_text) + " 103",
                ((TextView) kiosk.findViewById(R.id.user_id_tv_new_nav)).getText().toString());

        row(R.string.upload_profile).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // checked only once.
        assertEquals(ProfileUploadActivity.class.getName(), shadowOf(kiosk).getNextStartedActivity().getComponent().getClassName());
        // The kiosk finishes itself after handing over to the upload screen.
        assertTrue(kiosk.isFinishing());
    }

    @Test
    public void theDrawersLogoutEndsTheSession() {
        row(R.string.menu_logout).performClick();
        // The logout row opens a confirmation dialog, and the logout runs only once its submit
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();

        // Every entry of the VIVID_PREF preferences must be gone, not just the token.
        assertTrue(app.getSharedPreferences("VIVID_PREF", 0).getAll().isEmpty());
        // The session ends on the login screen, and the kiosk finishes behind it.
        assertEquals(LoginActivity.class.getName(), shadowOf(kiosk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kiosk.isFinishing());
    }
}
