/*
 * Tests what happens when the network is lost during a duty. In setup, user 102 is signed in, the
 * home screen is opened and the test waits until the duty is on. The current network is kept so it
 * can be restored later. network() swaps the active network and broadcasts the change, and
 * storedRows counts the rows in DataBaseHelper. The test walks through a loss that opens a warning
 * and stores one row, a second loss that adds nothing, and a return that hands the stored battery
 * to NetworkOffService and later clears the rows.
 */
package com.veldevan.work360.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.database.DataBaseHelper;
import com.veldevan.work360.servces.NetworkOffService;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.NetworkPopActivity;

import gzapi.GzApiServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The network lost while on duty: the battery of then is kept on the phone until the network is back. */
@RunWith(RobolectricTestRunner.class)
public class GpsOffReceiverTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);
    private ConnectivityManager connectivity;
    private NetworkInfo mobile;

    /** Sunita (102) is on duty 207; her home screen, which listens to the network, is open. */
    @Before
    public void onDuty() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
        Robolectric.buildActivity(AdminHomeActivity.class).setup();
        StandIn.await(() -> prefs.getInt("PREF_DUTY_STATUS", 0) == 1);
        connectivity = app.getSystemService(ConnectivityManager.class);
        // The network that is active at the start is kept so a later step can bring it back.
        mobile = connectivity.getActiveNetworkInfo();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void network(NetworkInfo now) {
        shadowOf(connectivity).setActiveNetworkInfo(now);
        // Setting the shadow alone notifies no one; receivers only learn of the change through
        // this broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers before the test checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedRows() {
        // try-with-resources closes the cursor after it has been counted.
        try (Cursor rows = new DataBaseHelper(app).getAllData()) {
            return rows.getCount();
        }
    }

    @Test
    public void theBatteryAtTheLossIsKeptAndHandedOnWhenTheNetworkIsBack() {
        // A null NetworkInfo means there is no active network.
        network(null);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(NetworkPopActivity.class.getName(), popup.getComponent().getClassName());
        NetworkPopActivity warning = Robolectric.buildActivity(NetworkPopActivity.class, popup).setup().get();
        // The warning text appears in a dialog that the popup activity shows, not in the
        // activity's own layout.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.email_frgt_pwd_warn);
        assertEquals("You are on duty. Please do not turn off your mobile data or Wi-Fi", text.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd_warn).performClick();
        assertTrue(warning.isFinishing());
        assertEquals(1, storedRows());

        network(null);  // still off: one kept battery is enough
        // A second loss while still offline starts no new popup.
        assertNull(shadowOf(app).getNextStartedActivity());

        network(mobile);
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(NetworkOffService.class.getName(), report.getComponent().getClassName());
        // The battery level kept at the loss arrives as a string extra.
        assertEquals("80.0", report.getStringExtra("battery_per"));
        // The stored rows are cleared only by delayed work, so 50 seconds of looper time are run
        // before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(0, storedRows());
    }
}
