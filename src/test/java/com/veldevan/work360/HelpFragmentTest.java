/*
 * Signs users 101 and 102 in against a GzApiServer from StandIn, then opens the Help tab of
 * AdminHomeActivity. Each test drives the alert-level list and its send button, then checks the
 * layout, the toasts and the records in the server's emergencyAlerts table. A GPS last-known
 * location is set before each test so an alert can carry coordinates. The h1000dp qualifier gives
 * the screen enough height for all three level rows to be laid out as children, which the index
 * lookups rely on.
 */
package com.veldevan.work360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.dashboard.WorkFragment;

import gzapi.GzApiServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Help tab of the home screen: the alert levels and the emergency alert sent from them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HelpFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; openHelp polls this file for the signed-in user's id.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);
    private GzApiServer server;
    private AdminHomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9721);
        here.setLongitude(77.5950);
        here.setTime(System.currentTimeMillis());
        // The sent alert's latitude is compared against 12.9721.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the home screen once the day's duty is known, then the Help tab. */
    private RecyclerView openHelp(int userId) throws Exception {
        StandIn.signIn(server, userId);
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        StandIn.await(() -> prefs.getInt("PREF_USER_ID", 0) == userId);
        home.findViewById(R.id.emergency_hide).performClick();
        ShadowLooper.idleMainLooper();
        return home.findViewById(R.id.help_recycler);
    }

    /** The fragment's send button (each level's row has a view of the same id). */
    private View sendButton() {
        // The cast throws ClassCastException if another fragment fills the container, so call this
        // only while the Help tab is showing.
        return ((HelpFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame_container)).getAlert_ll();
    }

    @Test
    public void pickingALevelRaisesItsRowAndShowsTheSendButton() throws Exception {
        RecyclerView levels = openHelp(102);
        // Three levels sit at indices 0 to 2, and there is no send button until one of them is
        // picked.
        assertEquals(3, levels.getChildCount());
        assertEquals(View.GONE, sendButton().getVisibility());

        levels.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, sendButton().getVisibility());
        // Heights are layout params in pixels: an unpicked row stays at 160 while the picked row
        // gets 180.
        assertEquals(160, levels.getChildAt(0).findViewById(R.id.alert_ll).getLayoutParams().height);
        assertEquals(180, levels.getChildAt(2).findViewById(R.id.alert_ll).getLayoutParams().height);
    }

    @Test
    public void alertFromADutyOnReachesTheServer() throws Exception {
        RecyclerView levels = openHelp(102);
        levels.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        sendButton().performClick();
        // One second of looper time lets the send start; the toast is then awaited rather than
        // read at once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        StandIn.await(() -> "Medium alert sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("emergencyAlerts").size());
        JsonObject alert = server.table("emergencyAlerts").get(0).getAsJsonObject();
        // Row index 1 goes out as type 2 with the medium toast, tagged with duty 207 for user 102
        // and with the location set in startServer.
        assertEquals(207, alert.get("dutyId").getAsInt());
        assertEquals(102, alert.get("userId").getAsInt());
        assertEquals(2, alert.get("type").getAsInt());
        assertEquals(12.9721, alert.get("latitude").getAsDouble(), 1e-6);
        assertEquals(80, alert.get("battery").getAsInt());
    }

    @Test
    public void alertSentRightBeforeLeavingTheTabStillGoesOut() throws Exception {
        RecyclerView levels = openHelp(102);
        levels.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        sendButton().performClick();
        // Switches to the duties tab before the looper has run any queued work, so the Help
        // fragment is replaced while the send is still in progress.
        home.duties_new_home_btn(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // showedToast checks every toast shown, not only the latest, so a later toast from the new
        // tab would not hide the result.
        StandIn.await(() -> ShadowToast.showedToast("Medium alert sent"));
        assertEquals(1, server.table("emergencyAlerts").size());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_frame_container) instanceof WorkFragment);
    }

    @Test
    public void guardWhoseDutyHasNotStartedIsToldAndNothingIsSent() throws Exception {
        RecyclerView levels = openHelp(101);
        levels.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        sendButton().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The latest toast must be this message, so no success toast came after it.
        assertEquals(app.getString(R.string.you_not_duty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("emergencyAlerts").size());
    }
}
