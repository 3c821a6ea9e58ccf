package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevan.work360.HelpFragment;
import com.veldevan.work360.LeaveApplyFragment;
import com.veldevan.work360.NotificationFragment;
import com.veldevan.work360.PpointFragments;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.polls.PollsFragment;
import com.veldevan.work360.view.dashboard.WorkFragment;
import com.veldevan.work360.view.leave.PrevLeavesFragment;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home dashboard: its category tabs, the header, the stats strip and the location-off watcher. */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        // Started per test and stopped in stopServer, so server-side edits made by one test do not
        // reach another.
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AdminHomeActivity openHome(int userId) throws Exception {
        // The session must be stored before the build, because a home without one goes straight to
        // login.
        StandIn.signIn(server, userId);
        return Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
    }

    /** Waits for the home card's duty of the day (stored by the card), as the strip and the watcher read it. */
    private static void awaitDuty(AdminHomeActivity home, int userId) throws InterruptedException {
        // PREF_USER_ID reads 0 until the card has stored the duty for this user.
        StandIn.await(() -> home.mPreferences.getInt("PREF_USER_ID", 0) == userId);
    }

    /** The system switches both location providers off (and tells the apps so: PROVIDERS_CHANGED). */
    private static void switchLocationOff(AdminHomeActivity home) {
        LocationManager location = home.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Idling delivers the queued provider-change broadcast to home's watcher before the test
        // checks what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(AdminHomeActivity home) {
        // The fragment currently placed in the home content container.
        return home.getSupportFragmentManager().findFragmentById(R.id.home_frame_container);
    }

    private static String text(AdminHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void nextCategoryWalksThroughEveryTabAndItsContent() throws Exception {
        AdminHomeActivity home = openHome(102);
        awaitDuty(home, 102);
        assertTrue(shown(home) instanceof WorkFragment);

        // The null view argument is allowed; the button handler does not depend on which view was
        // clicked.
        home.catageriesBtn(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Patrol Points", text(home, R.id.home_headings));
        assertTrue(shown(home) instanceof PpointFragments);
        // The patrol tab hides the days-on-duty count and blanks the late-start text to a single
        // space.
        assertEquals(View.GONE, home.findViewById(R.id.days_on_duty).getVisibility());
        assertEquals(" ", text(home, R.id.late_start));
        // The patrol points of the unit of duty 207, one row each.
        StandIn.await(() -> {
            RecyclerView list = home.findViewById(R.id.ppoints_recycle);
            return list != null && list.getChildCount() > 0;
        });
        // The rows load from the server in the background, so the test waited for the first child
        // before reading the adapter.
        RecyclerView points = home.findViewById(R.id.ppoints_recycle);
        assertEquals(3, points.getAdapter().getItemCount());
        assertEquals("Fire Exit North", ((TextView) points.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        // The rest of the cycle, each heading paired with the fragment type it shows. One press
        // reached Patrol Points and six more come back to Duties, so user 102's cycle has seven
        // tabs.
        Object[][] next = {
                {"Apply Leave", LeaveApplyFragment.class}, {"Notifications", NotificationFragment.class},
                {"Emergency Alerts", HelpFragment.class}, {"Polls", PollsFragment.class},
                {"My Leaves", PrevLeavesFragment.class}, {"Duties", WorkFragment.class}};
        for (Object[] tab : next) {
            home.catageriesBtn(null);
            // The fragment swap may be posted rather than done at once, so the test waits for the
            // expected type before checking the heading.
            StandIn.await(() -> ((Class<?>) tab[1]).isInstance(shown(home)));
            assertEquals(tab[0], text(home, R.id.home_headings));
        }
        // Back on Duties, the days-on-duty count shows again after being hidden on the other tabs.
        assertEquals(View.VISIBLE, home.findViewById(R.id.days_on_duty).getVisibility());
    }

    @Test
    public void tabsFollowTheScopesOfTheToken() throws Exception {
        // The five feature tabs whose visibility depends on the token's scopes.
        int[] featureTabs = {R.id.apply_leave_hide, R.id.notification_hide, R.id.poll_hide, R.id.leaves_list_hide, R.id.emergency_hide};
        AdminHomeActivity guard = openHome(101);
        // User 101's token allows every feature tab.
        for (int tab : featureTabs) assertEquals(View.VISIBLE, guard.findViewById(tab).getVisibility());

        // Vijay's token carries neither F_NOTIFICATION nor PPOINTS_READ: only Duties and Patrol show, and Patrol refuses.
        AdminHomeActivity vijay = openHome(401);
        // User 401 sees none of the five tabs.
        for (int tab : featureTabs) assertEquals(View.GONE, vijay.findViewById(tab).getVisibility());
        // Asking for patrol points without the scope shows a toast and leaves home on Duties.
        vijay.patrol_new_home_btn(null);
        assertEquals("You do not have access to patrol points", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(vijay) instanceof WorkFragment);
        assertEquals("Duties", text(vijay, R.id.home_headings));
    }

    @Test
    public void headerShowsTheProfileAndTheStripTheMonthsCounts() throws Exception {
        AdminHomeActivity home = openHome(102);
        awaitDuty(home, 102);
        // Header fields come from the signed-in user's profile; the "Emp ID: " line is placed in
        // the navigation header view.
        assertEquals("Sunita Rao", text(home, R.id.security_name));
        assertEquals("User ID: 102", text(home, R.id.user_id_tv_new));
        assertEquals("Emp ID: EMP102", text(home, R.id.user_id_tv_new_nav));

        // The strip shows the counts the server sent with today's duty.
        JsonObject duty = JsonParser.parseString(home.mPreferences.getString("PREF_DUTIES", ""))
                .getAsJsonObject().getAsJsonArray("response").get(0).getAsJsonObject();
        // The strip fills in after the duty loads, so the test waits for a non-empty count before
        // comparing.
        StandIn.await(() -> !text(home, R.id.duties_count).isEmpty());
        // Expected strings are built from the stored duty: with lateDutyCount 2, for example, the
        // late-start text reads "2 Late Starts".
        assertEquals(duty.get("montlyDutiesCount").getAsInt() + "", text(home, R.id.duties_count));
        assertEquals(duty.get("lateDutyCount").getAsInt() + " Late Starts", text(home, R.id.late_start));
        assertEquals(duty.get("leaveCount").getAsInt() + " Leaves", text(home, R.id.leave_list));
    }

    @Test
    public void headerFollowsAProfileReloadedOnTheProfileScreen() throws Exception {
        AdminHomeActivity home = openHome(101);
        // Changes only the server's copy; home still shows the old name until a profile screen
        // reloads it.
        server.byId("users", 101).addProperty("fullName", "Ravi K. Kumar");

        // Building the profile screen triggers the reload. Home is not rebuilt, yet both of its
        // name views must follow.
        Robolectric.buildActivity(ProfileActivity.class, new Intent(home, ProfileActivity.class)).setup();
        StandIn.await(() -> text(home, R.id.security_name).equals("Ravi K. Kumar"));
        assertEquals("Ravi K. Kumar", text(home, R.id.security_name_nav));
    }

    /** On duty the watcher opens GpsPopActivity (DutyReportServicesTest); off duty it stays quiet. */
    @Test
    public void locationSwitchedOffOffDutyOpensNothing() throws Exception {
        AdminHomeActivity home = openHome(101);
        awaitDuty(home, 101);
        switchLocationOff(home);

        // Null means the watcher started no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutASessionHomeSendsToLogin() {
        // As when the on-duty notification, which a logout on duty leaves, is tapped afterwards.
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();

        // Without a stored session, home opens login and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void withLocationOffNotificationsStayShutAndPatrolPointsWarn() throws Exception {
        // Duty is awaited first, so the watcher has its data before location goes off.
        AdminHomeActivity home = openHome(102);
        awaitDuty(home, 102);
        switchLocationOff(home);

        // With location off, the notifications tab does not open, and home stays on Duties.
        home.notific_new_home_btn(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Duties", text(home, R.id.home_headings));
        assertTrue(shown(home) instanceof WorkFragment);

        // Patrol points still open with location off, but an alert asks for location to be turned
        // on.
        home.patrol_new_home_btn(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location is turned off. Please turn on location (GPS) to continue",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shown(home) instanceof PpointFragments);
    }
}
