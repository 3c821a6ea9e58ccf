/*
 * Robolectric tests for changing the app's language. The drawer starts ChooseLanguage, a language
 * is picked in its spinner, and the home screen it opens is rebuilt from that intent. The tests
 * check the translated heading and the stored language code. The default Locale is saved when the
 * test instance is created and restored after each test.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageTest {
    private GzApiServer server;
    /**
     * Captured per test instance so the default locale changed by a language choice does not leak
     * into later tests.
     */
    private final Locale before = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 101);
    }

    @After
    public void stopServer() {
        server.stop();
        Locale.setDefault(before);
    }

    /** Opens the chooser from home (the drawer's entry), picks the language and opens the home it leads to. */
    private static AdminHomeActivity choose(AdminHomeActivity home, String language, String listedFirst) {
        home.navigationClick(R.string.choose_language);
        // The chooser is built from the exact intent home started, with its extras.
        ChooseLanguage chooser = Robolectric.buildActivity(ChooseLanguage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Spinner languages = chooser.findViewById(R.id.spinner_lang);
        // The test expects the current language first: "English" at the start, then Telugu once
        // Telugu has been chosen.
        assertEquals(listedFirst, languages.getItemAtPosition(0));
        for (int i = 0; i < languages.getCount(); i++) {
            // When no entry matches, the selection stays as it was; when several match, the last
            // one wins.
            if (languages.getItemAtPosition(i).equals(language)) languages.setSelection(i);
        }
        // Applying the choice starts a new home; the old home instance is not reused.
        chooser.button(null);

        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AdminHomeActivity.class.getName(), next.getComponent().getClassName());
        // The new home is built from the chooser's intent, so the test sees it in the newly chosen
        // language.
        return Robolectric.buildActivity(AdminHomeActivity.class, next).setup().get();
    }

    private static String heading(AdminHomeActivity home) {
        return ((TextView) home.findViewById(R.id.home_headings)).getText().toString();
    }

    @Test
    public void teluguAndThenHindiReplaceTheEnglishTexts() {
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        assertEquals("Duties", heading(home));

        home = choose(home, "Telugu (తెలుగు)", "English");
        assertEquals("డ్యూటీలు", heading(home));
        // The choice persists as a language code in its own preferences file, here "te" for
        // Telugu.
        assertEquals("te", home.getSharedPreferences("PREF_LANG_CHANGE", 0).getString("PREF_LANUAGE_CODE", ""));

        home = choose(home, "Hindi (हिंदी)", "Telugu (తెలుగు)");
        assertEquals("ड्यूटी", heading(home));
    }
}
