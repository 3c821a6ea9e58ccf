/*
 * Tests the sales lead board. It covers reaching the board through the home drawer, including
 * being refused without sales access. It also checks that the header is filled with the signed-in
 * user's counts and that the follow-up list is ordered and formatted. A tapped row must open the
 * dialer, and a 401 reply must appear only as a toast. openBoard is shared with
 * SaleEditActivityTest, which uses the board's create button.
 */
package com.veldevan.work360.androidmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A phone's screen, tall enough for the board's three follow-ups. */
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner.class)
public class SalesLeadBoardActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the home drawer's entry named name and returns the intent it started, or null. */
    private static Intent drawerEntry(AdminHomeActivity home, int name) {
        ListView nav = home.findViewById(R.id.nav_list);
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            // Each row is made by the adapter itself instead of being read from the laid-out list,
            // so every entry is reached. Every row whose label matches is clicked.
            View row = nav.getAdapter().getView(i, null, nav);
            if (home.getString(name).equals(((TextView) row.findViewById(R.id.nav_tv)).getText().toString())) row.performClick();
        }
        // Returns null when no row started anything, which the no-access test relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The lead board as the drawer opens it (Intent(context, SalesLeadBoardActivity)), its first replies in. */
    static SalesLeadBoardActivity openBoard() throws InterruptedException {
        SalesLeadBoardActivity board = Robolectric.buildActivity(SalesLeadBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalesLeadBoardActivity.class)).setup().get();
        // securityName is filled from the first reply, so non-empty text shows the board has
        // loaded.
        StandIn.await(() -> board.databinding.securityName.length() > 0);
        return board;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensTheBoardWithTheUsersCounts() throws Exception {
        StandIn.signIn(server, 102);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        Intent started = drawerEntry(home, R.string.lead_board);
        assertEquals(SalesLeadBoardActivity.class.getName(), started.getComponent().getClassName());

        SalesLeadBoardActivity board = Robolectric.buildActivity(SalesLeadBoardActivity.class, started).setup().get();
        StandIn.await(() -> board.databinding.securityName.length() > 0);
        assertEquals("Sunita Rao", board.databinding.securityName.getText().toString());
        assertEquals("Employ ID: EMP102", board.databinding.userIdTvNew.getText().toString());
        // These counts come from the server's rows for user 102.
        assertEquals("1", board.databinding.dutiesCount.getText().toString());
        assertEquals("3", board.databinding.leadsCount.getText().toString());
        assertEquals("1", board.databinding.convertedCount.getText().toString());
        assertEquals("4", board.databinding.salesCount.getText().toString());
    }

    @Test
    public void drawerKeepsTheBoardFromAUserWithoutSalesAccess() throws Exception {
        StandIn.signIn(server, 302);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();

        assertNull(drawerEntry(home, R.string.lead_board));
        assertEquals(home.getString(R.string.sales_prev_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followUpsListedByDateAndATapOpensTheDialer() throws Exception {
        StandIn.signIn(server, 102);
        SalesLeadBoardActivity board = openBoard();
        ViewGroup root = (ViewGroup) board.databinding.getRoot();
        // The follow-up list has no binding field and is taken as the root's last child.
        RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        // All three rows become children only if they fit on screen, which the tall screen set in
        // the Config ensures.
        StandIn.await(() -> list.getChildCount() == 3);

        View first = list.getChildAt(0);
        assertEquals("Sunrise Tech Park@Hyderabad", text(first, R.id.name_city));
        assertEquals("Today", text(first, R.id.today_date));
        assertEquals("09:10", text(first, R.id.login_time));
        assertEquals("17th Dec 2026", text(first, R.id.last_visit_date));
        View second = list.getChildAt(1);
        assertEquals("Lakeview Apartments@Bengaluru", text(second, R.id.name_city));
        // A row that is not due today shows the date part of the lead's creation string.
        assertEquals(server.byId("sales", 1).get("createdTimeStr").getAsString().split(" ")[0], text(second, R.id.today_date));
        assertEquals("18th Dec 2026", text(second, R.id.last_visit_date));
        View third = list.getChildAt(2);
        // This lead has no city, so name_city holds the name alone, without the "@" part.
        assertEquals("City Mall", text(third, R.id.name_city));
        assertEquals("22nd, Dec 2026", text(third, R.id.last_visit_date));

        // Tapping a row starts ACTION_DIAL with a tel: URI of that lead's number.
        first.performClick();
        Intent dial = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9123400002", dial.getDataString());
    }

    @Test
    public void aRefusedSessionShowsTheServersAnswerAndNoCounts() throws Exception {
        StandIn.signIn(server, 102);
        // The user row is removed after sign-in, so the session the board sends is answered with
        // 401.
        server.table("users").remove(server.byId("users", 102));
        SalesLeadBoardActivity board = Robolectric.buildActivity(SalesLeadBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalesLeadBoardActivity.class)).setup().get();

        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the exception's toString, class name included.
        assertEquals("retrofit2.adapter.rxjava2.HttpException: HTTP 401 Unauthorized", ShadowToast.getTextOfLatestToast());
        assertEquals("", board.databinding.securityName.getText().toString());
    }
}
