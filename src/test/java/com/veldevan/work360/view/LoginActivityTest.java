/*
 * Signs in through LoginActivity's form against the GzApiServer returned by StandIn.start, and
 * checks where each account lands and what is stored. Each test gets a fresh server and login
 * screen, and the server is stopped afterwards. signIn is public and static so that other tests,
 * such as ChangePasswordTest, can reuse it. It fills organisation 7, the user and the password,
 * taps login, then waits until either an activity is queued or the error text shows, because the
 * reply is not there when the click returns. The not-JSON case frees the server's port and binds a
 * plain JDK HttpServer there to answer with HTML.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.kiosk.KioskSearchActivity;
import com.sun.net.httpserver.HttpServer;

import gzapi.GzApiServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private GzApiServer server;
    private LoginActivity login;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types the form, taps sign in, and returns the screen it leads to (null while it stays). */
    public static Intent signIn(LoginActivity login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.org_id_et)).setText("7");
        ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The wait uses peekNextStartedActivity, which leaves the queued intent in place for the
        // getNextStartedActivity that returns it. The result is null when only the error showed.
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null
                || login.findViewById(R.id.login_error_tv).getVisibility() == View.VISIBLE);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void guardSignsInRegistersTheDeviceAndReachesHome() throws Exception {
        Intent next = signIn(login, "ravi", "guard@123");

        assertEquals(AdminHomeActivity.class.getName(), next.getComponent().getClassName());
        // VIVID_PREF in private mode is the file the app keeps its session in; both the logged-in
        // flag and the saved profile reply must be written.
        SharedPreferences session = login.getSharedPreferences("VIVID_PREF", 0);
        assertTrue(session.getBoolean("PREF_ADMIN_LOGGED_IN", false));
        assertTrue(session.getString("PREF_PROFILE_RESPONSE", "").contains("Ravi Kumar"));
        // Device registration is checked on the server side: user 101's stored device object must
        // carry this value under mobile.
        assertEquals("a1b2c3d4e5f6", server.byId("users", 101).getAsJsonObject("device").get("mobile").getAsString());
    }

    @Test
    public void kioskUserReachesTheKioskScreen() throws Exception {
        Intent next = signIn(login, "gate1", "kiosk@123");
        assertEquals(KioskSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A gateway in front of the server answers with its own HTML page. */
    @Test
    public void aReplyThatIsNotJsonSaysTheServicesAreDown() throws Exception {
        // Stopping the server first frees the port the app is pointed at (the work360.baseUrl
        // system property), so the gateway can bind it on loopback.
        server.stop();
        int port = new URL(System.getProperty("work360.baseUrl")).getPort();
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            // The gateway answers with a 502 status and an HTML body; the expected message shows
            // the app reports this as services down, not as a refused sign-in.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            assertNull(signIn(login, "ravi", "guard@123"));
            assertEquals("Sorry, Currently services are down", ((TextView) login.findViewById(R.id.login_error_tv)).getText().toString());
        } finally {
            // stop(0) closes the gateway without waiting for open exchanges; @After still calls
            // server.stop afterwards.
            gateway.stop(0);
        }
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        assertNull(signIn(login, "ravi", "nope"));
        assertEquals("Invalid password", ((TextView) login.findViewById(R.id.login_error_tv)).getText().toString());
        // The empty profile preference shows that a refused sign-in stores no profile reply.
        assertTrue(login.getSharedPreferences("VIVID_PREF", 0).getString("PREF_PROFILE_RESPONSE", "").isEmpty());
    }
}
