/*
 * Tests VisitorsActivity, the list of visits, against a GzApiServer signed in as user 102. The
 * list test opens the screen through the drawer row for R.string.visit_list and waits for two rows
 * in visitor_recycler. It checks the text of each row, then taps the first row's click_out. It
 * then checks that the server set an exit time on that visit, that a success toast appeared, that
 * the activity finished and that a new VisitorsActivity was started. The second test deletes both
 * visits from the server's table before building the screen and expects the no_visitor notice
 * instead of the list.
 */
package com.veldevan.work360.view.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The organisation's visits, latest first, and a tap on one that records the visitor's exit. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Casts the view found under id in row to TextView and returns its text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheVisitsAndATapRecordsTheExit() throws Exception {
        VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class,
                VisitorActivityTest.fromTheDrawer(R.string.visit_list)).setup().get();
        RecyclerView list = visitors.findViewById(R.id.visitor_recycler);
        // Both conditions are needed: visitor_data must be visible and the recycler must hold two
        // bound rows before they are read.
        StandIn.await(() -> visitors.findViewById(R.id.visitor_data).getVisibility() == View.VISIBLE
                && list.getChildCount() == 2);
        // Meena's visit is the first row, Anil's the second.
        View meena = list.getChildAt(0);
        View anil = list.getChildAt(1);
        assertEquals("Meena", text(meena, R.id.name_list));
        assertEquals("Cell:9000000002", text(meena, R.id.cell_list));
        // A start time is shown with a trailing space, as "09:40 AM ". An open visit leaves
        // end_time empty, while Anil's closed visit shows "- 10:30 AM".
        assertEquals("09:40 AM ", text(meena, R.id.start_time));
        assertEquals("", text(meena, R.id.end_time));
        assertEquals("Bike:KA01AB1234", text(anil, R.id.bike_list));
        assertEquals("- 10:30 AM", text(anil, R.id.end_time));

        // Meena's row belongs to visit id 2, the one checked on the server below.
        meena.findViewById(R.id.click_out).performClick();
        StandIn.await(visitors::isFinishing);
        assertNotEquals("-", server.byId("visits", 2).get("visitOutTimeStr").getAsString());
        assertEquals(visitors.getString(R.string.successfully_exit), ShadowToast.getTextOfLatestToast());
        // After finishing, the screen starts VisitorsActivity again.
        assertEquals(VisitorsActivity.class.getName(), shadowOf(visitors).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noVisitsShowsTheNotice() throws Exception {
        // Index 1 is removed before index 0. Removing 0 first would shift the second row down to
        // index 0, and remove(1) would then be out of range on a one-row array.
        server.table("visits").remove(1);
        server.table("visits").remove(0);
        // Built without the drawer, since only the empty state is checked.
        VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class).setup().get();
        StandIn.await(() -> visitors.findViewById(R.id.no_visitor).getVisibility() == View.VISIBLE);
        // With no visits the list container is GONE, not just empty.
        assertEquals(View.GONE, visitors.findViewById(R.id.visitor_data).getVisibility());
    }
}
