/*
 * Drives the pushes an admin sends to a phone under Robolectric, without a visible screen. Each
 * test starts a GzApiServer through StandIn and signs in user 101. It hands the message straight
 * to EmergencyAlarmReceiver, then builds and starts the AlarmService the receiver asked for,
 * because Robolectric records started services but does not run them. The location test plants a
 * last known GPS fix and waits for the server's user record to receive it. The logout test reads
 * the session back from "VIVID_PREF" and the loggedOUT flag.
 */
package com.veldevan.work360.servces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.broadcastreceivers.EmergencyAlarmReceiver;
import com.veldevan.work360.util.AppConstants;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pushes an admin sends to a user's phone: where are you, and log out. No screen is open. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the tests read the session from after a push.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Each test starts signed in as user 101, the record the location test later reads back
        // from the server.
        StandIn.signIn(server, 101);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Delivers the push as EmergencyAlarmReceiver gets it and runs the service it starts. */
    private void push(String message) {
        // The receiver is called directly rather than through a broadcast, so no looper idling is
        // needed before reading the started service.
        new EmergencyAlarmReceiver().onReceive(app, new Intent(EmergencyAlarmReceiver.intentAction).putExtra("custom_message", message));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // startCommand runs onStartCommand with flags 0 and start id 1, as the system would for a
        // first start.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void locationRequestSendsWhereThePhoneIs() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        push("location_request");

        JsonObject user = server.byId("users", 101);
        // The upload has not finished when push returns, so the test polls until the record gains
        // a location.
        StandIn.await(() -> user.has("location"));
        assertEquals(12.9716, user.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-9);
        assertEquals(77.5946, user.getAsJsonObject("location").get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void logoutEndsTheSession() {
        // Set to false first, so the assertion below shows that the logout push raised it.
        AppConstants.loggedOUT.setValue(false);

        push("logout");

        assertFalse(prefs.getBoolean("PREF_ADMIN_LOGGED_IN", false));
        assertFalse(prefs.contains("TOKEN"));
        assertTrue(AppConstants.loggedOUT.getValue());
    }
}
