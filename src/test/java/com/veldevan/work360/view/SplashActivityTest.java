/*
 * Starts SplashActivity under Robolectric with each test's own server and checks where it leads.
 * With no session it opens login after its delay. Without coarse location it shows a consent
 * dialog whose button asks for that permission. One test renders at a phone-like size with native
 * graphics so StandIn.assertTextsShowWhole can measure the dialog's texts. The last test makes the
 * system refuse for good and expects the app's settings page instead.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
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
    public void nobodySignedInGoesToTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time covers the delay the screen posts before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** At the launcher's size the consent popup shows its whole message; its button asks for location. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutLocationTheConsentShowsWholeAndAsksForLocation() {
        // Only coarse location is denied, and the request that follows must name it first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs what is already queued, so the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Texts are measured on the dialog's decor view at 360 by 640 dp and xhdpi, so clipping
        // shows as it would on such a phone.
        StandIn.assertTextsShowWhole(consent.getWindow().getDecorView());

        consent.findViewById(R.id.cancel_act).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // 1212 is the code the screen requests with; the next test feeds the same code back.
        assertEquals(1212, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
    }

    /** Denied with "don't ask again": the system refuses at once, so the app's settings page is where to grant it. */
    @Test
    public void locationDeniedForGoodOpensTheAppsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A denial combined with shouldShowRequestPermissionRationale returning false is the state
        // Android reports after "don't ask again".
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_act).performClick();

        // The result is delivered by hand: the permissions the screen requested, each with a
        // denied result.
        splash.onRequestPermissionsResult(1212, shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opened must be this app's own package page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
