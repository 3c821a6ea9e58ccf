/*
 * Feeds RemoteMessage objects straight into MyFirebaseMessagingService.onMessageReceived and
 * checks what the app does with each, through Robolectric's shadows of the application and the
 * NotificationManager. push builds the bundle keys that carry a notification payload. shown reads
 * back notification id 0, and opens reads the class its content intent targets. An emergency push
 * is expected to start EmergencyDialogActivity directly and post no notification. Other pushes
 * post a notification titled Work360 whose tap target follows the click action, with
 * SplashActivity for an unknown or missing one.
 */
package com.veldevan.work360.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.veldevan.work360.R;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.EmergencyDialogActivity;
import com.veldevan.work360.view.MyDutiesActivity;
import com.veldevan.work360.view.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pushes as FCM hands them to the app (the push server itself is not here). */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void startService() {
        // A FirebaseApp can be initialised only once per process, so it is set up only when none
        // exists yet; otherwise later tests in the same run would fail here.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        // create() runs the service's onCreate, so onMessageReceived is called on a fully set-up
        // service.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** A message with a notification payload, as FCM's bundle carries it; a null click action is left out. */
    private static RemoteMessage push(String title, String body, String clickAction) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/unit-21");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        // Leaving the key out, rather than storing null, is the case the last push of the second
        // test covers: a notification with no click action at all.
        if (clickAction != null) bundle.putString("gcm.notification.click_action", clickAction);
        return new RemoteMessage(bundle);
    }

    /** The notification a push leaves, or null. */
    private Notification shown() {
        // The checks rely on the service posting under id 0, where each later push replaces the
        // earlier one; the result is null when nothing was posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    private String opens(Notification notification) {
        // Unwraps the PendingIntent through its shadow to the Intent it was built from, and
        // returns the class name of the activity it targets.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void anEmergencyAlertOpensTheEmergencyScreenWithItsMessage() {
        service.onMessageReceived(push("Emergency alert!", "Fire reported at Tower A", null));

        // The emergency screen is started directly, so it appears as the next started activity
        // rather than behind a notification.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(EmergencyDialogActivity.class.getName(), alert.getComponent().getClassName());
        // Builds the started intent into a real activity, so its dialog and the push body passed
        // on to it can be checked.
        Robolectric.buildActivity(EmergencyDialogActivity.class, alert).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.emergency_text);
        assertEquals("Fire reported at Tower A", text.getText().toString());
        assertNull(shown());
    }

    @Test
    public void otherPushesAreNotificationsThatOpenTheScreenOfTheirClickAction() {
        service.onMessageReceived(push("Duty", "Your duty of tomorrow is changed", "OPEN_DUTIES_SCREEN"));
        assertEquals("Your duty of tomorrow is changed", shown().extras.getString(Notification.EXTRA_TEXT));
        // The notification's title is expected to be the app name, not the push's own title
        // "Duty".
        assertEquals("Work360", shown().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MyDutiesActivity.class.getName(), opens(shown()));

        service.onMessageReceived(push("Inbox", "A new notification", "OPEN_INBOX_SCREEN"));
        assertEquals(AdminHomeActivity.class.getName(), opens(shown()));

        service.onMessageReceived(push("News", "The app has a new version", "SOMETHING_ELSE"));
        assertEquals(SplashActivity.class.getName(), opens(shown()));

        // Clears the earlier notifications, so shown() can only return one if the push without a
        // click action posts its own.
        app.getSystemService(NotificationManager.class).cancelAll();
        service.onMessageReceived(push("News", "Without a click action", null));
        assertEquals(SplashActivity.class.getName(), opens(shown()));
        // getNextStartedActivity returns null here, so no push in this test started an activity
        // directly.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
