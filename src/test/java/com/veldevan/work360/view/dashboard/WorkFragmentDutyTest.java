/*
 * Covers starting and ending the signed-in user's own duty from the home card: location,
 * confirmation dialogs, server refusals and an expired token. FusedLocation shadows the Play
 * services location client and keeps the app's callback in a static field, so the test can hand it
 * fixes. standAt sets the LocationManager's last known GPS fix instead. openHome signs a user in
 * and waits until the card shows either a duty or the no-work text. tapAndConfirm taps the card's
 * button, advances one second and accepts the dialog. Outcomes are read from the server's duty and
 * trace records through duty and lastCheckIn, and from views, toasts, notifications and
 * preferences.
 */
package com.veldevan.work360.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.servces.LocationBngServices;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.LoginActivity;

import gzapi.GzApiServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home card's own duty: started and ended by its user without a face check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkFragmentDutyTest.FusedLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class WorkFragmentDutyTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);

    /** Google Play services' fused location, which doesn't run here: it keeps the app's callback for the test to hand a fix to. */
    @Implements(FusedLocationProviderClient.class)
    public static class FusedLocation {
        /**
         * Static because the test reads it without a client instance. startServer resets it so a
         * callback from an earlier test cannot carry over.
         */
        static LocationCallback callback;

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            // Keeps only the latest callback; a later request replaces it.
            FusedLocation.callback = callback;
            // An already-successful task, so the app's success handling runs at once.
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            // Clears the field only when the same callback is removed, which lets the end-duty
            // test check that destroying the service let go of it.
            if (callback == FusedLocation.callback) FusedLocation.callback = null;
            return Tasks.forResult(null);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Cleared before each test, so a non-null value means the current test's service
        // registered it.
        FusedLocation.callback = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Location fix(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Stamped with the current time.
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** The phone's last fix, which the card takes while the location service has stored none. */
    private void standAt(double latitude, double longitude) {
        // The shadow stores it under GPS_PROVIDER, where the card looks when the location service
        // has stored no fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude));
    }

    private AdminHomeActivity openHome(int userId) throws Exception {
        StandIn.signIn(server, userId);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // Either view being VISIBLE means the card finished loading, whether it found a duty or
        // not.
        StandIn.await(() -> home.findViewById(R.id.duties_response).getVisibility() == View.VISIBLE
                || home.findViewById(R.id.no_work_tv).getVisibility() == View.VISIBLE);
        return home;
    }

    private static String text(AdminHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the card's button, waits out its one-second wait for a fix and confirms. */
    private void tapAndConfirm(AdminHomeActivity home, String question) {
        home.findViewById(R.id.start_new_duty).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The confirmation shows its question in email_frgt_pwd and confirms through
        // submit_frgt_pwd; the same ids are used in every test here.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) confirm.findViewById(R.id.email_frgt_pwd)).getText().toString());
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();
    }

    private JsonObject duty(int id) {
        return server.byId("duties", id);
    }

    private JsonObject lastCheckIn(JsonObject duty) {
        // The trace is found through the duty's traceId, and the last entry is the check-in added
        // by the latest start or end.
        JsonArray checkins = server.byId("traces", duty.get("traceId").getAsInt()).getAsJsonArray("checkins");
        return checkins.get(checkins.size() - 1).getAsJsonObject();
    }

    /**
     * A 360x640 dp xhdpi screen with native graphics lays text out with real font metrics for
     * assertTextsShowWhole.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuardStartsHisDutyFromTheCard() throws Exception {
        standAt(12.9716, 77.5946);  // Main Gate, the post of duty 201
        AdminHomeActivity home = openHome(101);
        assertEquals("Start Duty Now", text(home, R.id.text_duty_new));
        // The shift label is the date part of startTimeStr (before the first space) followed by "
        // - General".
        assertEquals(duty(201).get("startTimeStr").getAsString().split(" ")[0] + " - General", text(home, R.id.shift_name));
        assertEquals("Main Gate", text(home, R.id.post_name_duties));
        assertEquals("Tower A", text(home, R.id.unit_name_duties));

        tapAndConfirm(home, "Would you like to start duty now ?");

        // The button text turning to "End Duty" marks a successful start.
        StandIn.await(() -> text(home, R.id.text_duty_new).equals("End Duty"));
        assertEquals(1, duty(201).get("status").getAsInt());
        assertEquals(101, duty(201).get("startedBy").getAsInt());
        assertEquals(12.9716, lastCheckIn(duty(201)).get("latitude").getAsDouble(), 1e-9);
        assertEquals(80, lastCheckIn(duty(201)).get("battery").getAsInt());
        // Starting the duty posts notification 123.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123));
        // One more second lets the post instructions dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView instructions = ShadowDialog.getLatestDialog().findViewById(R.id.post_data);
        assertTrue(instructions.getText().toString().startsWith("Check every visitor's badge and log vehicles entering the campus."));
        StandIn.assertTextsShowWhole(instructions.getRootView());
    }

    @Test
    public void theSupervisorEndsHerDutyAtTheFixTheLocationServiceStored() throws Exception {
        // User 102 is already on duty 207, so the card offers to end it.
        AdminHomeActivity home = openHome(102);
        assertEquals("End Duty", text(home, R.id.text_duty_new));

        // Ending starts LocationBngServices. Robolectric only records started services, so the
        // service is built from the recorded intent.
        home.findViewById(R.id.start_new_duty).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationBngServices.class.getName(), service.getComponent().getClassName());
        ServiceController<LocationBngServices> location = Robolectric.buildService(LocationBngServices.class, service).create().startCommand(0, 1);
        // The fix is delivered through the captured callback, and the service stores its latitude
        // as the string "12.9721".
        FusedLocation.callback.onLocationResult(LocationResult.create(List.of(fix(12.9721, 77.5950))));  // at the Lobby
        assertEquals("12.9721", prefs.getString("latitude", ""));
        // A foreground service, so the system lets it run in the background; it lets go of the fixes when destroyed.
        assertFalse(shadowOf(location.get()).isForegroundStopped());
        // Destroying the service must remove its location updates, which clears the captured
        // callback.
        location.destroy();
        assertNull(FusedLocation.callback);
        // The card's one-second wait then ends in the end-duty confirmation. No LocationManager
        // fix is set, so the Lobby fix the service stored is what the end check-in carries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to end duty ?", ((TextView) confirm.findViewById(R.id.email_frgt_pwd)).getText().toString());
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        StandIn.await(() -> home.findViewById(R.id.no_work_tv).getVisibility() == View.VISIBLE);
        assertEquals(2, duty(207).get("status").getAsInt());
        assertEquals(77.5950, lastCheckIn(duty(207)).get("longitude").getAsDouble(), 1e-9);
        // Ending also removes PREF_DUTY_STATUS.
        assertFalse(prefs.contains("PREF_DUTY_STATUS"));
    }

    @Test
    public void theCardOffersNoStartWithoutAFixNorAwayFromThePost() throws Exception {
        AdminHomeActivity home = openHome(101);

        // With no last known fix set, the card stops after its one-second wait with a toast and
        // shows no confirmation.
        home.findViewById(R.id.start_new_duty).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Could not fetch your location, please try again", ShadowToast.getTextOfLatestToast());

        standAt(12.9900, 77.6100);  // about 2.6 km from Main Gate, whose radius is 200 m
        // The confirmation still appears; the distance check refuses only after it is accepted.
        tapAndConfirm(home, "Would you like to start duty now ?");
        assertEquals("Kindly start the duty at your post location", ShadowToast.getTextOfLatestToast());
        // Draining the looper shows that nothing queued afterwards starts duty 201.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, duty(201).get("status").getAsInt());
    }

    @Test
    public void aStartTheServerRefusesSaysSoAndAnExpiredSessionGoesBackToLogin() throws Exception {
        standAt(12.9716, 77.5946);
        AdminHomeActivity home = openHome(101);

        // Ending duty 201 on the server before the tap makes the server refuse the start.
        duty(201).addProperty("status", 2);  // ended from elsewhere meanwhile
        tapAndConfirm(home, "Would you like to start duty now ?");
        StandIn.await(() -> "Sorry, could not start duty now".equals(ShadowToast.getTextOfLatestToast()));

        // Restoring status 0 and reopening gives a startable duty again.
        duty(201).addProperty("status", 0);
        AdminHomeActivity again = openHome(101);
        String token = prefs.getString("TOKEN", "");
        // Keeps the token up to and including its last '.' and replaces the rest with "forged";
        // for example "a.b.c" becomes "a.b.forged". The server rejects the start, the app drops
        // TOKEN and opens LoginActivity, and the duty stays at status 0.
        prefs.edit().putString("TOKEN", token.substring(0, token.lastIndexOf('.') + 1) + "forged").commit();
        tapAndConfirm(again, "Would you like to start duty now ?");
        StandIn.await(() -> !prefs.contains("TOKEN"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, duty(201).get("status").getAsInt());
    }

    @Test
    public void postInstructionsWaitWhenTheCardIsLeftWithinTheSecond() throws Exception {
        // A true POST_INTRACTION_CHECK means the post instructions are still to be shown.
        prefs.edit().putBoolean("POST_INTRACTION_CHECK", true).commit();
        AdminHomeActivity home = openHome(102);
        // Leaving the card before its one-second delay passes keeps the flag true, so the
        // instructions wait.
        home.findViewById(R.id.emergency_hide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getBoolean("POST_INTRACTION_CHECK", false));

        // Going back to the duties card shows the instructions a second later and clears the flag.
        home.duties_new_home_btn(null);
        StandIn.await(() -> home.findViewById(R.id.duties_response).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.post_data));
        assertFalse(prefs.getBoolean("POST_INTRACTION_CHECK", true));
    }

    @Test
    public void aGuardWithNoDutyTodaySeesNoWork() throws Exception {
        // Duty 201 is marked ended, with an actual start of now, so user 101 has nothing left to
        // do today.
        duty(201).addProperty("status", 2);
        duty(201).addProperty("actualStartTimeStr", GzApiServer.now());
        AdminHomeActivity home = openHome(101);

        assertEquals(View.VISIBLE, home.findViewById(R.id.no_work_tv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.duties_response).getVisibility());
    }
}
