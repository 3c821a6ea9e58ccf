package com.veldevan.work360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen's Apply Leave tab: leave type, the two dates and the leave sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApplyFragmentTest {
    /**
     * Matches the server's fromDateStr and toDateStr strings: two-digit day, two-digit month and
     * four-digit year, joined by dashes.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private GzApiServer server;
    private AdminHomeActivity home;

    @Before
    public void openTab() throws Exception {
        // The server must run before signIn, which reads user 101 from it. Both must happen before
        // setup(), where the activity reads the stored session.
        server = StandIn.start();
        StandIn.signIn(server, 101);
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.findViewById(R.id.apply_leave_hide).performClick();
        // Runs the tab switch queued by the click, so that the tab's views exist before any test
        // looks them up.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps one end of the range and sets the day that many days from today in its date picker. */
    private void pick(int end, int daysFromToday) {
        home.findViewById(end).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(daysFromToday);
        // DatePickerDialog counts months from zero, while LocalDate counts them from one, so a day
        // in March (month value 3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's listener write the chosen day into the screen before the next step
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    private void apply() {
        ArrayList<View> found = new ArrayList<>();
        // The search is limited to the fragment container so that only the tab's own Apply Leave
        // button matches; get(0) throws if the text is not found there.
        home.findViewById(R.id.home_frame_container).findViewsWithText(found, home.getString(R.string.apply_leave), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void sickLeaveFromTodayIsAppliedOnTheServer() throws Exception {
        // Switches the leave type; the next line checks the label now reads sick leave before
        // anything is sent.
        home.findViewById(R.id.right_swipe_btn).performClick();
        assertEquals(home.getString(R.string.sick_lv), ((TextView) home.findViewById(R.id.causel_lv)).getText().toString());
        // Only the end is picked; the start stays at its default, which the assertions below
        // expect to be today.
        pick(R.id.to_radio, 2);
        apply();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to apply for leave ?", ((TextView) confirm.findViewById(R.id.email_frgt_pwd)).getText().toString());
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        // The seed's three leaves sit at indexes 0 to 2, so this leave is the fourth row, index 3.
        StandIn.await(() -> server.table("leaves").size() == 4);
        JsonObject leave = server.table("leaves").get(3).getAsJsonObject();
        assertEquals(101, leave.get("userId").getAsInt());
        assertEquals("1", leave.get("type").getAsString());
        assertEquals(LocalDate.now().format(DAY), leave.get("fromDateStr").getAsString());
        assertEquals(LocalDate.now().plusDays(2).format(DAY), leave.get("toDateStr").getAsString());
        assertEquals(home.getString(R.string.leave_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheDialogStaysAndNoSuccessIsClaimed() throws Exception {
        // With no mobile network info, the app sees no connection, so the confirm tap must show
        // the offline toast and leave the dialog open.
        shadowOf(home.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        apply();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(home.getString(R.string.leave_success)));
        assertTrue(confirm.isShowing());
    }

    @Test
    public void rangeEndingBeforeItStartsIsRefused() throws Exception {
        pick(R.id.from_radio, 3);
        // An end one day out after a start three days out gives a range that ends before it
        // starts.
        pick(R.id.to_radio, 1);
        apply();

        assertEquals(home.getString(R.string.select_valid_date), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the last date picker, so no confirm dialog was opened, and
        // the server still holds only its three seed leaves.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertEquals(3, server.table("leaves").size());
    }
}
