/*
 * Checks the home screen's My Leaves tab for user 101: list order and row content, the LeaveStatus
 * screen a row opens, and the return to login when the server refuses the token. openLeaves taps
 * the tab's button and waits until the RecyclerView has three laid-out rows. The class-level
 * h1000dp screen gives room for all three rows to be laid out as children. Each test gets a new
 * server and a home screen built in openHome.
 */
package com.veldevan.work360.view.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.LoginActivity;

import gzapi.GzApiServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen's My Leaves tab: the user's leaves, newest first, and the status screen of one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PrevLeavesFragmentTest {
    private GzApiServer server;
    private AdminHomeActivity home;

    @Before
    public void openHome() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RecyclerView openLeaves() throws Exception {
        home.findViewById(R.id.leaves_list_hide).performClick();
        StandIn.await(() -> {
            RecyclerView list = home.findViewById(R.id.leaves_recycler);
            // The list is null until the fragment is inflated. getChildCount counts laid-out rows,
            // so the wait ends only when all three are on screen.
            return list != null && list.getChildCount() == 3;
        });
        return home.findViewById(R.id.leaves_recycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersLeavesNewestFirst() throws Exception {
        // Index 0 is the newest leave.
        View first = openLeaves().getChildAt(0);
        assertEquals("PENDING", text(first, R.id.status_tv));
        assertEquals("Visiting home town", text(first, R.id.leave_type));
        assertEquals("3 day Leave", text(first, R.id.indual_leave_count));
        assertEquals("11:05", text(first, R.id.time_icon));
        // A PENDING status is drawn in the new_notific color.
        assertEquals(home.getColor(R.color.new_notific), ((TextView) first.findViewById(R.id.status_tv)).getCurrentTextColor());
    }

    @Test
    public void tappingALeaveOpensItsStatusScreen() throws Exception {
        // The second row, the sick leave rejected by EMP102's reviewer.
        openLeaves().getChildAt(1).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        StandIn.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LeaveStatus.class.getName(), started.getComponent().getClassName());

        LeaveStatus status = Robolectric.buildActivity(LeaveStatus.class, started).setup().get();
        assertEquals(status.getString(R.string.leave_status), text(status.getWindow().getDecorView(), R.id.tool_bar_title));
        View screen = status.getWindow().getDecorView();
        assertEquals("Sick Leave", text(screen, R.id.leave_typ));
        assertEquals("Fever", text(screen, R.id.reason_text));
        assertEquals("REJECTED", text(screen, R.id.leave_appr));
        assertEquals("Sunita Rao (EMP102)", text(screen, R.id.submit_by));
        assertEquals("No relief guard that day", text(screen, R.id.coments_by));
        // Both dates are the day 26 days back, formatted dd-MMM-yy with US month names, so this is
        // a one-day leave.
        String day = LocalDate.now().minusDays(26).format(DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.US));
        assertEquals(day, text(screen, R.id.start_date));
        assertEquals(day, text(screen, R.id.end_date));
    }

    @Test
    public void sessionTheServerNoLongerAcceptsEndsAtTheLoginScreen() throws Exception {
        SharedPreferences prefs = home.getSharedPreferences("VIVID_PREF", 0);
        String token = prefs.getString("TOKEN", "");
        // Replacing the token's last two characters with "xx" makes the server refuse it.
        prefs.edit().putString("TOKEN", token.substring(0, token.length() - 2) + "xx").commit();
        home.findViewById(R.id.leaves_list_hide).performClick();
        // Runs the tab's load so the refused request is made.
        ShadowLooper.idleMainLooper();

        StandIn.await(() -> "Please Login again".equals(ShadowToast.getTextOfLatestToast()));
        // A refused token is removed from preferences before LoginActivity is started.
        assertFalse(prefs.contains("TOKEN"));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
