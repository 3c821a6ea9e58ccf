package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The alarm prompts around a duty: before it, at its start (the confirmation) and at its end. */
@RunWith(RobolectricTestRunner.class)
public class DutyPromptsTest {
    /**
     * Started per test; the confirmation test reads duty 201 back from it.
     */
    private GzApiServer server;
    /**
     * Used for preferences, the ringtone setting and the vibrator service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // The device's alarm sound, which the prompts play.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, Uri.parse("content://media/internal/audio/media/1"));
        // Every source gets an empty MediaInfo; without one, ShadowMediaPlayer fails on a data
        // source it has no entry for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The prompt as its receiver starts it (NextDutyReceiver, EndDutyReceiver). */
    private static <T extends Activity> T prompt(Class<T> screen) {
        // The flags a start from outside an activity needs, so each prompt opens in its own task.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void confirmingTheDutyAtItsStartIsStoredOnTheServer() throws Exception {
        StandIn.signIn(server, 101);
        // The home card stores the duty of the day (201), which the confirmation is for.
        Robolectric.buildActivity(AdminHomeActivity.class).setup();
        // The prompt confirms the duty whose id is stored in PREF_DUTY_ID, so the test waits for
        // 201 first.
        StandIn.await(() -> app.getSharedPreferences("VIVID_PREF", 0).getInt("PREF_DUTY_ID", 0) == 201);

        DutyTimeActivity question = prompt(DutyTimeActivity.class);
        // Answering yes sends the confirmation to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();

        // The prompt finishes only after the request, so the test waits for that before reading
        // the server record.
        StandIn.await(question::isFinishing);
        // The confirmation field of duty 201 is expected to read 0 once the answer is stored.
        assertEquals(0, server.byId("duties", 201).get("confirmation").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReminderClosesOnOkOrAfterFortySeconds() {
        BeforeActivity tapped = prompt(BeforeActivity.class);
        // The fixed 360 by 640 dp screen and native graphics give the dialog a measured layout for
        // the check that no text is cut off.
        StandIn.assertTextsShowWhole(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        assertTrue(tapped.isFinishing());

        BeforeActivity ignored = prompt(BeforeActivity.class);
        // At 39 seconds an unanswered reminder is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertFalse(ignored.isFinishing());
        // One more second, 40 in all, closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ignored.isFinishing());
    }

    @Test
    public void withoutAnAlarmToneThePromptsCloseAndCanBeLeft() {
        // A null tone leaves no alarm sound to play.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, null);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        for (Class<? extends Activity> screen : List.of(BeforeActivity.class, DialogEndNow.class, DutyTimeActivity.class)) {
            // Built with a default intent, not a receiver's, and given half a second for any sound
            // or vibration to start.
            ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Once stopped, a prompt must have no vibration running.
            left.pause().stop();
            assertFalse(shadowOf(vibrator).isVibrating());
            // Coming back to the prompt after leaving it must not fail without a tone.
            left.restart().start().resume();
        }

        BeforeActivity reminder = prompt(BeforeActivity.class);
        // Even without a tone, the reminder's yes button still closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        assertTrue(reminder.isFinishing());
        DialogEndNow end = prompt(DialogEndNow.class);
        // Even without a tone, the end prompt's no button still closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_tv).performClick();
        assertTrue(end.isFinishing());
    }

    @Test
    public void theEndOfDutyPromptOpensHomeOnYesAndJustClosesOnNo() {
        DialogEndNow yes = prompt(DialogEndNow.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        assertTrue(yes.isFinishing());
        // Yes on the end prompt opens home before it finishes.
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(yes).getNextStartedActivity().getComponent().getClassName());

        DialogEndNow no = prompt(DialogEndNow.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.no_tv).performClick();
        assertTrue(no.isFinishing());
        // No closes the end prompt without starting any screen.
        assertNull(shadowOf(no).getNextStartedActivity());
    }
}
