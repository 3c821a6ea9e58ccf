/*
 * Tests MyLeadsActivity as it is reached from SalesLeadBoardActivity's my-leads button.
 * openMyLeads and openLead are package-level helpers that build each screen from the intent the
 * previous one started. Seed user 102 has four leads, with City Mall as the latest, and user 301
 * has none.
 */
package com.veldevan.work360.androidmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

@RunWith(RobolectricTestRunner.class)
public class MyLeadsActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** My leads as the board's button opens it. */
    static MyLeadsActivity openMyLeads() throws InterruptedException {
        SalesLeadBoardActivity board = SalesLeadBoardActivityTest.openBoard();
        board.databinding.myLeadsBtn.performClick();
        // The board only records the intent on the tap, so the leads screen is built from that
        // captured intent.
        return Robolectric.buildActivity(MyLeadsActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
    }

    /** Taps the row of the lead named name and opens the details screen with the intent the tap builds. */
    static MyLeadsImformationActivity openLead(String name) throws InterruptedException {
        MyLeadsActivity leads = openMyLeads();
        RecyclerView list = leads.databinding.myLeadsRecycler;
        // Rows appear only after the server's reply, so the scan waits for the first one.
        StandIn.await(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose name matches is tapped; the details screen is then built from the
            // first intent started.
            if (name.equals(rowText(list.getChildAt(i), 0))) list.getChildAt(i).performClick();
        }
        return Robolectric.buildActivity(MyLeadsImformationActivity.class, shadowOf(leads).getNextStartedActivity()).setup().get();
    }

    /** The row's bound texts: 0 the name, 1 the status. */
    private static String rowText(View row, int index) {
        // Depends on the row layout: the row's first child is a group whose child 0 shows the name
        // and child 1 the status, so changing that layout breaks these lookups.
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(index)).getText().toString();
    }

    @Test
    public void listsTheUsersLeadsLatestFirstAndATapOpensTheLead() throws Exception {
        StandIn.signIn(server, 102);
        MyLeadsActivity leads = openMyLeads();
        RecyclerView list = leads.databinding.myLeadsRecycler;
        // All four of user 102's leads have to be laid out before rows 0 and 3 are read.
        StandIn.await(() -> list.getChildCount() == 4);

        View first = list.getChildAt(0);
        assertEquals("City Mall", rowText(first, 0));
        assertEquals("New Lead", rowText(first, 1));
        // Sale 4 is the newest lead; the row shows the part of its createdTimeStr before the space
        // as the date.
        String[] created = server.byId("sales", 4).get("createdTimeStr").getAsString().split(" ");
        assertEquals(created[0], ((TextView) first.findViewById(R.id.my_leads_date)).getText().toString());
        assertEquals("10:00", ((TextView) first.findViewById(R.id.my_leads_time)).getText().toString());
        // Lakeview Apartments is the oldest lead, so with the latest first it comes last, at row
        // 3.
        assertEquals("Lakeview Apartments", rowText(list.getChildAt(3), 0));
        assertEquals(View.GONE, leads.databinding.noDataTv.getVisibility());

        list.getChildAt(3).performClick();
        Intent details = shadowOf(leads).getNextStartedActivity();
        assertEquals(MyLeadsImformationActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void aUserWithoutLeadsSeesNoDataText() throws Exception {
        StandIn.signIn(server, 301);
        MyLeadsActivity leads = openMyLeads();

        // The no-data text only appears once the empty reply is handled; the list must then be
        // hidden.
        StandIn.await(() -> leads.databinding.noDataTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, leads.databinding.myLeadsRecycler.getVisibility());
    }
}
