/*
 * Drives the sales lead form end to end against a GzApiServer. Each test signs in and opens the
 * form from the lead board, or from a lead's details. It waits until the four look-up spinners are
 * filled, makes choices as a user would, saves, and then reads the rows the server stored. select
 * and loaded poll with StandIn.await because look-up replies arrive asynchronously. unreadable
 * makes one table's look-up fail with 500 so the error toasts can be checked.
 */
package com.veldevan.work360.androidmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.databinding.ActivitySaleEditBinding;

import gzapi.GzApiServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaleEditActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // The look-ups a choice starts answer in the order they were asked, as a user's pace gives
        // on a device; the test's choices come faster than parallel replies.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        // The scheduler override is global to RxJava, so it is reset before the server stops;
        // otherwise later test classes in the same JVM would inherit the trampoline.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** The create form as the board's create button opens it, its look-ups in. */
    private static SaleEditActivity openCreateForm() throws InterruptedException {
        // openBoard waits for the board's first reply, so the create button is tapped on a board
        // that has finished setting up.
        SalesLeadBoardActivity board = SalesLeadBoardActivityTest.openBoard();
        board.databinding.createSaleBtn.performClick();
        // Robolectric records started activities instead of launching them, so the intent the
        // board started is replayed into a new SaleEditActivity.
        return loaded(Robolectric.buildActivity(SaleEditActivity.class, shadowOf(board).getNextStartedActivity()).setup().get());
    }

    private static SaleEditActivity loaded(SaleEditActivity form) throws InterruptedException {
        ActivitySaleEditBinding b = form.databinding;
        // Only status, vendor, product and country are awaited. The state and city lists load only
        // after a country, and then a state, is chosen.
        StandIn.await(() -> b.spinnerStatus.getCount() > 0 && b.spinnerVendor.getCount() > 0
                && b.spinnerProducts.getCount() > 0 && b.spinnerCountries.getCount() > 0);
        return form;
    }

    /** Chooses item in the spinner (once it lists it) as a user's tap does. */
    private static void select(Spinner spinner, String item) throws InterruptedException {
        // The poll repeats while the list is still loading. setSelection is called only for the
        // first position whose item equals the wanted text.
        StandIn.await(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        // Idling runs what the selection posted to the main looper, such as the item-selected
        // callback that starts the next dependent look-up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject lastLead(GzApiServer server) {
        JsonArray sales = server.table("sales");
        // This relies on the server appending new rows at the end, so the last element is the lead
        // just saved.
        return sales.get(sales.size() - 1).getAsJsonObject();
    }

    @Test
    public void createsALeadWithItsFollowUpDateAndTime() throws Exception {
        StandIn.signIn(server, 102);
        SaleEditActivity form = openCreateForm();
        ActivitySaleEditBinding b = form.databinding;
        assertEquals("New Lead", b.spinnerStatus.getSelectedItem());
        assertEquals(View.VISIBLE, b.text33.getVisibility());
        b.nameEdit.setText("Harbour View Hotel");
        b.phoneNoEdit.setText("9123400310");
        b.email.setText("gm@harbourview.example");
        b.dateEditSale.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker day = datePicker.getDatePicker();
        // DatePicker months are 0-based, so 1 is added and the month is zero-padded; month index 0
        // becomes "01". Building the string from the picker's own day lets it match dateStr on any
        // run date.
        String picked = String.format(Locale.ROOT, "%d-%02d-%02d", day.getYear(), day.getMonth() + 1, day.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback fill the field before the time picker opens.
        shadowOf(Looper.getMainLooper()).idle();
        b.timeSale.performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 are chosen so the stored value shows that no padding is applied: it
        // becomes "9:5", not "09:05".
        timePicker.updateTime(9, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        b.saveSale.performClick();

        // The save goes through the server, so the form finishes only after the reply arrives;
        // checking at once would fail.
        StandIn.await(form::isFinishing);
        assertEquals(form.getString(R.string.create_sale_successs), ShadowToast.getTextOfLatestToast());
        assertEquals(SalesLeadBoardActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject lead = lastLead(server);
        assertEquals(102, lead.get("userId").getAsInt());
        assertEquals("Harbour View Hotel", lead.get("name").getAsString());
        assertEquals("9123400310", lead.get("mobileNo").getAsString());
        assertEquals("gm@harbourview.example", lead.get("emailId").getAsString());
        // The untouched defaults (New Lead and the first vendor and product) are all stored as id
        // 1.
        assertEquals(1, lead.get("statusId").getAsInt());
        assertEquals(1, lead.get("vendorId").getAsInt());
        assertEquals(1, lead.get("productId").getAsInt());
        assertEquals(picked, lead.get("dateStr").getAsString());
        assertEquals("9:5", lead.get("time").getAsString());
    }

    @Test
    public void addressSectionSendsTheChosenCountryStateAndCity() throws Exception {
        StandIn.signIn(server, 102);
        SaleEditActivity form = openCreateForm();
        ActivitySaleEditBinding b = form.databinding;
        select(b.spinnerStatus, "Converted");
        // With Converted chosen, text33 is hidden and no date is required, which is why this test
        // picks none and dateStr is absent.
        assertEquals(View.GONE, b.text33.getVisibility());
        select(b.spinnerVendor, "Channel partner");
        select(b.spinnerProducts, "Facility management");
        // The button toggles the address section: the first tap opens it, the second closes it and
        // the third opens it again, as the two asserts show.
        b.btnPlusMinus.performClick();
        b.btnPlusMinus.performClick();
        assertEquals(View.GONE, b.spinnerCountries.getVisibility());
        b.btnPlusMinus.performClick();
        assertEquals(View.VISIBLE, b.spinnerCountries.getVisibility());
        // Each choice starts the look-up for the next list, so country, state and city must be
        // chosen in this order; select waits for each list to contain the item.
        select(b.spinnerCountries, "Sri Lanka");
        select(b.spinnerStates, "Western Province");
        select(b.spinnerCities, "Colombo");
        b.nameEdit.setText("Harbour View Hotel");
        b.phoneNoEdit.setText("9123400310");
        b.address1Edit.setText("4 Galle Road");
        b.pincodeEdit.setText("100300");
        b.saveSale.performClick();

        StandIn.await(form::isFinishing);
        JsonObject lead = lastLead(server);
        assertEquals(4, lead.get("statusId").getAsInt());
        assertEquals(2, lead.get("vendorId").getAsInt());
        assertEquals(3, lead.get("productId").getAsInt());
        assertFalse(lead.has("dateStr"));
        JsonObject address = lead.getAsJsonObject("address");
        // These are the server's row ids for Sri Lanka, Western Province and Colombo, not spinner
        // positions.
        assertEquals(2, address.get("countryId").getAsInt());
        assertEquals(3, address.get("stateId").getAsInt());
        assertEquals(4, address.get("cityId").getAsInt());
        assertEquals("4 Galle Road", address.get("addressLine1").getAsString());
        assertEquals("100300", address.get("pincode").getAsString());
    }

    @Test
    public void noCountryChosenListsNoStatesAndNoStateListsNoCities() throws Exception {
        StandIn.signIn(server, 102);
        ActivitySaleEditBinding b = openCreateForm().databinding;
        b.btnPlusMinus.performClick();
        // Idling lets any pending look-up finish; with no country chosen, the state list must
        // still be empty afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, b.spinnerStates.getCount());
        select(b.spinnerCountries, "Sri Lanka");
        // A chosen country fills the states with a "Select State" first entry. Waiting for it
        // ensures the reply has arrived before checking that cities stay empty.
        StandIn.await(() -> "Select State".equals(b.spinnerStates.getSelectedItem()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, b.spinnerCities.getCount());
        select(b.spinnerStates, "Western Province");
        select(b.spinnerCities, "Colombo");
        // Returning the country to its placeholder empties both dependent spinners, so neither has
        // a selected item.
        select(b.spinnerCountries, "Select Country");
        assertNull(b.spinnerStates.getSelectedItem());
        assertNull(b.spinnerCities.getSelectedItem());
    }

    /** The server can't read table: its look-up answers 500 until the rows are put back. */
    private JsonElement unreadable(String table) {
        JsonElement rows = server.db.remove(table);
        server.db.addProperty(table, "unreadable");
        return rows;
    }

    /** Waits for the form's toast of a failed request; the loading dots are gone. */
    private static void failureShown() throws InterruptedException {
        StandIn.await(() -> "HTTP 500 Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast is cleared so that the next failureShown call cannot match this old toast
        // straight away.
        ShadowToast.reset();
    }

    @Test
    public void aFailedStatusOrVendorLookUpIsShown() throws Exception {
        StandIn.signIn(server, 102);
        SalesLeadBoardActivity board = SalesLeadBoardActivityTest.openBoard();
        board.databinding.createSaleBtn.performClick();
        Intent create = shadowOf(board).getNextStartedActivity();
        // The same intent starts a fresh form for each table. Only one table is unreadable at a
        // time, and its rows are put back before the next round so every other look-up succeeds.
        for (String table : new String[]{"salesStatuses", "salesVendors"}) {
            JsonElement rows = unreadable(table);
            Robolectric.buildActivity(SaleEditActivity.class, create).setup();
            failureShown();
            server.db.add(table, rows);
        }
    }

    @Test
    public void aFailedStateCityOrPostLookUpIsShown() throws Exception {
        StandIn.signIn(server, 102);
        SaleEditActivity form = openCreateForm();
        ActivitySaleEditBinding b = form.databinding;
        b.btnPlusMinus.performClick();
        // The states table is broken just before a country is chosen, so that choice's look-up
        // gets the 500.
        JsonElement states = unreadable("salesStates");
        select(b.spinnerCountries, "Sri Lanka");
        failureShown();
        server.db.add("salesStates", states);
        unreadable("salesCities");
        // A different country is chosen because selecting the already selected Sri Lanka again
        // would raise no new selection. The states are back, so only the city look-up fails.
        select(b.spinnerCountries, "India");
        select(b.spinnerStates, "Karnataka");
        failureShown();
        unreadable("posts");
        // The posts look-up is started directly on the view model with 1, not through a control.
        form.getViewModel().getPosts(1);
        failureShown();
    }

    @Test
    public void saveShowsTheFirstFormFaultAndSavesNothing() throws Exception {
        StandIn.signIn(server, 102);
        SaleEditActivity form = openCreateForm();
        ActivitySaleEditBinding b = form.databinding;

        // The checks run in a fixed order: required fields, then phone, email, pincode and
        // date/time. Each step fixes one fault so the next message appears. Clearing the email or
        // the pincode passes its check, so both are optional.
        b.saveSale.performClick();
        assertEquals(form.getString(R.string.please_provide_all), ShadowToast.getTextOfLatestToast());
        b.nameEdit.setText("Harbour View Hotel");
        b.phoneNoEdit.setText("91234");
        b.saveSale.performClick();
        assertEquals(form.getString(R.string.please_enter_valid), ShadowToast.getTextOfLatestToast());
        b.phoneNoEdit.setText("9123400310");
        b.email.setText("gm@harbourview");
        b.saveSale.performClick();
        assertEquals(form.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        b.email.setText("");
        b.pincodeEdit.setText("5600");
        b.saveSale.performClick();
        assertEquals(form.getString(R.string.please_enter_valid_pincode), ShadowToast.getTextOfLatestToast());
        b.pincodeEdit.setText("");
        b.saveSale.performClick();
        assertEquals(form.getString(R.string.please_select_date_time), ShadowToast.getTextOfLatestToast());

        // Idling lets any posted save work run; the form stays open and the four seeded sales rows
        // are unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        assertEquals(4, server.table("sales").size());
    }

    @Test
    public void aUserWithoutSaleWriteCannotSave() throws Exception {
        StandIn.signIn(server, 301);
        SaleEditActivity form = openCreateForm();
        ActivitySaleEditBinding b = form.databinding;
        // Converted needs no date or time, so this save passes the form checks and reaches the
        // permission check, which refuses user 301 with sales_prev_error.
        select(b.spinnerStatus, "Converted");
        b.nameEdit.setText("Harbour View Hotel");
        b.phoneNoEdit.setText("9123400310");
        b.saveSale.performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.sales_prev_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(4, server.table("sales").size());
    }

    @Test
    public void editsTheLeadOpenedFromItsDetails() throws Exception {
        StandIn.signIn(server, 102);
        MyLeadsImformationActivity details = MyLeadsActivityTest.openLead("Lakeview Apartments");
        MyLeadsImformationActivityTest.tapEdit(details);
        // The intent recorded from tapEdit opens the form, which then loads and shows the stored
        // lead.
        SaleEditActivity form = loaded(Robolectric.buildActivity(SaleEditActivity.class, shadowOf(details).getNextStartedActivity()).setup().get());
        ActivitySaleEditBinding b = form.databinding;
        assertEquals(form.getString(R.string.sal_edit), b.toolBarTitle.getText().toString());
        assertEquals(View.VISIBLE, b.editCorner.getVisibility());
        assertEquals("Lakeview Apartments", b.nameEdit.getText().toString());
        assertEquals("office@lakeview.example", b.email.getText().toString());
        assertEquals("2026-12-18", b.dateEditSale.getText().toString());
        assertEquals("11:30", b.timeSale.getText().toString());
        assertEquals("12 Lake Road", b.address1Edit.getText().toString());
        assertEquals("Needs follow up", b.spinnerStatus.getSelectedItem());
        assertEquals("Direct", b.spinnerVendor.getSelectedItem());
        assertEquals("Manned guarding", b.spinnerProducts.getSelectedItem());
        assertEquals("India", b.spinnerCountries.getSelectedItem());
        b.btnPlusMinus.performClick();
        // State, city and pincode are filled only after the address section opens. Waiting on the
        // city, the last in the chain, covers all three.
        StandIn.await(() -> "Bengaluru".equals(b.spinnerCities.getSelectedItem()));
        assertEquals("Karnataka", b.spinnerStates.getSelectedItem());
        assertEquals("560001", b.pincodeEdit.getText().toString());
        b.phoneNoEdit.setText("9123400399");
        b.saveSale.performClick();

        StandIn.await(form::isFinishing);
        assertEquals(form.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(SalesLeadBoardActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The edit updates row 1 in place: the address keeps id 1 and the table still holds four
        // rows.
        JsonObject lead = server.byId("sales", 1);
        assertEquals("9123400399", lead.get("mobileNo").getAsString());
        assertEquals("Lakeview Apartments", lead.get("name").getAsString());
        assertEquals(2, lead.get("statusId").getAsInt());
        assertEquals("2026-12-18", lead.get("dateStr").getAsString());
        JsonObject address = lead.getAsJsonObject("address");
        assertEquals(1, address.get("id").getAsInt());
        assertEquals(1, address.get("countryId").getAsInt());
        assertEquals(1, address.get("stateId").getAsInt());
        assertEquals(1, address.get("cityId").getAsInt());
        assertEquals("12 Lake Road", address.get("addressLine1").getAsString());
        assertEquals(4, server.table("sales").size());
    }
}
