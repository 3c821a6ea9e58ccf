/*
 * Checks the lead details screen that opens when a lead in the list is tapped. Before each test a
 * GzApiServer is started, and after each test it is stopped. The test signs user 102 in, opens the
 * lead through MyLeadsActivityTest.openLead and compares the bound text views with the server's
 * row. It then checks that the edit control starts SaleEditActivity. SaleEditActivityTest reuses
 * tapEdit to reach the edit form.
 */
package com.veldevan.work360.androidmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLeadsImformationActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be running before signIn or any screen opens, because every request a
        // test makes goes to it.
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The edit control in the tool bar (it has no id; its onClick is updateSaleData). */
    static void tapEdit(MyLeadsImformationActivity details) {
        ((ViewGroup) ((ViewGroup) details.databinding.getRoot()).getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void showsTheTappedLeadAndHandsItToTheEditForm() throws Exception {
        StandIn.signIn(server, 102);
        MyLeadsImformationActivity details = MyLeadsActivityTest.openLead("Lakeview Apartments");

        assertEquals("Lakeview Apartments", details.databinding.myLeadsInfoUser.getText().toString());
        assertEquals("+91 9123400001", details.databinding.myLeadsInfoPhone.getText().toString());
        assertEquals("ID: 2", details.databinding.myLeadsInfoStatusId.getText().toString());
        // The status label has no binding field, so it is read as the fourth child of the name
        // view's parent. Reordering that layout breaks this lookup.
        TextView status = (TextView) ((ViewGroup) details.databinding.myLeadsInfoUser.getParent()).getChildAt(3);
        assertEquals("Needs follow up", status.getText().toString());
        assertEquals("Manned guarding", details.databinding.productNm.getText().toString());
        // The server's creation string is split on its space and only the date part is compared.
        // The check therefore follows whatever day the server stamped instead of a fixed one.
        String[] created = server.byId("sales", 1).get("createdTimeStr").getAsString().split(" ");
        assertEquals(created[0], details.databinding.myLeadsInfoDate.getText().toString());
        assertEquals("12:20", details.databinding.myLeadsInfoTime.getText().toString());

        tapEdit(details);
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(SaleEditActivity.class.getName(), edit.getComponent().getClassName());
        // SaleEditActivityTest.editsTheLeadOpenedFromItsDetails replays this same intent and
        // expects the form to open with the edit title.
        assertEquals("check", edit.getStringExtra("MyLeadsInfoKey"));
    }
}
