/*
 * Exercises the Patrol Points tab for Meera (701), with user 101 as a guard who has no duty.
 * openPatrolPoints signs in, builds AdminHomeActivity, waits until the app has stored the user id
 * and then calls patrol_new_home_btn directly. standAt writes the position the app compares
 * against a point's range. checkIn taps a row's check-in and confirms the dialog. checkins reads
 * what reached the server on trace 704. The preferences belong to the application and are written
 * both by the tests and by the app.
 */
package com.veldevan.work360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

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

/**
 * The home screen's Patrol Points tab: the points of the duty's unit, and the check-in at one. Meera (701) is on
 * duty 703 at a post that checks the area; her unit's points are Cash Counter (40 m) and Store Room (not configured).
 */
@RunWith(RobolectricTestRunner.class)
public class PpointFragmentsTest {
    /**
     * Uses the same store name and private mode (0) as StandIn.signIn, so the tests read and write
     * the store the app uses.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", 0);
    private GzApiServer server;
    private AdminHomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the tab once the day's duty is known. */
    private RecyclerView openPatrolPoints(int userId) throws Exception {
        StandIn.signIn(server, userId);
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // The app stores PREF_USER_ID only after it has loaded the user, so opening the tab
        // earlier would show it without the day's duty.
        StandIn.await(() -> prefs.getInt("PREF_USER_ID", 0) == userId);
        home.patrol_new_home_btn(null);
        ShadowLooper.idleMainLooper();
        return home.findViewById(R.id.ppoints_recycle);
    }

    /** The position the phone's location service last stored. */
    private void standAt(double latitude, double longitude) {
        // Written as strings, the form in which the app keeps the location; commit() writes
        // synchronously, so the values are in place before the tap.
        prefs.edit().putString("latitude", String.valueOf(latitude)).putString("longitude", String.valueOf(longitude)).commit();
    }

    /** Taps the row's check-in and confirms being at the point. */
    private void checkIn(RecyclerView points, int row) {
        points.getChildAt(row).findViewById(R.id.check_now).performClick();
        // One second of main-looper time lets the work after the tap run until the confirm dialog
        // is shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();
    }

    private JsonArray checkins() {
        return server.byId("traces", 704).getAsJsonArray("checkins");
    }

    @Test
    public void checkInWithinThePointsRangeIsKeptOnTheDutysTrace() throws Exception {
        RecyclerView points = openPatrolPoints(701);
        StandIn.await(() -> points.getChildCount() == 2);
        assertEquals("Cash Counter", ((TextView) points.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        standAt(12.9758, 77.6062);
        checkIn(points, 0);

        StandIn.await(() -> home.getString(R.string.update_successfully).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject checkin = checkins().get(0).getAsJsonObject();
        // Row 0, Cash Counter, is point 705; the point's lastCheckTimeStr shows the check-in also
        // reached the point record.
        assertEquals(705, checkin.get("ppointId").getAsInt());
        assertEquals(12.9758, checkin.get("latitude").getAsDouble(), 1e-6);
        assertTrue(server.byId("ppoints", 705).has("lastCheckTimeStr"));
    }

    @Test
    public void checkInAwayFromThePointOrAtAnUnconfiguredPointIsRefused() throws Exception {
        RecyclerView points = openPatrolPoints(701);
        StandIn.await(() -> points.getChildCount() == 2);
        // 0.0012 degrees of latitude north of the spot accepted above is about 133 m, well beyond
        // Cash Counter's 40 m range.
        standAt(12.9770, 77.6062);
        checkIn(points, 0);
        assertEquals(home.getString(R.string.error_patrol_point_you), ShadowToast.getTextOfLatestToast());

        // Store Room has no location configured, so it is refused whatever the position.
        checkIn(points, 1);
        assertEquals(home.getString(R.string.ppoint_not_configured), ShadowToast.getTextOfLatestToast());
        // Gives any late request a second to run before checking that no check-in reached the
        // trace.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, checkins().size());
    }

    @Test
    public void leavingTheTabRightAfterATapAsksNothing() throws Exception {
        RecyclerView points = openPatrolPoints(701);
        StandIn.await(() -> points.getChildCount() == 2);
        standAt(12.9758, 77.6062);
        points.getChildAt(0).findViewById(R.id.check_now).performClick();
        // Switching to the duties tab within the same looper turn as the tap means the tap's
        // delayed work runs with the tab gone.
        home.duties_new_home_btn(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog last = ShadowDialog.getLatestDialog();
        // Passes either when no dialog was shown or when the latest one is not the confirm dialog,
        // which has the submit button.
        assertTrue(last == null || last.findViewById(R.id.submit_frgt_pwd) == null);
        assertEquals(0, checkins().size());
    }

    @Test
    public void guardNotYetOnDutySeesNoPoints() throws Exception {
        RecyclerView points = openPatrolPoints(101);
        // User 101 has no duty, so the tab shows its no-patrol text and the list never receives an
        // adapter.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_patrol_tv).getVisibility());
        assertEquals(null, points.getAdapter());
    }
}
