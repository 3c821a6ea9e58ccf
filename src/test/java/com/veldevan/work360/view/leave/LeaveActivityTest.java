/*
 * Drives LeaveActivity directly after signing user 101 in, with a new server and screen built in
 * open before each test. Apply-tab tests pick a type or date, fill the comment, tap alert_ll and
 * accept the confirmation. They then check the server's leaves table, which starts with three
 * records, or the toasts shown. Previous-tab tests select the second tab and wait for the
 * RecyclerView's adapter to hold the user's three leaves.
 */
package com.veldevan.work360.view.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The leave screen: its Apply tab sends a leave, its Previous tab lists the user's leaves. Nothing in the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {
    private GzApiServer server;
    /**
     * Built fresh in open; only the rotation test builds a second activity.
     */
    private LeaveActivity screen;

    @Before
    public void open() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
        screen = Robolectric.buildActivity(LeaveActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void applyTabSendsTheLeaveWithTypeAndComment() throws Exception {
        // Choosing sick leave makes the app send type "1".
        screen.findViewById(R.id.sick_lv_tv).performClick();
        EditText comments = screen.findViewById(R.id.comments_tv);
        comments.setText("Dental appointment");
        screen.findViewById(R.id.alert_ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        // Three records exist beforehand, so a fourth at index 3 is the one just sent.
        StandIn.await(() -> server.table("leaves").size() == 4);
        JsonObject leave = server.table("leaves").get(3).getAsJsonObject();
        assertEquals("1", leave.get("type").getAsString());
        assertEquals("Dental appointment", leave.get("comments").getAsString());
        // With no date picked, fromDateStr is today in dd-MM-yyyy.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), leave.get("fromDateStr").getAsString());
        // Clearing the comment box marks the app's success path, after which the success toast is
        // checked.
        StandIn.await(() -> comments.getText().length() == 0);
        assertEquals(screen.getString(R.string.leave_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoTabsTheSecondListingThePreviousLeaves() throws Exception {
        assertEquals(screen.getString(R.string.leave), ((TextView) screen.findViewById(R.id.tool_bar_title)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(screen.getString(R.string.apply_leave), tabs.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.prev_leaves), tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        // Runs the tab change so the Previous tab's fragment is attached before polling.
        ShadowLooper.idleMainLooper();
        StandIn.await(() -> {
            RecyclerView list = screen.findViewById(R.id.leaves_recycler);
            // The adapter is null until the list has loaded, hence the null check before counting.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        assertEquals(View.GONE, screen.findViewById(R.id.no_pre_leaves_tv).getVisibility());
    }

    @Test
    public void afterARotationTheSecondTabStillListsTheLeaves() throws Exception {
        // recreate() destroys and rebuilds the activity as a rotation would; the tab is selected
        // on the rebuilt instance.
        LeaveActivity turned = Robolectric.buildActivity(LeaveActivity.class).setup().recreate().get();
        ((TabLayout) turned.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        StandIn.await(() -> {
            RecyclerView list = turned.findViewById(R.id.leaves_recycler);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void offlineTheDialogStaysAndNoSuccessIsClaimed() throws Exception {
        // Mobile network info set to null makes the app report no connection.
        shadowOf(screen.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        screen.findViewById(R.id.alert_ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_frgt_pwd).performClick();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // showedToast searches every toast shown in the test, not just the latest.
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.leave_success)));
        // The confirmation stays open so the user can retry.
        assertTrue(confirm.isShowing());
    }

    @Test
    public void aLeaveTheServerRefusesShowsItsError() throws Exception {
        screen.findViewById(R.id.from_date_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate later = LocalDate.now().plusDays(2);
        // DatePickerDialog months are zero-based, so March (3) is passed as 2.
        picker.updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the from-date field before sending.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.alert_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();

        // The server's own error text is shown as the toast, and the table stays at its three
        // seeded leaves.
        StandIn.await(() -> "The leave ends before it starts".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.table("leaves").size());
    }
}
