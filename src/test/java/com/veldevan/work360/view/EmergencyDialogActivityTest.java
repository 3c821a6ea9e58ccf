/*
 * Drives EmergencyDialogActivity through Robolectric as an alert opened with a message extra, and
 * checks its dialog, its sound and how it ends. Before each test, every MediaPlayer the screen
 * creates is collected into players, and each one is given sixty seconds of media, so
 * players.get(0) is the alert's sound and keeps playing until something stops it. One test taps OK
 * and expects the sound stopped, EmergencyService stopped and the home screen started. The other
 * lets forty seconds of main-looper time pass with no answer, then expects the screen to finish
 * and, once it is torn down, the sound to be off.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.servces.EmergencyService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The emergency alert screen as EmergencyService's full-screen notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void sound() {
        // MediaInfo(60_000, 0) gives a 60,000 ms duration and no preparation delay, so playback
        // the screen starts is still running when isPlaying is read.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Players are recorded in creation order, so index 0 is the first one the screen made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * The intent is built the way the notification delivers it: the message under EMERGENCY_MSG,
     * with CLEAR_TOP and SINGLE_TOP set. setup() runs create, start, resume and visible, so the
     * dialog is already up when this returns.
     */
    private ActivityController<EmergencyDialogActivity> alert(String message) {
        Intent intent = new Intent(app, EmergencyDialogActivity.class).putExtra("EMERGENCY_MSG", message)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(EmergencyDialogActivity.class, intent).setup();
    }

    @Test
    public void okSilencesTheAlertStopsItsServiceAndOpensHome() {
        // The alert's service is running, as when its notification opened the screen.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, EmergencyService.class);
        // The shadow ActivityManager now lists EmergencyService as running, so any lookup of
        // running services during the test finds it. getNextStoppedService below then expects a
        // stop for that class.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        EmergencyDialogActivity screen = alert("Fire reported at Tower A").get();
        assertEquals("Fire reported at Tower A",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.emergency_text)).getText().toString());
        assertTrue(players.get(0).isPlaying());

        // yes_tv is the OK choice; this one click must silence the sound, stop the service, start
        // home and finish the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        assertFalse(players.get(0).isPlaying());
        assertEquals(EmergencyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnansweredAlertFallsSilentWhenItsTimeIsUp() {
        ActivityController<EmergencyDialogActivity> screen = alert("Fire reported at Tower A");

        // Moves the main looper's clock forty seconds ahead, past whatever timer the screen posts
        // for an unanswered alert; the test only needs that delay to be under forty seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(screen.get().isFinishing());
        // The sound is checked only after pause, stop and destroy, so silencing at any point in
        // teardown passes.
        screen.pause().stop().destroy();
        assertFalse(players.get(0).isPlaying());
    }
}
