/*
 * Checks, under Robolectric, the alarms the home screen schedules for a signed-in user's duty and
 * which screen each alarm opens when it fires. Each test gets a new GzApiServer, signs a user in
 * and opens AdminHomeActivity through openHome. It then reads the alarms recorded by the shadow
 * AlarmManager, picking them out with alarmsFor by the receiver or service their PendingIntent
 * targets. fire triggers one alarm, advances the main looper and returns the activity that was
 * started, so the tests compare its class name. Server records are edited before or between steps
 * to steer what the app schedules, and the server is stopped after every test.
 */
package com.veldevan.work360.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.broadcastreceivers.AlarmReceiver;
import com.veldevan.work360.broadcastreceivers.EndDutyReceiver;
import com.veldevan.work360.broadcastreceivers.NextDutyReceiver;
import com.veldevan.work360.servces.AlarmService;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.AlarmDialogPopUp;
import com.veldevan.work360.view.BeforeActivity;
import com.veldevan.work360.view.DialogEndNow;
import com.veldevan.work360.view.DutyTimeActivity;

import gzapi.GzApiServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The alarms the home card sets for the user's duty, and what each one opens when it fires. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentAlarmsTest {
    /**
     * Replaced in startServer before each test and stopped in stopServer after it.
     */
    private GzApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Private-mode (0) preference file in which the app stores the user id, alarm times, next duty
     * date and duty status that the tests poll.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("VIVID_PREF", 0);
    /**
     * Shadow of the application's AlarmManager, which records each alarm set so tests can read
     * trigger times and intervals and fire alarms without waiting.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the home screen of a signed-in user and waits until the card's delayed calls have run. */
    private void openHome(int userId) throws Exception {
        StandIn.signIn(server, userId);
        Robolectric.buildActivity(AdminHomeActivity.class).setup();
        // Polling PREF_USER_ID confirms the app stored the signed-in user before the clock is
        // moved. The one-second idleFor then runs main-looper callbacks posted with a delay of up
        // to one second.
        StandIn.await(() -> prefs.getInt("PREF_USER_ID", 0) == userId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<ScheduledAlarm> alarmsFor(Class<?> target) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Compares the component class name in the saved intent of the alarm's PendingIntent
            // with the target. This separates alarms aimed at AlarmReceiver, AlarmService,
            // EndDutyReceiver and NextDutyReceiver.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(target.getName())) found.add(alarm);
        }
        return found;
    }

    /** Fires the alarm and returns the screen its receiver opens. */
    private Intent fire(ScheduledAlarm alarm, int delaySeconds) {
        alarms.fireAlarm(alarm);
        // Work the receiver posts with a delay of up to delaySeconds runs here, before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delaySeconds));
        // Returns null when nothing was started, and the callers' getComponent would then throw.
        return shadowOf(app).getNextStartedActivity();
    }

    private static long time(String text) throws Exception {
        // Day-month-year with a 24-hour clock in the local time zone, the format of the server's
        // traceTimeStr, startTimeStr and endTimeStr. The result is epoch milliseconds, comparable
        // with ScheduledAlarm.triggerAtTime.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).parse(text).getTime();
    }

    @Test
    public void checkInTimesOfTheDutyOnAreAlarmsThatOpenTheCheckInPopup() throws Exception {
        openHome(102);
        // The app stores the server's alarm-time response under PREF_ALARM_TIMES; waiting for it
        // to be non-empty means the check-in times have arrived.
        StandIn.await(() -> !prefs.getString("PREF_ALARM_TIMES", "").isEmpty());

        // Expected times stay in the server's order while the scheduled ones are sorted ascending.
        // The equality below therefore also requires the server to list its three times in
        // ascending order.
        JSONArray served = new JSONObject(prefs.getString("PREF_ALARM_TIMES", "")).getJSONArray("response");
        List<Long> expected = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) expected.add(time(served.getJSONObject(i).getString("traceTimeStr")));
        List<Long> scheduled = new ArrayList<>();
        for (ScheduledAlarm alarm : alarmsFor(AlarmReceiver.class)) scheduled.add(alarm.triggerAtTime);
        scheduled.sort(null);
        assertEquals(3, expected.size());
        assertEquals(expected, scheduled);

        // A zero delay is enough: AlarmReceiver opens the popup without a posted wait.
        Intent opened = fire(alarmsFor(AlarmReceiver.class).get(0), 0);
        assertEquals(AlarmDialogPopUp.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void answeringTheCheckInStartsTheLocationCheckUpAndTheFifteenMinuteAlert() throws Exception {
        // Switches post 32 to the continuous-alert track type before the card loads. Answering the
        // check-in is then expected to leave a repeating fifteen-minute check-in alarm.
        server.byId("posts", 32).addProperty("trackType", AppConstants.TRACK_TYPE_CONTINUES_ALERT);
        // A sticky battery broadcast of 64 out of 100, which the check-in later reports as battery
        // 64.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The device's alarm sound, which the popup plays.
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, tone);
        // Registers media info for the tone's data source, so the popup's player can load that Uri
        // under ShadowMediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo());
        openHome(102);
        StandIn.await(() -> !prefs.getString("PREF_ALARM_TIMES", "").isEmpty());
        JsonObject trace = server.byId("traces", 3);
        // Count taken before answering, so the new check-in is the entry at index checkins.
        int checkins = trace.getAsJsonArray("checkins").size();

        Intent popup = fire(alarmsFor(AlarmReceiver.class).get(0), 0);
        AlarmDialogPopUp dialog = Robolectric.buildActivity(AlarmDialogPopUp.class, popup).setup().get();
        dialog.findViewById(R.id.yes_tv).performClick();
        // Waits for both exactly one more check-in on trace 3 and the popup finishing.
        StandIn.await(() -> trace.getAsJsonArray("checkins").size() == checkins + 1 && dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(64, trace.getAsJsonArray("checkins").get(checkins).getAsJsonObject().get("battery").getAsInt());
        assertTrue(prefs.getBoolean("LOCATION_CHECK_UP_TIME", false));
        assertTrue(prefs.getBoolean("FIFTEEN_MIN_ALARM_SET", false));
        List<ScheduledAlarm> fifteen = alarmsFor(AlarmReceiver.class);
        // One-shot check-in alarms have interval 0, so removing them leaves only the repeating
        // alarm set after the answer.
        fifteen.removeIf(alarm -> alarm.interval == 0);
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, fifteen.get(0).interval);
        assertEquals(AlarmDialogPopUp.class.getName(), fire(fifteen.get(0), 0).getComponent().getClassName());

        // The location check-up is a repeating AlarmService alarm rather than a receiver alarm.
        ScheduledAlarm checkUp = alarmsFor(AlarmService.class).get(0);
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, checkUp.interval);
        // Firing it only records the service intent, so the service is built from that intent and
        // given startCommand by hand.
        alarms.fireAlarm(checkUp);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        StandIn.await(() -> server.byId("users", 102).has("location"));
        // The location the service sends is tagged with duty 207, the duty user 102 is on.
        assertEquals(207, server.byId("users", 102).getAsJsonObject("location").get("dutyId").getAsInt());
    }

    /** A Wi-Fi-only phone (no mobile network at all) without an alarm tone, on a post with no radius set. */
    @Test
    public void theCheckInIsSentWithoutMobileNetworkAlarmToneOrRadius() throws Exception {
        // Post 32 loses its maxRadius, covering a post with no radius set.
        server.byId("posts", 32).remove("maxRadius");
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Mobile network info is set to null while Wi-Fi reports connected, giving a phone with no
        // mobile network at all.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        openHome(102);
        StandIn.await(() -> !prefs.getString("PREF_ALARM_TIMES", "").isEmpty());
        JsonObject trace = server.byId("traces", 3);
        int checkins = trace.getAsJsonArray("checkins").size();

        AlarmDialogPopUp dialog = Robolectric.buildActivity(AlarmDialogPopUp.class, fire(alarmsFor(AlarmReceiver.class).get(0), 0)).setup().get();
        dialog.findViewById(R.id.yes_tv).performClick();
        StandIn.await(() -> trace.getAsJsonArray("checkins").size() == checkins + 1 && dialog.isFinishing());
        // The shared alertsCheck value must be TRUE once the check-in is answered on this setup.
        assertEquals(Boolean.TRUE, AppConstants.alertsCheck.getValue());
    }

    @Test
    public void endTimeOfTheDutyOnIsAnAlarmThatOffersToEndIt() throws Exception {
        openHome(102);
        List<ScheduledAlarm> end = alarmsFor(EndDutyReceiver.class);
        // The end alarm triggers exactly at duty 207's endTimeStr.
        assertEquals(time(server.byId("duties", 207).get("endTimeStr").getAsString()), end.get(0).triggerAtTime);

        // The looper is advanced two seconds, not zero, before DialogEndNow is expected as the
        // started activity.
        assertEquals(DialogEndNow.class.getName(), fire(end.get(0), 2).getComponent().getClassName());
    }

    @Test
    public void nextDutyGivesAReminderAnHourBeforeAndAQuestionAtItsStart() throws Exception {
        openHome(101);
        // NEXT_DUTY_DATE is set once the app has loaded user 101's next duty, duty 202.
        StandIn.await(() -> !prefs.getString("NEXT_DUTY_DATE", "").isEmpty());

        long start = time(server.byId("duties", 202).get("startTimeStr").getAsString());
        List<ScheduledAlarm> next = alarmsFor(NextDutyReceiver.class);
        // ScheduledAlarm sorts by trigger time, so index 0 is the earlier reminder and index 1 is
        // the start alarm.
        next.sort(null);
        // INTERVAL_HOUR is 3,600,000 ms; a duty starting at 09:00 gives a reminder at 08:00.
        assertEquals(start - AlarmManager.INTERVAL_HOUR, next.get(0).triggerAtTime);
        assertEquals(start, next.get(1).triggerAtTime);

        assertEquals(BeforeActivity.class.getName(), fire(next.get(0), 0).getComponent().getClassName());
        assertEquals(DutyTimeActivity.class.getName(), fire(next.get(1), 0).getComponent().getClassName());
    }

    @Test
    public void aDutyEndedElsewhereLeavesNoCheckInAlarms() throws Exception {
        openHome(102);
        StandIn.await(() -> !prefs.getString("PREF_ALARM_TIMES", "").isEmpty());
        assertEquals(3, alarmsFor(AlarmReceiver.class).size());

        // Status 2 marks duty 207 as ended on the server, and reopening the home screen makes the
        // app clear PREF_DUTY_STATUS.
        server.byId("duties", 207).addProperty("status", 2);
        Robolectric.buildActivity(AdminHomeActivity.class).setup();
        StandIn.await(() -> !prefs.contains("PREF_DUTY_STATUS"));

        // All three check-in alarms counted above are gone after the duty is seen as ended.
        assertEquals(0, alarmsFor(AlarmReceiver.class).size());
    }
}
