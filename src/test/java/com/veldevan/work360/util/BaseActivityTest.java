/*
 * Tests behaviour the app's screens share, driven through AdminHomeActivity and SplashActivity. It
 * covers the push topics taken from the user's node, logout when the loggedOUT flag rises, the
 * stored night mode, and the on-duty notification with id 123. Topic changes are read from the
 * preferences where firebase-messaging queues them, a comma-separated string of "S!" and "U!"
 * operations. Setup resets Firebase's static state so each test's queue holds only its own
 * operations. Teardown restores the night mode, which AppCompatDelegate keeps process-wide across
 * tests.
 */
package com.veldevan.work360.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.servces.AlarmService;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.LoginActivity;
import com.veldevan.work360.view.SplashActivity;

import gzapi.GzApiServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every screen of the app shares: push topics, logout, the theme and the on-duty notification. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences firebase = app.getSharedPreferences("FIREBASE_PREF", 0);

    @Before
    public void startServer() throws Exception {
        // Firebase starts with the app's process, not with an earlier test's, whose messaging and topic
        // store (a static one) would queue this test's topic operations in that app's preferences.
        FirebaseApp.clearInstancesForTest();
        // Clearing the static weak reference makes the topic store be created afresh for this
        // test's app.
        Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        store.setAccessible(true);
        store.set(null, null);
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The default night mode is process-wide, so a test that switches to dark would otherwise
        // leak it into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private AdminHomeActivity openHome(int userId) throws Exception {
        StandIn.signIn(server, userId);
        return Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
    }

    /** The topic operations firebase-messaging has queued for the FCM server ("S!topic" subscribe, "U!topic" unsubscribe). */
    private String topicQueue() {
        // Empty when nothing is queued, so contains checks simply stay false until operations
        // arrive.
        return app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
    }

    @Test
    public void theUsersNodeSetsThePushTopics() throws Exception {
        openHome(102);
        // Waits for both the saved node and the last subscribe, since the queue fills in steps.
        StandIn.await(() -> firebase.contains("PREF_FIREBASE_OBJECT") && topicQueue().contains("S!supervisors-7,"));

        // The personal topic, then the node's: its unsubscribes before its subscribes.
        String queue = topicQueue();
        assertTrue(queue.startsWith("S!uid-7-102,"));
        // The unsubscribe of unit-22 comes before the node's three subscribes, in that order.
        assertTrue(queue.contains("U!unit-22,S!org-7,S!unit-21,S!supervisors-7,"));
        // The saved value is JSON that Gson maps onto FirebaseUserObject's fields.
        FirebaseUserObject saved = new com.google.gson.Gson().fromJson(firebase.getString("PREF_FIREBASE_OBJECT", ""), FirebaseUserObject.class);
        // subscribe_topics keeps the topics comma-joined, without the trailing comma the queue
        // has.
        assertEquals("org-7,unit-21,supervisors-7", saved.subscribe_topics);
        // Kept for the logout: the personal topic subscribed above.
        assertEquals("uid-7-102", saved.user_id);
    }

    @Test
    public void aScreenClosedBeforeTheNodeArrivesNoLongerListens() throws Exception {
        StandIn.signIn(server, 102);
        // The screen is created and destroyed while the lock is held, so its request is still
        // pending when it is destroyed.
        synchronized (server) {  // the server answers once the screen is closed
            Robolectric.buildActivity(AdminHomeActivity.class).setup().destroy();
        }
        // Gives the released server time to answer; the idle then runs anything posted to the main
        // thread, and still nothing may be saved.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(firebase.contains("PREF_FIREBASE_OBJECT"));
    }

    @Test
    public void logoutLeavesTheTopicsEndsTheSessionAndOpensLogin() throws Exception {
        AdminHomeActivity home = openHome(102);
        StandIn.await(() -> firebase.contains("PREF_FIREBASE_OBJECT"));

        // The drawer's logout, once confirmed, raises this flag.
        AppConstants.loggedOUT.setValue(true);

        // Logout queues an unsubscribe for each saved topic, the personal one last: four "U!"
        // operations here.
        StandIn.await(() -> topicQueue().contains("U!org-7,U!unit-21,U!supervisors-7,U!uid-7-102,"));
        // The saved node is overwritten with an empty string rather than removed, so the null
        // default is not returned.
        assertEquals("", firebase.getString("PREF_FIREBASE_OBJECT", null));
        // The whole of VIVID_PREF is cleared, not only the token.
        assertTrue(home.getSharedPreferences("VIVID_PREF", 0).getAll().isEmpty());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void darkModeChosenInTheDrawerIsAppliedAgainAtTheNextStart() throws Exception {
        AdminHomeActivity home = openHome(101);
        home.navigationClick(R.string.dark_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Switching the mode restarts the home screen, which shows as a started activity.
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A new start of the app: the splash puts the stored mode back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of looper time cover the splash screen's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aDutyOnShowsAnOngoingNotificationThatOpensHome() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        openHome(102);
        // The duty state comes from the server, so the test waits for notification 123 to appear.
        StandIn.await(() -> shadowOf(notifications).getNotification(123) != null);

        Notification onDuty = shadowOf(notifications).getNotification(123);
        assertEquals("You are on duty", shadowOf(onDuty).getContentText().toString());
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        assertTrue((onDuty.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(AdminHomeActivity.class.getName(),
                shadowOf(onDuty.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noDutyOnNoNotification() throws Exception {
        openHome(101);
        // The stored user id shows the home screen has loaded user 101; the extra second gives any
        // notification a chance to appear before checking there is none.
        StandIn.await(() -> app.getSharedPreferences("VIVID_PREF", 0).getInt("PREF_USER_ID", 0) == 101);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123));
    }
}
