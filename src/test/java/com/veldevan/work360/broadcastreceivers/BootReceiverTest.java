/*
 * Checks that BootReceiver puts the duty alarms back after a reboot. User 102 is signed in with
 * continuous alerts, and the home screen starts the duty. The alarms then scheduled are recorded
 * as sorted "receiver/interval" strings. Every alarm is then cancelled to mimic a reboot, and
 * onReceive is called with BOOT_COMPLETED. The same list, minus the end-of-duty alarm, must be
 * scheduled again.
 */
package com.veldevan.work360.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.veldevan.work360.StandIn;
import com.veldevan.work360.servces.AlarmService;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preference file the app writes, read here to follow the duty and alarm state.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> scheduled() {
        List<String> targets = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName() + "/" + alarm.interval);
        }
        // Sorting lets the comparison ignore the order in which the alarms were set.
        targets.sort(null);
        return targets;
    }

    @Test
    public void aRebootSetsTheAlarmsOfTheDutyOnAgain() throws Exception {
        // trackType is changed before sign-in so the duty is loaded in continuous alert mode,
        // which is what schedules the check-in alarms.
        server.byId("posts", 32).addProperty("trackType", AppConstants.TRACK_TYPE_CONTINUES_ALERT);
        StandIn.signIn(server, 102);
        Robolectric.buildActivity(AdminHomeActivity.class).setup();
        StandIn.await(() -> prefs.getInt("PREF_DUTY_STATUS", 0) == 1);
        // idleFor runs main-looper work that was posted with a delay, up to one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.await(() -> !prefs.getString("PREF_ALARM_TIMES", "").isEmpty());
        AppConstants.alertsCheck.setValue(true);  // a check-in answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> before = scheduled();
        String checkIn = ".broadcastreceivers.AlarmReceiver/0";
        // Interval 0 marks a one-shot alarm; three such AlarmReceiver check-ins must be set.
        assertEquals(3, before.stream().filter(checkIn::equals).count());

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) alarmManager.cancel(alarm.operation);  // a reboot
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        // List.remove(Object) drops only the first equal entry.
        before.remove(".broadcastreceivers.EndDutyReceiver/0");  // not one BootReceiver sets
        assertEquals(before, scheduled());
        // Five remain: the three check-ins and two other alarms.
        assertEquals(5, before.size());
    }
}
