/*
 * Checks FoundDataActivity as it opens after a duty start, against a GzApiServer started with
 * kiosk user 103 signed in before each test. afterStartOfRavi builds the screen with the username
 * and the duty's status from before the start. Each test waits for the looked-up name to appear
 * before checking anything else. It then checks the shown details, the start toast, and the return
 * to KioskSearchActivity. That return comes either after the main looper is advanced two seconds
 * or at once from the back image.
 */
package com.veldevan.work360.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The kiosk's result screen after a start or end: who it was, their month, and back to the kiosk. */
@RunWith(RobolectricTestRunner.class)
public class FoundDataActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 103);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As KioskSearchActivity starts it once ravi's duty (status 0 before) is started. */
    private static FoundDataActivity afterStartOfRavi() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundDataActivity.class)
                .putExtra("data_username", "ravi").putExtra("status_id", 0);
        return Robolectric.buildActivity(FoundDataActivity.class, intent).setup().get();
    }

    private static String text(FoundDataActivity found, int id) {
        // Every id passed in must belong to a TextView, or the cast throws.
        return ((TextView) found.findViewById(id)).getText().toString();
    }

    private static void assertBackAtTheKiosk(FoundDataActivity found) {
        // getNextStartedActivity removes the intent it returns, so this helper can be used only
        // once per activity.
        assertEquals(KioskSearchActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        assertTrue(found.isFinishing());
    }

    @Test
    public void showsTheUserThenReturnsToTheKiosk() throws Exception {
        FoundDataActivity found = afterStartOfRavi();
        // The name is the signal waited on; the id, the leave count and the toast are read only
        // after it appears.
        StandIn.await(() -> "Ravi Kumar".equals(text(found, R.id.security_name_found)));

        assertEquals("101", text(found, R.id.user_id_found));
        assertEquals("3", text(found, R.id.leave_count_found));
        assertEquals(found.getString(R.string.started_duty_success), ShadowToast.getTextOfLatestToast());
        // peek leaves the started list untouched, so the later check still finds the intent;
        // nothing has been started before time moves on.
        assertNull(shadowOf(found).peekNextStartedActivity());
        // Advances the paused main looper by two seconds, which runs the delayed return to the
        // kiosk that the next check expects.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertBackAtTheKiosk(found);
    }

    @Test
    public void backReturnsToTheKioskAtOnce() throws Exception {
        FoundDataActivity found = afterStartOfRavi();
        StandIn.await(() -> "Ravi Kumar".equals(text(found, R.id.security_name_found)));
        // Clicking the back image must start the kiosk and finish the screen without any looper
        // advance.
        found.findViewById(R.id.back_img).performClick();
        assertBackAtTheKiosk(found);
    }
}
