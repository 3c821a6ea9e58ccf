/*
 * Tests LoginPresenter with Recorder as its LoginInterface, which keeps the token, error and
 * profiles the presenter hands back. A GzApiServer is started per test. signIn logs ravi in with
 * the given password and waits until either a token or an error arrives. The tests decode the
 * token as a JWT and check the server's error text. They also register a device, fetch the
 * profile, and stop the server to get the services-down message.
 */
package com.veldevan.work360.presenter.loginPresenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auth0.android.jwt.JWT;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.model.profilemodel.Response;
import com.veldevan.work360.util.AppConstants;

import gzapi.GzApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private GzApiServer server;
    private final Recorder view = new Recorder();
    private final LoginPresenter presenter = new LoginPresenter(view);

    /**
     * Both error callbacks write the same field, so a test sees the last error whichever callback
     * the presenter used; showProgress and hideProgress are ignored.
     */
    static class Recorder implements LoginInterface {
        String token;
        String error;
        Response saved;
        Response profile;

        @Override public void tokenResponse(String response) { token = response; }
        @Override public void profileResponse(Response response) { profile = response; }
        @Override public void saveProfileData(Response response) { saved = response; }
        @Override public void errorResponse(String errorMessage) { error = errorMessage; }
        @Override public void errorResponses(String errorMessage) { error = errorMessage; }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
    }

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String signIn(String password) throws InterruptedException {
        presenter.login("7", "ravi", password);
        StandIn.await(() -> view.token != null || view.error != null);
        // Returns null when the login failed; the reason is then in view.error.
        return view.token;
    }

    @Test
    public void rightPasswordGivesATokenTheAppCanRead() throws Exception {
        JWT jwt = new JWT(signIn("guard@123"));
        assertEquals("101", jwt.getAudience().get(0));
        // The subject is split at '/', and its first part must be the "7" passed to login.
        assertEquals("7", jwt.getSubject().split("/")[0]);
        assertTrue(jwt.getClaim("scopes").asString().contains("ATTENDANCE"));
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() throws Exception {
        assertNull(signIn("nope"));
        assertEquals("Invalid password", view.error);
    }

    @Test
    public void deviceRegistrationAndProfileFetch() throws Exception {
        String token = signIn("guard@123");
        // The value is static and may still be true from an earlier test, so it is reset first;
        // the wait below then sees only this call's outcome.
        AppConstants.mobieInfoStatus.setValue(false);
        presenter.sendMobileDataInfo(101, token, "abc123", new JSONObject().put("deviceName", "Pixel"));
        StandIn.await(() -> Boolean.TRUE.equals(AppConstants.mobieInfoStatus.getValue()));

        presenter.getUserProfileDetails("101", token);
        StandIn.await(() -> view.profile != null);
        assertEquals("Ravi Kumar", view.profile.getFullName());
        // The profile passed to profileResponse must equal the one passed to saveProfileData.
        assertEquals(view.profile, view.saved);
    }

    @Test
    public void unreachableServerEndsInTheSorryMessage() throws Exception {
        // With the server stopped before login, no token arrives, and the error must be the fixed
        // sorry message instead of a server message.
        server.stop();
        signIn("guard@123");
        assertEquals("Sorry, Currently services are down", view.error);
    }
}
