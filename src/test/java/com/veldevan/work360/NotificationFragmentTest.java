/*
 * Checks that user 101's two seeded notifications reach both the notifications tab and the home
 * screen's notification strip. Each test signs in, builds AdminHomeActivity and polls with
 * StandIn.await until the server's reply has filled the list, then counts the adapter's items.
 */
package com.veldevan.work360;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void notificationsTabListsTheUsersNotifications() throws Exception {
        StandIn.signIn(server, 101);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.findViewById(R.id.notification_hide).performClick();

        StandIn.await(() -> {
            // Looked up on each poll because the recycler only exists once the tab's fragment is
            // attached, and its rows only appear after the reply.
            RecyclerView shown = home.findViewById(R.id.notifications_recycler);
            return shown != null && shown.getChildCount() > 0;
        });
        RecyclerView list = home.findViewById(R.id.notifications_recycler);
        // Counts adapter items rather than child views, because only the rows that have been laid
        // out are children.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.message_tv);
        assertEquals("Uniform inspection on Monday for all Acme units.", first.getText().toString());
    }

    @Test
    public void homeStripShowsTheCurrentNotifications() throws Exception {
        StandIn.signIn(server, 101);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();

        StandIn.await(() -> {
            RecyclerView strip = home.findViewById(R.id.swape_notification_recycler);
            // The strip is ready once it has an adapter, so the wait does not depend on its rows
            // being laid out.
            return strip != null && strip.getAdapter() != null;
        });
        RecyclerView strip = home.findViewById(R.id.swape_notification_recycler);
        assertEquals(2, strip.getAdapter().getItemCount());
    }
}
