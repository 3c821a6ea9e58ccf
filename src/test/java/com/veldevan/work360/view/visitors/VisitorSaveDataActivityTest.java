/*
 * Tests VisitorSaveDataActivity, the screen for a visitor already on record, reached the same way
 * the look-up reaches it. anil() builds VisitorActivity, searches 9000000001 through
 * VisitorActivityTest.search, and builds this screen from the Intent the look-up started. Before
 * each test the server is started, user 102 is signed in and VisitorDetailsActivityTest.onDuty
 * writes the on-duty preferences. Each test calls allowData directly and compares the size of the
 * visits table before and after.
 */
package com.veldevan.work360.view.visitors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

/** A known visitor admitted again from their stored details. */
@RunWith(RobolectricTestRunner.class)
public class VisitorSaveDataActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
        // Status 1 is required here because the look-up refuses a search when the status is 2. The
        // preferences also set unit 21.
        VisitorDetailsActivityTest.onDuty();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Anil's stored details, as the phone look-up opens them. */
    private static VisitorSaveDataActivity anil() throws Exception {
        // Built without the drawer Intent, since onDuty has already written the on-duty status
        // that fromTheDrawer waits for.
        VisitorActivity lookup = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        VisitorActivityTest.search(lookup, "9000000001");
        StandIn.await(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the look-up's Intent from the queue and hands its "Data"
        // extra to the new screen.
        return Robolectric.buildActivity(VisitorSaveDataActivity.class, shadowOf(lookup).getNextStartedActivity()).setup().get();
    }

    @Test
    public void withNoOneToMeetTheFormAsksForAllTheDetails() throws Exception {
        // Unit 99 is written before anil() so that both the look-up and the save screen are built
        // with it.
        RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", 0).edit().putString("PREF_UNIT_ID", "99").commit();
        VisitorSaveDataActivity anil = anil();
        // An unchanged size after allowData shows that no visit was added.
        int before = server.table("visits").size();
        anil.allowData(null);
        assertEquals(anil.getString(R.string.please_provide_all), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.table("visits").size());
    }

    @Test
    public void aKnownVisitorIsAdmittedAgain() throws Exception {
        VisitorSaveDataActivity anil = anil();
        // Unlike the unit 99 test, this one waits for the two meet entries before submitting.
        StandIn.await(() -> ((Spinner) anil.findViewById(R.id.meet_spinner)).getCount() == 2);
        assertEquals("Anil", ((EditText) anil.findViewById(R.id.name_visitor)).getText().toString());
        // The name and gender come from the stored record: the gender is shown as the spinner item
        // "Male".
        assertEquals("Male", ((Spinner) anil.findViewById(R.id.gender_spinner)).getSelectedItem());

        int before = server.table("visits").size();
        anil.allowData(null);
        StandIn.await(anil::isFinishing);
        assertEquals(anil.getString(R.string.visitors_update), ShadowToast.getTextOfLatestToast());
        JsonArray visits = server.table("visits");
        assertEquals(before + 1, visits.size());
        // The new visit is appended, so it sits at the old size as its index.
        JsonObject visit = visits.get(before).getAsJsonObject();
        assertEquals(1, visit.get("visitorId").getAsInt());
        // The visit carries userId 101, not the 102 written by onDuty, and vehcileType 1.
        assertEquals(101, visit.get("userId").getAsInt());
        assertEquals(1, visit.get("vehcileType").getAsInt());
        // As with a new visitor, no exit is recorded yet.
        assertEquals("-", visit.get("visitOutTimeStr").getAsString());
    }
}
