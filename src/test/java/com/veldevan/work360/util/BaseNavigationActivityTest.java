/*
 * Tests the home screen's side drawer. Helpers read the drawer's rows straight from its ListView
 * adapter, tap an entry by its visible label, and run the slide by advancing the main looper in 16
 * ms steps while drawing the window. Tests cover opening and closing, the menu for users 102, 101
 * and 701, and the screen each entry opens. They also cover the toasts for entries the user may
 * not use, and the dark and light switch, checked through the resolved background colour. Logout
 * is checked as a two-step confirm. Teardown restores the night mode, which is static and would
 * leak into later tests.
 */
package com.veldevan.work360.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.androidmvvm.ui.SalesLeadBoardActivity;
import com.veldevan.work360.createnotification.SendNotification;
import com.veldevan.work360.dutyattandance.DutyAttendanceActivity;
import com.veldevan.work360.dutycreate.CreateDutyActivity;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.ChooseLanguage;
import com.veldevan.work360.view.LoginActivity;
import com.veldevan.work360.view.MyDutiesActivity;
import com.veldevan.work360.view.ProfileActivity;
import com.veldevan.work360.view.SelectConfigTypeActivity;
import com.veldevan.work360.view.changepass.ChangePassword;
import com.veldevan.work360.view.visitors.VisitorActivity;
import com.veldevan.work360.view.visitors.VisitorsActivity;

import gzapi.GzApiServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen's side drawer: opening it, its menu by feature tier, and what each entry does. */
@RunWith(RobolectricTestRunner.class)
public class BaseNavigationActivityTest {
    private GzApiServer server;
    private AdminHomeActivity home;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private AdminHomeActivity openHome(int userId) throws Exception {
        StandIn.signIn(server, userId);
        // Stores the screen in the field the helpers read, so each openHome replaces the one they
        // act on.
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        return home;
    }

    /** The drawer's rows as its list shows them. */
    private List<View> rows() {
        ListView list = home.findViewById(R.id.nav_list);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // getView with no recycled view builds each row afresh; the rows are not attached to the
        // list, but their click handlers still run.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getView(i, null, list));
        return rows;
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (View row : rows()) labels.add(((TextView) row.findViewById(R.id.nav_tv)).getText().toString());
        return labels;
    }

