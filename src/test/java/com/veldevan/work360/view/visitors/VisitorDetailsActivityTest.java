/*
 * Tests VisitorDetailsActivity, the form for a new visitor. Before each test it signs in user 102,
 * writes the on-duty preferences, builds the activity with the number 9000000099 and waits until
 * the meet spinner holds two entries. A photo is attached by clicking the profile picture,
 * choosing take photo in the dialog and returning StandIn.photo as a RESULT_OK camera result. Each
 * test then calls visitorDetails directly and checks the toast, whether the activity finishes, and
 * the visitor and visit rows the server stored. onDuty is shared with VisitorSaveDataActivityTest.
 */
package com.veldevan.work360.view.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new visitor registered at the gate: the form, the photo, and the multipart upload the server keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitorDetailsActivityTest {
    private GzApiServer server;
    /**
     * Assigned in openForm, and replaced in withNoOneToMeetTheFormAsksForAllTheDetails after the
     * unit is changed.
     */
    private VisitorDetailsActivity details;

    @Before
    public void openForm() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
        // The preferences are written before buildActivity so they are already present when the
        // activity is set up.
        onDuty();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorDetailsActivity.class).putExtra("number", "9000000099");
        details = Robolectric.buildActivity(VisitorDetailsActivity.class, intent).setup().get();
        // The tests select position 1 in this spinner, which needs at least two entries.
        StandIn.await(() -> ((Spinner) details.findViewById(R.id.meet_spinner)).getCount() == 2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the home card leaves for sunita on duty 207 (unit 21). */
    static void onDuty() {
        // PREF_UNIT_ID is stored as the string "21", while status and user id are ints. A visit
        // saved under these values carries unitId 21 and userId 102.
        RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", 0).edit()
                .putInt("PREF_DUTY_STATUS", 1).putInt("PREF_USER_ID", 102).putString("PREF_UNIT_ID", "21").commit();
    }

    private void setText(int id, String text) {
        ((EditText) details.findViewById(id)).setText(text);
    }

    @Test
    public void aNewVisitorIsRegisteredWithTheirPhoto() throws Exception {
        // cameraApp runs before the picture is tapped, ahead of the capture request it has to
        // answer.
        StandIn.cameraApp();
        setText(R.id.name_visitor, "Rahul");
        setText(R.id.coming_from, "City office");
        setText(R.id.vehicle_no, "KA05XY9999");
        ((Spinner) details.findViewById(R.id.vehicle_spinner)).setSelection(1);
        ((Spinner) details.findViewById(R.id.persons_spinner)).setSelection(1);
        ((Spinner) details.findViewById(R.id.meet_spinner)).setSelection(1);
        details.findViewById(R.id.profileLogo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        // The capture Intent is taken from the queue of started-for-result activities, and
        // receiveResult replies to it with RESULT_OK and the generated photo.
        Intent capture = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(capture, Activity.RESULT_OK, StandIn.photo(0xFF808080));

        // Called with a null View, in the same way as VisitorActivityTest's search.
        details.visitorDetails(null);
        // The upload is asynchronous. The activity finishing marks the point where the reply has
        // been handled.
        StandIn.await(details::isFinishing);
        assertEquals(details.getString(R.string.visitors_update), ShadowToast.getTextOfLatestToast());
        JsonObject rahul = server.find("visitors", "phoneNumber", "9000000099");
        assertEquals("Rahul", rahul.get("firstName").getAsString());
        assertEquals(1, rahul.get("gender").getAsInt());
        // visitorImagePath names a file the server kept. A non-empty file shows that the photo
        // part of the multipart upload arrived.
        assertTrue(server.file(rahul.get("visitorImagePath").getAsString()).length > 0);
        JsonArray visits = server.table("visits");
        // The new visit is expected as the last row of the visits table.
        JsonObject visit = visits.get(visits.size() - 1).getAsJsonObject();
        assertEquals(rahul.get("id"), visit.get("visitorId"));
        assertEquals(21, visit.get("unitId").getAsInt());
        assertEquals(102, visit.get("userId").getAsInt());
        // The keys commingFrom and vehcileNo, and later vehcileType, are spelled as the server
        // stores them.
        assertEquals("City office", visit.get("commingFrom").getAsString());
        assertEquals("KA05XY9999", visit.get("vehcileNo").getAsString());
        // Position 1 selected in vehicle_spinner is stored as 2, and position 1 in persons_spinner
        // gives noOfPersons 2.
        assertEquals(2, visit.get("vehcileType").getAsInt());
        assertEquals(2, visit.get("noOfPersons").getAsInt());
        // A new visit has no exit yet. The "-" stays until a tap in VisitorsActivity records one.
        assertEquals("-", visit.get("visitOutTimeStr").getAsString());
    }

    /** The visitor's photo, taken from the form's picture. */
    private void takePhoto() {
        StandIn.cameraApp();
        details.findViewById(R.id.profileLogo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        // Same steps as in aNewVisitorIsRegisteredWithTheirPhoto, kept here for the tests that
        // only need a photo attached.
        Intent capture = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(capture, Activity.RESULT_OK, StandIn.photo(0xFF808080));
    }

    @Test
    public void anUploadWithoutAReplyIsShownAndTheFormStays() throws Exception {
        setText(R.id.name_visitor, "Rahul");
        takePhoto();
        // The server is stopped after the photo is attached, so only the upload goes unanswered.
        server.stop();
        details.visitorDetails(null);
        // The wait ends on a toast whose text is the string "null", the toast the form shows when
        // the upload gets no reply.
        StandIn.await(() -> "null".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is no longer showing and the activity is not finishing, so the
        // filled-in form remains on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(details.isFinishing());
    }

    @Test
    public void withNoOneToMeetTheFormAsksForAllTheDetails() throws Exception {
        // Unit 99 leaves the meet spinner with no one to pick.
        RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", 0).edit().putString("PREF_UNIT_ID", "99").commit();
        // The activity is rebuilt with the same Intent, carrying the same number, so its setup
        // reads the new unit id.
        details = Robolectric.buildActivity(VisitorDetailsActivity.class, details.getIntent()).setup().get();
        setText(R.id.name_visitor, "Rahul");
        takePhoto();
        details.visitorDetails(null);
        // The toast is checked right away: the missing details stop the submit before any upload.
        assertEquals(details.getString(R.string.please_provide_all), ShadowToast.getTextOfLatestToast());
        // A null result from find means the server stored no visitor with this number.
        assertNull(server.find("visitors", "phoneNumber", "9000000099"));
    }

    @Test
    public void theFormNeedsAFirstNameAndAPhoto() {
        // With an empty form the first-name check answers first. With only a name set, the photo
        // check answers, so the name is checked before the photo.
        details.visitorDetails(null);
        assertEquals(details.getString(R.string.enter_first), ShadowToast.getTextOfLatestToast());
        setText(R.id.name_visitor, "Rahul");
        details.visitorDetails(null);
        assertEquals(details.getString(R.string.upload_photo), ShadowToast.getTextOfLatestToast());
        assertNull(server.find("visitors", "phoneNumber", "9000000099"));
    }
}
