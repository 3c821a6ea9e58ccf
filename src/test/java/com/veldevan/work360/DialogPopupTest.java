/*
 * Runs DialogPopup under Robolectric, either with a ringtone sound registered for the player
 * shadow or with none. As the main looper's clock moves forward, it checks the ringtone player's
 * state, the vibrator and whether the activity is finishing.
 */
package com.veldevan.work360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The alarm popup: rings and vibrates for 40 s, then closes. Nothing in the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class DialogPopupTest {
    /**
     * Read once per test instance; its shadow reports whether vibration is on.
     */
    private final Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
    /**
     * The create listener fills this with the shadow of each MediaPlayer made during a test, in
     * creation order, so get(0) is the first one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The phone's default ringtone, a 3 s sound, with the ring volume up. */
    private void phoneHasARingtone() {
        // Flags 0 means the volume change shows no UI.
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE, tone);
        // MediaInfo(3000, 0) gives the registered tone a 3000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tone),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void forgetPlayers() {
        // The create listener is static on ShadowMediaPlayer, so it is cleared after each test
        // instead of staying tied to this instance's list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void ringsAndVibratesUntilItClosesAfterFortySeconds() {
        phoneHasARingtone();
        ActivityController<DialogPopup> popup = Robolectric.buildActivity(DialogPopup.class).setup();
        // Runs half a second of the popup's posted work before the first checks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(State.STARTED, players.get(0).getState());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(popup.get().isFinishing());

        // A further 40 s, 40.5 s in all, passes the popup's closing point.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertTrue(popup.get().isFinishing());
    }

    @Test
    public void leavingItStopsTheRingingAndTheVibration() {
        phoneHasARingtone();
        ActivityController<DialogPopup> popup = Robolectric.buildActivity(DialogPopup.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        popup.pause().stop();
        // END means the player was released, not only stopped.
        assertEquals(State.END, players.get(0).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void phoneWithoutAPlayableRingtoneOnlyVibratesAndCanBeLeftAndReturnedTo() {
        // No ringtone is set up here, so the popup has no sound to play and only the vibration is
        // checked.
        ActivityController<DialogPopup> popup = Robolectric.buildActivity(DialogPopup.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(vibrator).isVibrating());
        popup.pause().stop();
        assertFalse(shadowOf(vibrator).isVibrating());

        popup.restart().start().resume();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
