/*
 * Robolectric tests for the on-duty prompts about lost location and lost network. Each prompt is
 * built the way its receiver starts it, and its dialog's buttons are clicked. The tests then check
 * the settings screen each prompt opens and what happens after a delay: a GpsOffService start, or
 * a row stored through DataBaseHelper. A sticky battery broadcast is sent before each test so a
 * recorded network-off row has a battery level to read.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.veldevan.work360.R;
import com.veldevan.work360.database.DataBaseHelper;
import com.veldevan.work360.servces.GpsOffService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The prompts shown while on duty when location (GpsPopActivity) or the network (NetworkPopActivity) goes off. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityPromptsTest {
    /**
     * The application context used for the system services, the started intents and the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void battery() {
        // The battery state the system keeps, read when the network-off state is recorded.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** The prompt as its receiver starts it (AdminHomeActivity's location watcher, GpsOffReceiver). */
    private <T extends Activity> T prompt(Class<T> screen) {
        // Same flags as a start from outside an activity, so the prompt opens in a new task.
        Intent intent = new Intent(app, screen).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void locationLeftOffAMinuteAfterTheSettingsIsReported() {
        LocationManager location = app.getSystemService(LocationManager.class);
        // Both providers are switched off before the prompt, so it finds location still off when
        // its timer runs.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        GpsPopActivity popup = prompt(GpsPopActivity.class);

        // The cancel button opens the location settings and closes the prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_frgt_pwd_gps).performClick();
        assertTrue(popup.isFinishing());
        // The settings screen is started from the application, so the intent is read from its
        // shadow.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // After sixty seconds with location still off, the prompt has the GpsOffService started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(GpsOffService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void networkOffIsRecordedWithTheBatteryForLater() {
        NetworkPopActivity popup = prompt(NetworkPopActivity.class);

        // Confirming records the network-off state at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd_warn).performClick();
        assertTrue(popup.isFinishing());
        try (Cursor stored = new DataBaseHelper(app).getAllData()) {
            assertTrue(stored.moveToFirst());
            // First column of the single stored row, expected to be "1".
            assertEquals("1", stored.getString(0));
            // The battery level 80 of scale 100 from the sticky broadcast is stored as "80.0".
            assertEquals("80.0", stored.getString(1));
            assertEquals(1, stored.getCount());
        }
    }

    @Test
    public void networkLeftOffAfterItsSettingsIsRecorded() {
        NetworkPopActivity popup = prompt(NetworkPopActivity.class);

        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_frgt_pwd_warn).performClick();
        assertTrue(popup.isFinishing());
        // The wireless settings are named by their action string.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // With no active network when the delayed check runs, the state is recorded.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Fifty seconds passes the prompt's delay before it checks the network again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        try (Cursor stored = new DataBaseHelper(app).getAllData()) {
            // Exactly one row: the recording happens once, not once per check.
            assertEquals(1, stored.getCount());
        }
    }
}
