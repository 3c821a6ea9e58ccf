/*
 * Tests the screen for sending a notification to a client's units. Setup signs user 102 in and
 * opens the screen through the home drawer. It then waits until the unit spinner has three
 * entries. pick opens a date field's picker, sets a day and confirms it. The tests then call
 * sendNotificationForAll and read the notification row the server stored, or check that none was
 * added.
 */
package com.veldevan.work360.createnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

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

/** A supervisor's notification to the units of a client (Sunita, 102, has NOTIFICATIONS_WRITE). */
@RunWith(RobolectricTestRunner.class)
public class SendNotificationTest {
    /**
     * This matches the server's day strings, such as validFromStr; for example, the 5th of month 3
     * prints as "05-03-" followed by the four-digit year.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private GzApiServer server;
    private AdminHomeActivity home;
    private SendNotification screen;

    /** Opens the drawer's Send Notification from the home screen and waits for Acme's units. */
    @Before
    public void openSendNotification() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // The drawer handler is called directly with the entry's string id instead of clicking a
        // row.
        home.navigationClick(R.string.send_push_noti);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SendNotification.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(SendNotification.class, started).setup().get();
        // The adapter stays null until the units reply arrives, so it is checked before its count.
        StandIn.await(() -> units().getAdapter() != null && units().getAdapter().getCount() == 3);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Spinner units() {
        return screen.findViewById(R.id.spinner_units);
    }

    /** Picks a day in the date picker that the field's handler opens. */
    private void pick(int field, LocalDate day) {
        // Any id other than fromDateSelection goes to the to-date handler.
        if (field == R.id.fromDateSelection) screen.fromDateSelection(screen.findViewById(field));
        else screen.toDateSelection(screen.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based while LocalDate's are 1-based, so month value 3 is passed
        // as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback that writes the chosen day into the field.
        ShadowLooper.idleMainLooper();
    }

    private JsonObject lastNotification() {
        JsonArray all = server.table("notifications");
        // This relies on the server appending rows, so the last one is the newest.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void aNotificationSentToAUnitIsHeldForItsDays() throws Exception {
        assertEquals("Acme Tech Park", ((Spinner) screen.findViewById(R.id.spinner_clients)).getSelectedItem());
        // Position 2 is Tower B, stored later as unitId 22.
        units().setSelection(2);
        assertEquals("Tower B", units().getSelectedItem());
        LocalDate today = LocalDate.now();
        pick(R.id.fromDateSelection, today);
        pick(R.id.toDateSelection, today.plusDays(2));
        ((EditText) screen.findViewById(R.id.message_tv)).setText("Lift maintenance on Saturday.");
        int before = server.table("notifications").size();

        // The send handler is called directly, with null for its view.
        screen.sendNotificationForAll(null);

        StandIn.await(() -> "Notification sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The toast can appear before the row is readable, so the test waits on the row count.
        StandIn.await(() -> server.table("notifications").size() == before + 1);
        JsonObject sent = lastNotification();
        assertEquals("Lift maintenance on Saturday.", sent.get("message").getAsString());
        assertEquals(11, sent.get("clientId").getAsInt());
        assertEquals(22, sent.get("unitId").getAsInt());
        assertEquals(today.format(DAY), sent.get("validFromStr").getAsString());
        assertEquals(today.plusDays(2).format(DAY), sent.get("validTillStr").getAsString());
        assertEquals(102, sent.get("createdBy").getAsInt());
    }

    @Test
    public void everyFieldIsNeededAndNoUnitChosenMeansAllTheClientsUnits() throws Exception {
        int before = server.table("notifications").size();
        ((EditText) screen.findViewById(R.id.message_tv)).setText("Fire drill tomorrow.");
        pick(R.id.fromDateSelection, LocalDate.now());

        // With no end date, the screen refuses locally; idling and recounting show that nothing
        // reached the server.
        screen.sendNotificationForAll(null);
        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(before, server.table("notifications").size());

        pick(R.id.toDateSelection, LocalDate.now().plusDays(1));
        // The placeholder is left selected, and the message is then stored with unitId 0 under
        // client 11.
        assertEquals("Select Unit", units().getSelectedItem());
        screen.sendNotificationForAll(null);
        StandIn.await(() -> server.table("notifications").size() == before + 1);
        assertEquals(0, lastNotification().get("unitId").getAsInt());
        assertEquals(11, lastNotification().get("clientId").getAsInt());
    }

    @Test
    public void aRefusedNotificationIsShownAndTheScreenStays() throws Exception {
        // The start date is after the end date. The server refuses, its message is shown as a
        // toast, and the screen neither finishes nor starts anything.
        pick(R.id.fromDateSelection, LocalDate.now().plusDays(2));
        pick(R.id.toDateSelection, LocalDate.now());
        ((EditText) screen.findViewById(R.id.message_tv)).setText("Fire drill tomorrow.");
        int before = server.table("notifications").size();

        screen.sendNotificationForAll(null);
        StandIn.await(() -> "The end date is before the start date".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(before, server.table("notifications").size());
    }

    @Test
    public void aClientWithoutUnitsLeavesNoUnitToChooseAndSendsToTheClient() throws Exception {
        server.byId("units", 23).addProperty("clientId", 11);  // Riverside Mall has no unit left
        ((Spinner) screen.findViewById(R.id.spinner_clients)).setSelection(1, false);
        StandIn.await(() -> units().getCount() == 0);
        pick(R.id.fromDateSelection, LocalDate.now());
        pick(R.id.toDateSelection, LocalDate.now());
        ((EditText) screen.findViewById(R.id.message_tv)).setText("Car park closed today.");
        int before = server.table("notifications").size();

        screen.sendNotificationForAll(null);
        StandIn.await(() -> server.table("notifications").size() == before + 1);
        // With no units, the notification is stored for client 12 with unitId 0.
        assertEquals(12, lastNotification().get("clientId").getAsInt());
        assertEquals(0, lastNotification().get("unitId").getAsInt());
    }
}
