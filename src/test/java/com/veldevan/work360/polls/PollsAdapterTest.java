/*
 * Drives the poll cards in AdminHomeActivity's Polls tab for user 101 against a GzApiServer.
 * openPolls opens the tab, waits until the recycler has laid out a child, and keeps the first
 * card. Each test then uses that card to pick an option in its radio group and press vote.
 * ravisVote reads the server's pollVotes table, so the tests check what the server stored as well
 * as the toast shown.
 */
package com.veldevan.work360.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PollsAdapterTest {
    private GzApiServer server;
    private View firstPoll;

    @Before
    public void openPolls() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // The tab opens on a click of poll_hide; the recycler may be missing or empty until the
        // polls arrive, so the wait checks both.
        home.findViewById(R.id.poll_hide).performClick();
        StandIn.await(() -> {
            RecyclerView list = home.findViewById(R.id.polls_recycler);
            return list != null && list.getChildCount() > 0;
        });
        // Only the first laid-out card is kept; the tests treat it as poll 1, the poll ravisVote
        // reads.
        firstPoll = ((RecyclerView) home.findViewById(R.id.polls_recycler)).getChildAt(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The option ravi (101) has voted for in poll 1, or null. */
    private String ravisVote() {
        for (JsonElement e : server.table("pollVotes")) {
            JsonObject vote = e.getAsJsonObject();
            // optionId is read with getAsString, so a stored number 3 and a stored string "3" both
            // compare equal to "3".
            if (vote.get("pollId").getAsInt() == 1 && vote.get("userId").getAsInt() == 101) return vote.get("optionId").getAsString();
        }
        return null;
    }

    @Test
    public void chosenOptionIsCountedByTheServer() throws Exception {
        RadioGroup options = firstPoll.findViewById(R.id.poll_options_group);
        assertEquals(3, options.getChildCount());
        // Clicks the third of the three options, which the server is then expected to store as
        // option id 3.
        options.getChildAt(2).performClick();
        firstPoll.findViewById(R.id.poll_vote_btn).performClick();

        StandIn.await(() -> "Your vote has been recorded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", ravisVote());
    }

    @Test
    public void voteTheServerNeverAnswersSaysSo() throws Exception {
        // The server is stopped after the card is built, so only the vote request fails, and the
        // card reports it as no connection.
        server.stop();
        ((RadioGroup) firstPoll.findViewById(R.id.poll_options_group)).getChildAt(0).performClick();
        firstPoll.findViewById(R.id.poll_vote_btn).performClick();

        StandIn.await(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voteWithoutAChoiceOnlyAsksForOne() throws Exception {
        firstPoll.findViewById(R.id.poll_vote_btn).performClick();
        // Asserted with no wait, so the prompt comes before any server call, and no vote row for
        // ravi appears.
        assertEquals("Please choose an option", ShadowToast.getTextOfLatestToast());
        assertNull(ravisVote());
    }
}
