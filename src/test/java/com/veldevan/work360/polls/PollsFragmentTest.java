/*
 * Checks the Polls tab of AdminHomeActivity for user 101, once with the seeded polls and once with
 * the server's polls table emptied. openPolls builds the home screen and clicks poll_hide. Each
 * test waits for its end state: either the recycler has an adapter and a laid-out child, or the
 * empty note is visible.
 */
package com.veldevan.work360.polls;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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

/** The home screen's Polls tab: the organisation's polls, or a note that there are none. */
@RunWith(RobolectricTestRunner.class)
public class PollsFragmentTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AdminHomeActivity openPolls() {
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.findViewById(R.id.poll_hide).performClick();
        return home;
    }

    @Test
    public void listsTheOrganisationsPolls() throws Exception {
        AdminHomeActivity home = openPolls();
        StandIn.await(() -> {
            RecyclerView list = home.findViewById(R.id.polls_recycler);
            // Both are needed: the item count comes from the adapter, while the question is read
            // from the first laid-out row.
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        RecyclerView list = home.findViewById(R.id.polls_recycler);
        // Two seeded polls are expected, and the first row must show the January shift question.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Which shift timing do you prefer from January?",
                ((TextView) list.getChildAt(0).findViewById(R.id.poll_question_tv)).getText().toString());
        // When polls exist, the empty note must be hidden.
        assertEquals(View.GONE, home.findViewById(R.id.no_polls_tv).getVisibility());
    }

    @Test
    public void noPollsShowsTheEmptyNote() throws Exception {
        JsonArray polls = server.table("polls");
        while (polls.size() > 0) polls.remove(0);
        AdminHomeActivity home = openPolls();
        StandIn.await(() -> {
            View note = home.findViewById(R.id.no_polls_tv);
            return note != null && note.getVisibility() == View.VISIBLE;
        });
        // With no polls, the view polls_recycle is expected to be gone.
        assertEquals(View.GONE, home.findViewById(R.id.polls_recycle).getVisibility());
    }
}
