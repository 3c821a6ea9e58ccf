/*
 * Drives VisitorActivity, the phone-number look-up, through Robolectric against a GzApiServer that
 * is started and signed in as user 102 before each test and stopped after it. fromTheDrawer opens
 * the home screen, waits for the on-duty preference and clicks the drawer row whose text matches a
 * string resource, then returns the Intent the home screen started. searchFromTheDrawer builds
 * VisitorActivity from that Intent, and search types a number and calls visitorSearch directly.
 * The tests check three outcomes: a stored number opens VisitorSaveDataActivity, an unknown number
 * leads through a dialog to VisitorDetailsActivity, and a nine-digit number or duty status 2
 * produces a toast. The other visitor tests reuse fromTheDrawer and search.
 */
package com.veldevan.work360.view.visitors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gate's visitor lookup by phone number, opened from the drawer by the supervisor on duty. */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // signIn runs before any activity is built, so every screen in these tests starts with
        // user 102 signed in.
        StandIn.signIn(server, 102);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the home screen, waits until the duty card has put sunita on duty, and taps the drawer's row with this label. */
    static Intent fromTheDrawer(int label) throws InterruptedException {
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // Reads VIVID_PREF with 0 as the default and waits for PREF_DUTY_STATUS 1, the on-duty
        // value. aSearchNeedsTenDigitsAndAGuardOnDuty later overwrites it with 2 to get the
        // not_valid_duty toast.
        StandIn.await(() -> home.getSharedPreferences("VIVID_PREF", 0).getInt("PREF_DUTY_STATUS", 0) == 1);
        ListView rows = home.findViewById(R.id.nav_list);
        // Every row is cast to TextView, and every row whose text equals the label is clicked.
        // With no match nothing is clicked, and getNextStartedActivity returns null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(home.getString(label))) rows.getChildAt(i).performClick();
        }
        // getNextStartedActivity takes the Intent off the shadow's queue, so a second call would
        // not return it again.
        return shadowOf(home).getNextStartedActivity();
    }

    static void search(VisitorActivity visitor, String number) {
        ((EditText) visitor.findViewById(R.id.visitor_credentials)).setText(number);
        // The View argument is null where a click would pass the button. This works only while
        // visitorSearch does not use its argument.
        visitor.visitorSearch(null);
    }

    private static VisitorActivity searchFromTheDrawer(String number) throws InterruptedException {
        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class, fromTheDrawer(R.string.visitor)).setup().get();
        search(visitor, number);
        return visitor;
    }

    @Test
    public void aKnownVisitorOpensTheirStoredDetails() throws Exception {
        VisitorActivity visitor = searchFromTheDrawer("9000000001");
        // The look-up answers asynchronously. peekNextStartedActivity only looks at the queue, so
        // the getNextStartedActivity below still receives the same Intent.
        StandIn.await(() -> shadowOf(visitor).peekNextStartedActivity() != null);

        Intent next = shadowOf(visitor).getNextStartedActivity();
        assertEquals(VisitorSaveDataActivity.class.getName(), next.getComponent().getClassName());
        // The stored visitor comes back as the parcelable "Data" extra, which
        // VisitorSaveDataActivityTest's anil() passes on unchanged.
        VisitorSaveResponse anil = next.getParcelableExtra("Data");
        assertEquals("Anil", anil.getFirstName());
        assertEquals("9000000001", anil.getPhoneNumber());
        // After a successful look-up the search box is emptied.
        assertEquals("", ((EditText) visitor.findViewById(R.id.visitor_credentials)).getText().toString());
    }

    @Test
    public void anUnknownNumberOffersToAddTheVisitor() throws Exception {
        VisitorActivity visitor = searchFromTheDrawer("9000000099");
        // The condition also requires the visitor_add view, so an earlier dialog without it does
        // not end the wait.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.visitor_add) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.visitor_add).performClick();

        Intent next = shadowOf(visitor).getNextStartedActivity();
        assertEquals(VisitorDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The unknown number travels in the "number" extra, the same extra
        // VisitorDetailsActivityTest puts on its own Intent.
        assertEquals("9000000099", next.getStringExtra("number"));
    }

    @Test
    public void aSearchNeedsTenDigitsAndAGuardOnDuty() throws Exception {
        // Nine digits: the please_enter_valid toast is checked at once, with no wait for the
        // server.
        VisitorActivity visitor = searchFromTheDrawer("900000001");
        assertEquals(visitor.getString(R.string.please_enter_valid), ShadowToast.getTextOfLatestToast());

        // commit writes synchronously, so the next search already sees status 2 and is refused
        // with not_valid_duty.
        visitor.getSharedPreferences("VIVID_PREF", 0).edit().putInt("PREF_DUTY_STATUS", 2).commit();
        search(visitor, "9000000001");
        assertEquals(visitor.getString(R.string.not_valid_duty), ShadowToast.getTextOfLatestToast());
    }
}