    private void tap(int entry) {
        String label = home.getString(entry);
        for (View row : rows()) {
            // Matching is by displayed text, so after a theme switch the dark_mode entry is found
            // as white_mode instead.
            if (((TextView) row.findViewById(R.id.nav_tv)).getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        // A missing entry fails the test instead of silently tapping nothing.
        throw new AssertionError("no entry " + label);
    }

    private List<String> strings(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(home.getString(id));
        return texts;
    }

    /** Lets the drawer's slide run: the screen is drawn frame by frame for a second. */
    private void slide() {
        // A 1x1 bitmap is enough: the draw only has to happen, since DrawerLayout advances its
        // slide from computeScroll during drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make about 960 ms, enough for the slide to settle.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void menuButtonOpensTheDrawerAndItsCloseButtonOrAnEntryClosesIt() throws Exception {
        openHome(101);
        DrawerLayout layout = home.findViewById(R.id.drawer_layout);
        View drawer = home.findViewById(R.id.drawer);
        home.findViewById(R.id.menu_img).performClick();
        slide();
        assertTrue(layout.isDrawerOpen(drawer));
        home.closeDrawer(null);
        slide();
        // isDrawerVisible stays true while any part of the drawer is on screen, so this checks the
        // slide has fully finished.
        assertFalse(layout.isDrawerVisible(drawer));

        home.findViewById(R.id.menu_img).performClick();
        slide();
        // Tapping an entry also closes the drawer, as checked after the slide.
        tap(R.string.change_psd);
        slide();
        assertFalse(layout.isDrawerVisible(drawer));
    }

    @Test
    public void menuFollowsTheFeatureTierOfTheToken() throws Exception {
        openHome(102);
        // User 102 gets the fullest menu, including duty creation, attendance and the lead board.
        assertEquals(strings(R.string.profile, R.string.choose_language, R.string.my_duties_text, R.string.duty_creat,
                R.string.duty_attend, R.string.send_push_noti, R.string.config_points, R.string.lead_board, R.string.visitor,
                R.string.visit_list, R.string.change_psd, R.string.dark_mode, R.string.menu_logout), labels());
        openHome(101);
        // User 101 lacks duty creation, duty attendance and the lead board.
        assertEquals(strings(R.string.profile, R.string.choose_language, R.string.my_duties_text, R.string.send_push_noti,
                R.string.config_points, R.string.visitor, R.string.visit_list, R.string.change_psd, R.string.dark_mode,
                R.string.menu_logout), labels());
        openHome(701);
        // User 701 also lacks sending push notifications.
        assertEquals(strings(R.string.profile, R.string.choose_language, R.string.my_duties_text, R.string.config_points,
                R.string.visitor, R.string.visit_list, R.string.change_psd, R.string.dark_mode, R.string.menu_logout), labels());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        openHome(102);
        SharedPreferences prefs = home.getSharedPreferences("VIVID_PREF", 0);
        // Waits until the stored duty status is 1, so entries that depend on the duty see it
        // loaded.
        StandIn.await(() -> prefs.getInt("PREF_DUTY_STATUS", 0) == 1);
        // Empties the queue of started activities, so each read below returns the screen its own
        // tap opened.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened on its own
        }
        // A LinkedHashMap keeps the entries in the order they are put, so they are tapped top to
        // bottom.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.string.profile, ProfileActivity.class);
        screens.put(R.string.choose_language, ChooseLanguage.class);
        screens.put(R.string.my_duties_text, MyDutiesActivity.class);
        screens.put(R.string.duty_creat, CreateDutyActivity.class);
        screens.put(R.string.duty_attend, DutyAttendanceActivity.class);
        screens.put(R.string.send_push_noti, SendNotification.class);
        screens.put(R.string.config_points, SelectConfigTypeActivity.class);
        screens.put(R.string.lead_board, SalesLeadBoardActivity.class);
        screens.put(R.string.visitor, VisitorActivity.class);
        screens.put(R.string.visit_list, VisitorsActivity.class);
        screens.put(R.string.change_psd, ChangePassword.class);
        for (Map.Entry<Integer, Class<?>> entry : screens.entrySet()) {
            tap(entry.getKey());
            Intent started = shadowOf(home).getNextStartedActivity();
            // The label is the assertion message, naming the entry that opened the wrong screen.
            assertEquals(home.getString(entry.getKey()), entry.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void entriesWithoutTheirScopeOpenNothing() throws Exception {
        openHome(101);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened on its own
        }
        tap(R.string.visit_list);
        // User 101 lacks the scope for both entries, so each tap only shows its toast.
        assertEquals(home.getString(R.string.access_to_visitor), ShadowToast.getTextOfLatestToast());
        tap(R.string.send_push_noti);
        assertEquals(home.getString(R.string.you_create_notific), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void visitorEntryNeedsADutyOn() throws Exception {
        // The duty is set to status 2 on the server before sign-in, so the home screen loads a
        // duty that is not on.
        server.byId("duties", 207).addProperty("status", 2);
        openHome(102);
        // PREF_DUTIES is stored once the duties have loaded, so the tap below sees status 2.
        StandIn.await(() -> home.getSharedPreferences("VIVID_PREF", 0).contains("PREF_DUTIES"));
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened on its own
        }
        tap(R.string.visitor);
        assertEquals(home.getString(R.string.not_valid_duty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void themeEntrySwitchesToDarkAndBackToLight() throws Exception {
        openHome(101);
        SharedPreferences theme = home.getSharedPreferences("PREF_LANG_CHANGE", 0);
        tap(R.string.dark_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The chosen entry's string resource id itself is stored as the theme mode in
        // "PREF_LANG_CHANGE".
        assertEquals(R.string.dark_mode, theme.getInt("APP_THEME_MODE", 0));
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen picks up the new mode, so its background must be dark, below 0.2.
        openHome(101);
        assertTrue(backgroundLuminance() < 0.2f);
        assertTrue(labels().contains(home.getString(R.string.white_mode)));
        tap(R.string.white_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(R.string.white_mode, theme.getInt("APP_THEME_MODE", 0));
        openHome(101);
        // After switching back, a new screen's background is light, above 0.8.
        assertTrue(backgroundLuminance() > 0.8f);
    }

    /** How light the home screen's background is, from 0 (black) to 1 (white). */
    private float backgroundLuminance() {
        TypedValue background = new TypedValue();
        // Resolving references yields the colour itself in data rather than a resource reference.
        home.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        return Color.luminance(background.data);
    }

    @Test
    public void logoutOffDutyAsksThenEndsTheSession() throws Exception {
        openHome(101);
        SharedPreferences prefs = home.getSharedPreferences("VIVID_PREF", 0);
        tap(R.string.menu_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and leaves the token in place.
        ask.findViewById(R.id.cancel_frgt_pwd).performClick();
        assertFalse(ask.isShowing());
        assertTrue(prefs.contains("TOKEN"));

        tap(R.string.menu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();
        // Idles the main looper so any work queued by the confirm has run before the token is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.contains("TOKEN"));
        Intent started;
        // Other screens may have been started first, so started activities are read until
        // LoginActivity; if none is left, started is null and the test fails with an exception.
        do {
            started = shadowOf(home).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(home.isFinishing());
    }
}
