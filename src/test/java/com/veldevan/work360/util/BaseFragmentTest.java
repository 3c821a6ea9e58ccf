/*
 * Checks the loading dialog the home tabs show while a server request is pending. Holding the
 * server's monitor keeps the leaves request unanswered, so the dialog can be found among the shown
 * dialogs while it is up. After the lock is released, the test waits for the leaves list to get
 * its adapter and checks that the dialog has closed.
 */
package com.veldevan.work360.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the home tabs share through BaseFragment: the dot dialog while the server is answering. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dotDialogShowsUntilTheServerHasAnswered() throws Exception {
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // Copies the dialogs the home screen already showed, so that only the tab's new dialog
        // remains after removeAll.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        Dialog dots;
        // The server answers one request at a time; holding it keeps the leaves request waiting.
        synchronized (server) {
            home.findViewById(R.id.leaves_list_hide).performClick();
            ShadowLooper.idleMainLooper();
            List<Dialog> ofTheTab = new ArrayList<>(ShadowDialog.getShownDialogs());
            ofTheTab.removeAll(before);
            // Exactly one new dialog means the leaves tab showed a single dot dialog.
            assertEquals(1, ofTheTab.size());
            dots = ofTheTab.get(0);
            assertTrue(dots.isShowing());
        }
        // The adapter is set once the answer has arrived, and by then the dialog must be
        // dismissed.
        StandIn.await(() -> ((RecyclerView) home.findViewById(R.id.leaves_recycler)).getAdapter() != null);
        assertFalse(dots.isShowing());
    }
}
