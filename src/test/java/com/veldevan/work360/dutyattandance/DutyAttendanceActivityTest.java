/*
 * Drives DutyAttendanceActivity under Robolectric against a GzApiServer that each test starts
 * afresh and signs in as user 102. openAttendance reaches the screen as a user does: it builds
 * AdminHomeActivity, waits until PREF_DUTIES is stored, clicks the drawer item and builds the
 * attendance screen from the intent the home started. rows() flattens each laid-out list child
 * into a "name|id|label" string, and row() and tap() use that list to find and press a row's
 * button. Assertions check both the screen (rows, dialogs, toasts, started activities) and the
 * server's duty records through status(). The phone's position comes from the last GPS fix that
 * standAt sets.
 */
package com.veldevan.work360.dutyattandance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.facerecognition.FaceRecognitionFromAttadanceActivity;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.LoginActivity;

import gzapi.GzApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The supervisor's attendance screen (Sunita, 102, unit 21): the unit's duties of today, started and ended from their rows. */
@RunWith(RobolectricTestRunner.class)
public class DutyAttendanceActivityTest {
    /**
     * Started before each test and stopped after it, so duty records one test changes never reach
     * the next.
     */
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. The tests read TOKEN and PREF_DUTIES from this file to see what
     * sign-in, the home screen and a sign-out left behind.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Must come before any activity is built, because the home screen's first request already
        // needs the stored token.
        StandIn.signIn(server, 102);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The phone's last fix, which the screen takes while the location service has stored none. */
    private void standAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The screen reads this fix only when a row's start or end is tapped. Setting it after the
        // screen is open therefore still counts, which
        // aDutyIsNotStartedAwayFromItsPostOrWithoutAFix relies on.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens the home screen, then the drawer's Duty Attendance, and waits for its first list. */
    private DutyAttendanceActivity openAttendance() throws Exception {
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // setup() has run create, start and resume. Waiting for PREF_DUTIES makes the drawer click
        // come after the home screen's own duty request has been handled.
        StandIn.await(() -> prefs.contains("PREF_DUTIES"));
        home.navigationClick(R.string.duty_attend);
        // Takes the intent out of the shadow's queue. If navigationClick started nothing, this is
        // null and the next line throws.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DutyAttendanceActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so any extras the home screen added reach the screen as
        // they would on a device.
        DutyAttendanceActivity screen = Robolectric.buildActivity(DutyAttendanceActivity.class, started).setup().get();
        // The first reply either fills the list or shows no_attend_tv. Waiting for either keeps
        // the tests from reading rows before that reply is handled, and rows() idles the looper on
        // each poll.
        StandIn.await(() -> !rows(screen).isEmpty() || screen.findViewById(R.id.no_attend_tv).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Each shown row as "name|duty id:N|label". */
    private static List<String> rows(DutyAttendanceActivity screen) {
        // Runs the pending main-looper tasks first, so adapter changes posted by a server reply
        // are laid out before the children are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.attandance_recycler);
        List<String> shown = new ArrayList<>();
        // getChildCount counts only the children the RecyclerView has laid out, not every item of
        // its adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.attandance_user_name);
            // To-start rows and started rows use different layouts. A row with
            // attandance_user_name is a to-start row; otherwise the _end ids are read, and a
            // started duty yields a string like "name|duty id:201|END DUTY".
            boolean toStart = name != null;
            shown.add((toStart ? name : (TextView) row.findViewById(R.id.attandance_user_name_end)).getText() + "|"
                    + ((TextView) row.findViewById(toStart ? R.id.emp_id : R.id.emp_id_end)).getText() + "|"
                    + ((TextView) row.findViewById(toStart ? R.id.emp_status : R.id.status_emp_end)).getText());
        }
        return shown;
    }

    private static View row(DutyAttendanceActivity screen, String name) {
        List<String> shown = rows(screen);
        for (int i = 0; i < shown.size(); i++) {
            // Matching on the name plus "|" stops one name from matching another that merely
            // begins with it. Index i is also the child index, because rows() walks getChildAt in
            // the same order.
            if (shown.get(i).startsWith(name + "|")) return ((RecyclerView) screen.findViewById(R.id.attandance_recycler)).getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the row's START DUTY or END DUTY and waits out the screen's one-second wait for a fix. */
    private static void tap(DutyAttendanceActivity screen, String name, int label) {
        // label is the button's id: emp_status on to-start rows, status_emp_end on started rows.
        row(screen, name).findViewById(label).performClick();
        // The confirm dialog or the location toast exists only after the clock has moved past that
        // one-second wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private int status(int dutyId) {
        // Read from the server's own record. In these tests 0 means not started, 1 started and 2
        // ended.
        return server.byId("duties", dutyId).get("status").getAsInt();
    }

    @Test
    public void listsTheUnitsDutiesToBeStartedAndStartedAndSearchesThemByName() throws Exception {
        // Copies user 101 and duty 201, changing only the ids, the name and the duty's user. The
        // new duty therefore keeps every other field of 201 and is listed beside it.
        JsonObject guard = server.byId("users", 101).deepCopy();
        guard.addProperty("id", 501);
        guard.addProperty("fullName", "Meena Pillai");
        server.table("users").add(guard);
        JsonObject duty = server.byId("duties", 201).deepCopy();
        duty.addProperty("id", 501);
        duty.addProperty("userId", 501);
        server.table("duties").add(duty);

        DutyAttendanceActivity screen = openAttendance();
        assertEquals(List.of("Ravi Kumar|duty id:201|START DUTY", "Meena Pillai|duty id:501|START DUTY"), rows(screen));

        ((EditText) screen.findViewById(R.id.edit_switch)).setText("MEENA");
        // "MEENA" still finds the mixed-case name, so the search ignores case.
        assertEquals(List.of("Meena Pillai|duty id:501|START DUTY"), rows(screen));
        // The cancel icon clears the search text, which brings both rows back, and then hides
        // itself.
        screen.findViewById(R.id.ivCancel).performClick();
        assertEquals(2, rows(screen).size());
        assertEquals(View.GONE, screen.findViewById(R.id.ivCancel).getVisibility());

        // The started tab loads from the server, hence the wait. Its only started duty in this
        // data is 207, held by user 102.
        screen.findViewById(R.id.switch_on).performClick();
        StandIn.await(() -> rows(screen).get(0).endsWith("END DUTY"));
        assertEquals(List.of("Sunita Rao|duty id:207|END DUTY"), rows(screen));

        screen.findViewById(R.id.back_img).performClick();
        // Back opens AdminHomeActivity explicitly and also finishes this screen.
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startingAListedDutyPutsItsGuardOnDutyAndShowsThePostInstructions() throws Exception {
        standAt(12.9716, 77.5946);  // Main Gate, the post of duty 201
        DutyAttendanceActivity screen = openAttendance();

        // Taps START DUTY on duty 201's row; the one-second wait lets the location step run before
        // the confirm dialog is looked up.
        tap(screen, "Ravi Kumar", R.id.emp_status);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to start duty ?", ((TextView) confirm.findViewById(R.id.email_frgt_pwd)).getText().toString());
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        // A started duty leaves the to-start list. Here that list becomes empty, so the wait
        // checks both the server status and the empty-list label.
        StandIn.await(() -> status(201) == 1 && screen.findViewById(R.id.no_attend_tv).getVisibility() == View.VISIBLE);
        // The start is recorded against the signed-in supervisor 102, not the guard 101.
        assertEquals(102, server.byId("duties", 201).get("startedBy").getAsInt());
        assertEquals("Duty started", ShadowToast.getTextOfLatestToast());
        // The post instructions dialog shows only after three more seconds of clock.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView instructions = ShadowDialog.getLatestDialog().findViewById(R.id.post_data);
        assertTrue(instructions.getText().toString().startsWith("Check every visitor's badge"));
    }

    @Test
    public void endingAStartedDutyTakesItsGuardOffDuty() throws Exception {
        // byId returns the live record, so changing it here changes what the server lists: duty
        // 201 now appears on the started tab next to 207, which the size-2 wait confirms.
        JsonObject started = server.byId("duties", 201);
        started.addProperty("status", 1);
        started.addProperty("actualStartTimeStr", GzApiServer.now());
        standAt(12.9716, 77.5946);
        DutyAttendanceActivity screen = openAttendance();
        screen.findViewById(R.id.switch_on).performClick();
        StandIn.await(() -> rows(screen).size() == 2);

        tap(screen, "Ravi Kumar", R.id.status_emp_end);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to end duty ?", ((TextView) confirm.findViewById(R.id.email_frgt_pwd)).getText().toString());
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        // Status 2 marks the end, and the row leaves the started list, leaving only 207.
        StandIn.await(() -> status(201) == 2 && rows(screen).size() == 1);
        assertEquals(102, server.byId("duties", 201).get("endedBy").getAsInt());
        assertEquals("Duty ended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDutyIsNotStartedAwayFromItsPostOrWithoutAFix() throws Exception {
        // standAt is not called, so the location manager has no last fix.
        DutyAttendanceActivity screen = openAttendance();
        // Kept so the next check can show that the tap opened no confirm dialog.
        Dialog listed = ShadowDialog.getLatestDialog();

        tap(screen, "Ravi Kumar", R.id.emp_status);  // no fix at all
        assertEquals("Could not fetch your location, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(listed, ShadowDialog.getLatestDialog());

        standAt(12.9900, 77.6100);  // about 2.6 km from Main Gate, whose radius is 200 m
        tap(screen, "Ravi Kumar", R.id.emp_status);
        // The distance check runs after confirming, not before the dialog opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();
        assertEquals("Kindly start the duty at your post location", ShadowToast.getTextOfLatestToast());
        // Runs anything still queued before status 201 is read, so the duty staying at 0 is not
        // just an unhandled request.
        ShadowLooper.idleMainLooper();
        assertEquals(0, status(201));
    }

    @Test
    public void inAUnitWithFaceCheckOnlyTheGuardsRecognisedFaceStartsTheDuty() throws Exception {
        // With face check on for unit 21 and profile picture status "2" on user 101, confirming a
        // start opens the face check for a result.
        server.byId("units", 21).addProperty("faceRec", true);
        server.byId("users", 101).addProperty("profilePicStatus", "2");
        standAt(12.9716, 77.5946);
        DutyAttendanceActivity screen = openAttendance();

        tap(screen, "Ravi Kumar", R.id.emp_status);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();
        Intent face = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FaceRecognitionFromAttadanceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(101, face.getIntExtra("userIdDutyAttandance", 0));
        assertEquals(201, face.getIntExtra("dutyId", 0));
        // The extras carry the guard, the duty and its current status, 0, which the face screen
        // takes as a start.
        assertEquals(0, face.getIntExtra("status", -1));

        // receiveResult delivers to onActivityResult with result code 333. The result is a String
        // extra: "false" gives the failure toast, and "true" then goes on to start the duty.
        shadowOf(screen).receiveResult(face, 333, new Intent().putExtra("INTENT_FACE_RESULT", "false"));
        assertEquals("Sorry, Could not identify your face. Please try again", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).receiveResult(face, 333, new Intent().putExtra("INTENT_FACE_RESULT", "true"));
        StandIn.await(() -> status(201) == 1);
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() throws Exception {
        // The token saved by signIn, read before anything changes it.
        String token = prefs.getString("TOKEN", "");
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        StandIn.await(() -> prefs.contains("PREF_DUTIES"));
        // Keeps everything up to and including the last '.' and replaces the rest, so "a.b.c"
        // becomes "a.b.forged" and the server refuses it. commit() writes at once, so the screen
        // built next reads the changed token.
        prefs.edit().putString("TOKEN", token.substring(0, token.lastIndexOf('.') + 1) + "forged").commit();
        home.navigationClick(R.string.duty_attend);

        Robolectric.buildActivity(DutyAttendanceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // A refused request removes TOKEN; the wait ends once that has happened.
        StandIn.await(() -> !prefs.contains("TOKEN"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Signing out also clears the home screen's cached duties.
        assertNull(prefs.getString("PREF_DUTIES", null));
    }

    @Test
    public void aRefusalWithoutStatusOnTheStartedTabAlsoGoesBackToLogin() throws Exception {
        DutyAttendanceActivity screen = openAttendance();
        // Calls the started-tab reply handler directly with a body that has no status field.
        screen.startedDutiesListResponse("{\"error\":\"Unauthorized\",\"message\":\"Unauthorized\"}");  // as a gateway refuses
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Such a body is still treated as a refused session: the token is removed and login opens.
        assertTrue(!prefs.contains("TOKEN"));
    }
}
