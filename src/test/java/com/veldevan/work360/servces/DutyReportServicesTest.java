/*
 * Checks the reports the app sends to a duty trace when location goes off, the network comes back,
 * the phone shuts down, or the user logs out on duty. Setup signs in user 102, opens the home
 * screen and waits until it stores trace id 3. It then keeps trace 3's checkins array, which grows
 * as reports arrive. Each test triggers its event the way the system or the user would. The report
 * helper then runs the started service and returns the one new check-in, whose error code is
 * compared with an AppConstants value.
 */
package com.veldevan.work360.servces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.broadcastreceivers.GpsOffReceiver;
import com.veldevan.work360.database.DataBaseHelper;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.GpsPopActivity;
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

/** What the user's duty trace gets when the phone loses location or network, shuts down, or the user logs out on duty. */
@RunWith(RobolectricTestRunner.class)
public class DutyReportServicesTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);
    private AdminHomeActivity home;
    /**
     * Trace 3's checkins array in the server's data; reports append to it, so its size marks which
     * entries are new.
     */
    private JsonArray checkins;

    /** Sunita (102) is on duty 207, whose trace is 3; her home screen is open. */
    @Before
    public void onDuty() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // The home screen learns the trace id asynchronously; waiting for it makes every test
        // start from the same known trace.
        StandIn.await(() -> prefs.getInt("PREF_TRACK_ID", 0) == 3);
        checkins = server.byId("traces", 3).getAsJsonArray("checkins");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the service its starter asked for, as the system would, and returns the check-in it reported. */
    private JsonObject report(Class<? extends Service> expected) throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Counted before the service runs, so a check-in posted while the service starts is still
        // seen as new.
        int before = checkins.size();
        Service service = Robolectric.buildService(expected, started).create().startCommand(0, 1).get();
        // Each reporting service must have gone to the foreground with a notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        StandIn.await(() -> checkins.size() == before + 1);
        // The new check-in sits at the old size as index, e.g. 4 entries before means the report
        // is at index 4.
        return checkins.get(before).getAsJsonObject();
    }

    @Test
    public void locationLeftOffWhileOnDutyIsReported() throws Exception {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // Both providers are turned off so no location source remains, then the change is
        // broadcast as the system would.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        // sendBroadcast only queues delivery on the main looper; idling delivers it to the app's
        // receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(GpsPopActivity.class.getName(), popup.getComponent().getClassName());

        Robolectric.buildActivity(GpsPopActivity.class, popup).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The popup's dialog is answered before the started service is checked.
        prompt.findViewById(R.id.submit_frgt_pwd_gps).performClick();

        assertEquals(AppConstants.WORKING_GPS_OFF, report(GpsOffService.class).get("error").getAsInt());
    }

    @Test
    public void networkBackAfterBeingOffIsReportedWithTheBatteryOfThen() throws Exception {
        // Stores a row with battery level 85.0 from when the network was lost; the check-in must
        // carry 85, not the phone's current level.
        new DataBaseHelper(app).insertData("1", "85.0");
        // The receiver is called directly with a connectivity change, and report expects it to
        // have started NetworkOffService.
        new GpsOffReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        JsonObject checkin = report(NetworkOffService.class);
        assertEquals(AppConstants.NETWORK_OFF, checkin.get("error").getAsInt());
        assertEquals(85, checkin.get("battery").getAsInt());
    }

    @Test
    public void shutdownWhileOnDutyIsReportedOnce() throws Exception {
        // Reaches the receiver that the home screen registered.
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppConstants.SWITCH_OFF, report(SwitchOffService.class).get("error").getAsInt());
        // No second service was started, so the shutdown produced exactly one report.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void logoutOnDutyIsReportedBeforeTheSessionEnds() throws Exception {
        // Because the user is on duty, the logout entry shows a warning dialog whose submit button
        // differs from the off-duty one.
        home.navigationClick(R.string.menu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd_warn).performClick();

        assertEquals(AppConstants.LOGOUT_STARTED_DUTY, report(LogoutServerCall.class).get("error").getAsInt());
        // The session ends only after the report, so the test waits for the logged-in flag to
        // clear.
        StandIn.await(() -> !prefs.getBoolean("PREF_ADMIN_LOGGED_IN", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.contains("TOKEN"));
    }
}
