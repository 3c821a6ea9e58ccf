/*
 * Opens MyDutiesActivity the way the drawer does, from AdminHomeActivity's navigation entry, after
 * StandIn.signIn stores a session for a user in the server's data. It then checks the future and
 * previous duty lists, a duty's detail screen, empty lists, and a token the server refuses. The
 * lists fill only after the screen's requests return, so awaitRows and StandIn.await wait on child
 * counts or visibility before anything is asserted. openRow taps a row and builds the detail
 * activity from the intent the list queued, so the detail gets exactly what the list passes.
 * moveDuties rewrites userId on the stored duty objects between menu clicks, and the assertions
 * depend on each click fetching the list again.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My duties (future, previous) from the drawer's entry, and a duty's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyDutiesActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MyDutiesActivity openMyDuties(int userId) throws Exception {
        StandIn.signIn(server, userId);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.navigationClick(R.string.my_duties_text);
        // The duties screen is built from the intent home queued, the same one the drawer entry
        // would start.
        return Robolectric.buildActivity(MyDutiesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView awaitRows(MyDutiesActivity duties, int list) throws InterruptedException {
        RecyclerView rows = duties.findViewById(list);
        // getChildCount counts laid-out row views, not adapter items, so the wait ends once the
        // first rows are bound. Item totals are read from the adapter afterwards.
        StandIn.await(() -> rows.getChildCount() > 0);
        return rows;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row and opens the detail screen with the intent the list builds. */
    private static MyDutyImformationActivity openRow(MyDutiesActivity duties, RecyclerView rows, int row) {
        // view_click is looked up inside that row's own view, because every row has a view with
        // this id.
        rows.getChildAt(row).findViewById(R.id.view_click).performClick();
        Intent detail = shadowOf(duties).getNextStartedActivity();
        return Robolectric.buildActivity(MyDutyImformationActivity.class, detail).setup().get();
    }

    @Test
    public void aFutureDutyOpensItsDetail() throws Exception {
        MyDutiesActivity duties = openMyDuties(101);
        assertEquals("Future Duties", text(duties, R.id.tool_bar_title));
        RecyclerView rows = awaitRows(duties, R.id.fut_duties_recycler);
        // User 101 has two future duties, and row 0 is duty 202, as the date lookup below assumes.
        assertEquals(2, rows.getAdapter().getItemCount());

        MyDutyImformationActivity detail = openRow(duties, rows, 0);
        // The expected date comes from the server's data rather than a fixed value, because duties
        // are dated relative to today. The first ten characters of startTimeStr are parsed as
        // dd-MM-yyyy and reformatted as dd-MMM-yy with English month names, which is the form the
        // detail screen must show.
        String day = server.byId("duties", 202).get("startTimeStr").getAsString().substring(0, 10);
        String shown = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH).format(new SimpleDateFormat("dd-MM-yyyy").parse(day));
        assertEquals("General", text(detail, R.id.fut_shift_name));
        assertEquals(shown, text(detail, R.id.fut_start_date));
        assertEquals("09:00", text(detail, R.id.start_time_icon));
        assertEquals("18:00", text(detail, R.id.time_icon));
        assertEquals("Acme Tech Park", text(detail, R.id.fut_client_name));
        assertEquals("Tower A", text(detail, R.id.fut_unit_name));
        detail.findViewById(R.id.back_img).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theMenuSwitchesToThePreviousDutiesNewestFirst() throws Exception {
        MyDutiesActivity duties = openMyDuties(101);
        awaitRows(duties, R.id.fut_duties_recycler);

        shadowOf(duties).clickMenuItem(R.id.previous_duties);
        RecyclerView rows = awaitRows(duties, R.id.pre_duties_recycler);
        assertEquals("Previous Duties", text(duties, R.id.tool_bar_title));
        assertEquals(View.GONE, duties.findViewById(R.id.fut_duties_recycler_lin).getVisibility());
        // There are three previous duties in newest-first order, so row 1 is the middle one.
        assertEquals(3, rows.getAdapter().getItemCount());

        // Duty 205 of the day before yesterday: the morning shift at the lobby.
        MyDutyImformationActivity detail = openRow(duties, rows, 1);
        assertEquals("Morning", text(detail, R.id.fut_shift_name));
        assertEquals("06:00", text(detail, R.id.start_time_icon));
        // back_img on the list screen closes the list itself, not only a detail.
        duties.findViewById(R.id.back_img).performClick();
        assertTrue(duties.isFinishing());
    }

    private void moveDuties(int userId, int... ids) {
        for (int id : ids) server.byId("duties", id).addProperty("userId", userId);
    }

    /** Switching to a list that comes back empty shows its note alone, not the other list's rows. */
    @Test
    public void anEmptyListHidesTheOtherList() throws Exception {
        MyDutiesActivity duties = openMyDuties(101);
        awaitRows(duties, R.id.fut_duties_recycler);
        // All three previous duties are handed to user 104 before the menu click, so the reload
        // for user 101 comes back empty.
        moveDuties(104, 204, 205, 206);
        shadowOf(duties).clickMenuItem(R.id.previous_duties);
        // no_fut_prev is one note shared by both lists; its text says which list is empty.
        StandIn.await(() -> duties.findViewById(R.id.no_fut_prev).getVisibility() == View.VISIBLE);
        assertEquals("No previous duties", text(duties, R.id.no_fut_prev));
        assertEquals(View.GONE, duties.findViewById(R.id.fut_duties_recycler_lin).getVisibility());

        // This restores the previous duties and waits for the note to hide, so the next wait
        // cannot be met by the note left over from the first half.
        moveDuties(101, 204, 205, 206);
        shadowOf(duties).clickMenuItem(R.id.previous_duties);
        StandIn.await(() -> duties.findViewById(R.id.no_fut_prev).getVisibility() == View.GONE);
        moveDuties(104, 202, 203);
        shadowOf(duties).clickMenuItem(R.id.future_duties);
        StandIn.await(() -> duties.findViewById(R.id.no_fut_prev).getVisibility() == View.VISIBLE);
        assertEquals("No future duties", text(duties, R.id.no_fut_prev));
        // With the future list emptied, the previous list's container must also be hidden rather
        // than left showing its earlier rows.
        assertEquals(View.GONE, duties.findViewById(R.id.pre_duties_recycler_lin).getVisibility());
    }

    @Test
    public void noDutyAheadSaysSo() throws Exception {
        // User 102 has no future duties in the server data, so the note appears on opening, with
        // no menu click needed.
        MyDutiesActivity duties = openMyDuties(102);
        StandIn.await(() -> duties.findViewById(R.id.no_fut_prev).getVisibility() == View.VISIBLE);
        assertEquals("No future duties", text(duties, R.id.no_fut_prev));
    }

    @Test
    public void aSessionTheServerRefusesGoesBackToLogin() throws Exception {
        StandIn.signIn(server, 101);
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", 0);
        String token = session.getString("TOKEN", "");
        // The last four characters of the token are replaced, so its length stays the same but the
        // server refuses it. commit is used rather than apply so the value is written before the
        // screen reads it.
        session.edit().putString("TOKEN", token.substring(0, token.length() - 4) + "AAAA").commit();

        // The screen is built directly, with no drawer intent, because the refusal comes on its
        // first request.
        MyDutiesActivity duties = Robolectric.buildActivity(MyDutiesActivity.class).setup().get();
        StandIn.await(() -> shadowOf(duties).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(duties).getNextStartedActivity().getComponent().getClassName());
        // Being sent back to login also clears the stored token to empty.
        assertEquals("", session.getString("TOKEN", ""));
    }
}
