/*
 * Covers the emergency alarm. A broadcast push makes EmergencyAlarmReceiver start
 * EmergencyService, which plays the alarm tune, vibrates and shows a full-screen notification.
 * Setup registers the tune's resource URI with ShadowMediaPlayer so the player can prepare and
 * play it. The tests follow three endings: the user answers from the emergency dialog screen, the
 * service receives the stop action, or 45 seconds pass without an answer.
 */
package com.veldevan.work360.servces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.broadcastreceivers.EmergencyAlarmReceiver;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.EmergencyDialogActivity;

import gzapi.GzApiServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** An emergency push (Parse's push intent, as EmergencyAlarmReceiver takes it): a ringing alarm until someone answers. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyServiceTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
        // The alarm tune in res/raw, as the media player finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.emrgncy_alrm_tune),
                new ShadowMediaPlayer.MediaInfo(3000, 0));  // a 3-second tune
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Broadcasts the push and runs the service the receiver starts, as the system would. */
    private EmergencyService push(String title, String message) {
        // Unlike a direct receiver call, sendBroadcast reaches the receiver only once the main
        // looper runs, hence the idle below.
        app.sendBroadcast(new Intent(EmergencyAlarmReceiver.intentAction).putExtra("custom_title", title).putExtra("custom_message", message));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EmergencyService.class.getName(), started.getComponent().getClassName());
        // Returns the created service so tests can reach its player and its foreground
        // notification.
        return Robolectric.buildService(EmergencyService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void anEmergencyRingsUntilTheUserAnswersIt() {
        EmergencyService service = push("Emergency", "Intruder at the parking");
        Notification alarm = shadowOf(service).getLastForegroundNotification();
        assertTrue(service.getMPlayer().isPlaying());
        // The vibrator is checked only after 500 ms of main-looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

        // The notification's full-screen intent is the screen the system would show; the test
        // opens it directly.
        Intent screen = shadowOf(alarm.fullScreenIntent).getSavedIntent();
        EmergencyDialogActivity dialog = Robolectric.buildActivity(EmergencyDialogActivity.class, screen).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.emergency_text);
        assertEquals("Intruder at the parking", text.getText().toString());
        // The system's list of running services, which the screen asks before stopping the alarm.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, EmergencyService.class);
        // Lists EmergencyService as running, so the screen's check finds it and stops it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();

        // Answering stops the service, opens the home screen and finishes the dialog screen.
        assertEquals(EmergencyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theStopActionSilencesTheAlarmThatIsPlaying() {
        EmergencyService service = push("Emergency", "Intruder at the parking");
        MediaPlayer ringing = service.getMPlayer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Start id 2 makes this a second command to the service that is already running.
        service.onStartCommand(new Intent(app, EmergencyService.class).setAction("STOPFOREGROUND_ACTION"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Robolectric does not destroy a service that stops itself, so onDestroy is called by
        // hand.
        service.onDestroy();
        // Two more seconds of looper time run before the player and the vibrator are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // END is the player's state after release, so it was released and not only paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void anUnansweredAlarmStopsAfter45Seconds() {
        EmergencyService service = push("EMERGENCY: fire", "Fire at Tower A");

        // 45 seconds of main-looper time, the length after which an unanswered alarm gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));

        assertFalse(service.getMPlayer().isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The service both stopped itself and left the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
