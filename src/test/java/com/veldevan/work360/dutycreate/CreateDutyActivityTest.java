/*
 * Drives CreateDutyActivity against a fresh GzApiServer signed in as user 102, opened through the
 * drawer row whose text is duty_creat. The screen fills its spinners in a chain (client, unit,
 * post, shift, guard), each from a server reply after the previous selection, and setup waits
 * until the guard spinner is filled. Tests pick a day through the DatePickerDialog, call
 * createDutyNow and check the toast, the navigation and the duties table. Three tests hold replies
 * back by locking the server and switch the client meanwhile, then check that lists coming late
 * for the first client are dropped.
 */
package com.veldevan.work360.dutycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.view.AdminHomeActivity;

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

/** An ad hoc duty made by the supervisor: client, unit, post, shift and guard chosen in turn, a day, regular or overtime. */
@RunWith(RobolectricTestRunner.class)
public class CreateDutyActivityTest {
    private GzApiServer server;
    private CreateDutyActivity create;

    @Before
    public void openFromTheDrawer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // The drawer is matched by its row text, so the ListView must already be laid out, which
        // setup() provides.
        ListView rows = home.findViewById(R.id.nav_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(home.getString(R.string.duty_creat))) rows.getChildAt(i).performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        create = Robolectric.buildActivity(CreateDutyActivity.class, next).setup().get();
        // Two guard entries mean the whole default chain has loaded, so each test starts with
        // every spinner filled.
        StandIn.await(() -> ((Spinner) create.findViewById(R.id.spinner_user)).getCount() == 2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anOvertimeDutyIsCreatedForTheFirstGuardOfTheUnit() throws Exception {
        LocalDate day = LocalDate.now().plusDays(5);
        // Handlers are called directly with a null view, as the tests do not go through the
        // buttons.
        create.otBtn(null);
        create.dateSelection(null);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence getMonthValue() - 1.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's text update run before the field is read.
        ShadowLooper.idleMainLooper();
        // The field shows the day as LocalDate.toString gives it, year-month-day.
        assertEquals(day.toString(), ((TextView) create.findViewById(R.id.dateSelection)).getText().toString());

        int before = server.table("duties").size();
        create.createDutyNow(null);
        // Creation is asynchronous; the success toast marks the reply as handled.
        StandIn.await(() -> create.getString(R.string.duty_created_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        JsonArray duties = server.table("duties");
        // The new row is appended, so it sits at the old size as its index.
        StandIn.await(() -> duties.size() == before + 1);
        JsonObject duty = duties.get(before).getAsJsonObject();
        assertEquals(101, duty.get("userId").getAsInt());
        assertEquals(21, duty.get("unitId").getAsInt());
        assertEquals(31, duty.get("postId").getAsInt());
        assertEquals(51, duty.get("shiftId").getAsInt());
        // The server stores the start as day-month-year with the shift's 06:00:00 start time.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 06:00:00", duty.get("startTimeStr").getAsString());
        assertTrue(duty.get("isOt").getAsBoolean());
        assertEquals(102, duty.get("createdBy").getAsInt());
    }

    @Test
    public void theDutyNeedsADay() {
        int before = server.table("duties").size();
        create.createDutyNow(null);
        // Checked without waiting: a missing day is refused before any request, and the table does
        // not grow.
        assertEquals(create.getString(R.string.please_provide_all), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.table("duties").size());
    }

    private Spinner spinner(int id) {
        return create.findViewById(id);
    }

    @Test
    public void aDutyOverAnotherOfTheGuardIsRefusedAndShown() throws Exception {
        LocalDate day = LocalDate.now().plusDays(1);  // Ravi's duty 202, 09:00-18:00, meets the morning shift
        create.dateSelection(null);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int before = server.table("duties").size();

        create.createDutyNow(null);
        // The server's refusal text is shown as a toast, the screen stays open, and no duty is
        // added.
        StandIn.await(() -> "The user already has a duty at that time".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(before, server.table("duties").size());
    }

    /** Riverside Mall's chain, once the reply still coming for Acme's has been dropped. */
    private void awaitRiverside() throws Exception {
        // The second client's chain is complete once its post is selected and its guard spinner
        // holds 4 entries; its unit and single shift are checked next.
        StandIn.await(() -> "Mall Entrance".equals(spinner(R.id.spinner_posts).getSelectedItem()) && spinner(R.id.spinner_user).getCount() == 4);
        assertEquals("Main Block", spinner(R.id.spinner_units).getSelectedItem());
        assertEquals(1, spinner(R.id.spinner_shifts).getCount());
    }

    /** Handles what is due while the stand-in (it answers under its own lock) holds back the calls made meanwhile. */
    private void idleHoldingTheServer() {
        // While this thread holds the server's lock, requests made during the idle get no reply
        // until the lock is released.
        synchronized (server) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void awaitReply() throws InterruptedException {
        // Polls until the main looper has something queued, meaning a reply has arrived. It gives
        // up silently after 1000 tries of 10 ms, about 10 s.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
    }

    /** Chooses Riverside Mall before the reply that has come is handled (its listener, as the selection runs it). */
    private void switchClient() {
        Spinner clients = spinner(R.id.spinner_clients);
        // Position 1 is the second client. The listener runs before the queued reply is handled,
        // so that reply arrives for a client no longer chosen.
        clients.getOnItemSelectedListener().onItemSelected(clients, clients.getSelectedView(), 1, 1);
    }

    @Test
    public void postsComingAfterTheClientChangedAreDropped() throws Exception {
        // false selects without animation; the unit listener then runs on the looper.
        spinner(R.id.spinner_units).setSelection(1, false);
        idleHoldingTheServer();  // Tower B's posts are asked for
        awaitReply();
        switchClient();
        awaitRiverside();
    }

    @Test
    public void shiftsComingAfterTheClientChangedAreDropped() throws Exception {
        spinner(R.id.spinner_units).setSelection(1, false);
        idleHoldingTheServer();
        awaitReply();
        // A second held idle handles the posts reply, so the request still pending is the one for
        // shifts.
        idleHoldingTheServer();  // Tower B's posts are handled and its shifts asked for
        awaitReply();
        switchClient();
        awaitRiverside();
    }

    @Test
    public void aSelectionReportedWithoutItsRowViewStillLoadsTheNextLists() throws Exception {
        Spinner clients = spinner(R.id.spinner_clients), units = spinner(R.id.spinner_units);
        // A null row view must not stop the unit list from loading.
        clients.getOnItemSelectedListener().onItemSelected(clients, null, 1, 1);  // as a spinner not laid out yet reports it
        awaitRiverside();
        // Selecting the first unit the same way must still fill the guard spinner.
        units.getOnItemSelectedListener().onItemSelected(units, null, 0, 0);
        StandIn.await(() -> spinner(R.id.spinner_user).getCount() == 4);
    }
}
