/*
 * Checks the terms link on LoginActivity. The link is found by its string and clicked, and the
 * intent it starts must name TermsConditionsActivity. That activity is built from the same intent,
 * and its WebView must have loaded the company's terms URL with JavaScript enabled. Its back
 * button must start LoginActivity. The login screen is destroyed at the end so that its observer
 * of the static sign-in state does not outlive the test.
 */
package com.veldevan.work360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.veldevan.work360.view.LoginActivity;

import gzapi.GzApiServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The terms page opened from the login screen: the company's web page, and back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginScreensTermsLinkShowsThePageAndBackReturnsToLogin() {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        ArrayList<View> link = new ArrayList<>();
        // Searches the whole window by the link's visible text; get(0) takes the first view
        // showing it.
        login.getWindow().getDecorView().findViewsWithText(link, login.getString(R.string.terms_title), View.FIND_VIEWS_WITH_TEXT);
        link.get(0).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(TermsConditionsActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, because Robolectric only records started activities and
        // does not launch them.
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class, opened).setup().get();
        WebView page = terms.findViewById(R.id.webView1);
        // The shadow records the last URL handed to the WebView, so this checks which page was
        // asked for, not what loaded.
        assertEquals("https://company.example/terms-and-conditions/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        terms.findViewById(R.id.back_img).performClick();
        // Back must start LoginActivity; finishing the terms screen alone would record no started
        // intent and fail here.
        assertEquals(LoginActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        // Closed, so its observer of the sign-in state (a static LiveData) does not outlive the test.
        loginScreen.pause().stop().destroy();
    }
}
