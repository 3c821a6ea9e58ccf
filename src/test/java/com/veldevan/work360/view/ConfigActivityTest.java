/*
 * Robolectric tests for the configuration screens. openConfig goes through home's drawer entry and
 * the type chooser to ConfigActivity. Either step may start nothing, and then openConfig returns
 * null. mapReadyAt stores a location fix and hands the screen a GoogleMap whose delegates do
 * nothing, so saving can be driven without real maps. The tests check that locations saved for
 * posts and patrol points reach the server's records. They also cover scope refusals and a
 * rejected token that sends the user back to login.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing what to configure, and saving where a post or a patrol point is, from the drawer's entry on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    /**
     * Started anew before each test; tests read its records through byId to see what was saved.
     */
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // A spinner reports a choice with the chosen row's view, after its layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void stopServer() {
        // Both the server and the system property are reset so neither setting outlasts the test.
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Home's drawer entry, then the choice (R.id.post or R.id.ppoints); the screen it opens, or null. */
    private ConfigActivity openConfig(int userId, int choice) throws Exception {
        // Signs in first, since home needs a session to open the drawer entry.
        StandIn.signIn(server, userId);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.navigationClick(R.string.config_points);
        Intent select = shadowOf(home).getNextStartedActivity();
        // Null here means the drawer entry itself was refused.
        if (select == null) return null;
        SelectConfigTypeActivity chooser = Robolectric.buildActivity(SelectConfigTypeActivity.class, select).setup().get();
        // choice is the id of the chooser's post or patrol-points option.
        chooser.findViewById(choice).performClick();
        Intent config = shadowOf(chooser).getNextStartedActivity();
        // A chooser that starts nothing means configuring that kind is refused.
        return config == null ? null : Robolectric.buildActivity(ConfigActivity.class, config).setup().get();
    }

    /**
     * The hosts' part. The fused location provider's fix, as LocationBngServices stores it, and the map that
     * getMapAsync hands over (Google Maps doesn't render here: its delegates do nothing).
     */
    private static void mapReadyAt(ConfigActivity config, double latitude, double longitude, double altitude) {
        // commit writes synchronously, so the fix is in place before onMapReady and any later save
        // read it.
        config.getSharedPreferences("VIVID_PREF", 0).edit().putString("latitude", "" + latitude)
                .putString("longitude", "" + longitude).putString("altitude", "" + altitude).commit();
        // Methods that return an IObjectWrapper get the wrapped method name; every other method
        // returns null.
        InvocationHandler nothing = (proxy, method, args) ->
                method.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(method.getName()) : null;
        // Gives CameraUpdateFactory the do-nothing delegate, so camera updates made while handling
        // the map have somewhere to go.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, nothing));
        config.onMapReady(new GoogleMap(proxy(IGoogleMapDelegate.class, nothing)));
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // A dynamic proxy implementing just this interface, routing every call to the handler; the
        // cast is checked against the type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static void awaitChoices(ConfigActivity config, int spinner, String... names) throws InterruptedException {
        Spinner list = config.findViewById(spinner);
        // Only the count and the last name are compared: for "Main Gate", "Lobby", "Parking" the
        // condition is a count of 3 and item 2 equal to "Parking".
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == names.length
                && list.getItemAtPosition(names.length - 1).equals(names[names.length - 1]));
    }

    @Test
    public void supervisorSavesWhereAPostIs() throws Exception {
        ConfigActivity config = openConfig(102, R.id.post);
        awaitChoices(config, R.id.spinner_posts, "Main Gate", "Lobby", "Parking");
        ((Spinner) config.findViewById(R.id.spinner_posts)).setSelection(2);
        // The map and fix must be ready before configLocation, which saves this stored location.
        mapReadyAt(config, 12.9712, 77.5952, 918.5);

        config.configLocation(null);
        JsonObject parking = server.byId("posts", 33);
        // The save is asynchronous, so the test waits on the server record's flag before reading
        // its coordinates.
        StandIn.await(() -> parking.get("isConfiguredStr").getAsString().equals("Yes"));
        // A delta of 0 requires the coordinate to reach the server unchanged.
        assertEquals(12.9712, parking.get("latitude").getAsDouble(), 0);
        assertEquals(77.5952, parking.get("longitude").getAsDouble(), 0);
        assertEquals(918.5, parking.get("altitude").getAsDouble(), 0);
        StandIn.await(() -> "Post location saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save, the screen opens home.
        assertEquals(AdminHomeActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patrolPointsSaveOnlyWhereTheUnitHasSome() throws Exception {
        ConfigActivity config = openConfig(102, R.id.ppoints);
        // The patrol-points choice relabels the screen's heading.
        assertEquals("Patrol Points", ((TextView) config.findViewById(R.id.config_post_ppoints)).getText().toString());
        awaitChoices(config, R.id.spinner_posts, "Fire Exit North", "Server Room", "Roof Access");
        mapReadyAt(config, 12.9717, 77.5949, 940.0);

        // Riverside Mall's only unit has no patrol points.
        ((Spinner) config.findViewById(R.id.spinner_clients)).setSelection(1);
        // Changing the client reloads the unit list, here down to the single unit "Main Block".
        awaitChoices(config, R.id.spinner_units, "Main Block");
        config.configLocation(null);
        // With no patrol points in the list, saving stops at a toast.
        assertEquals("No patrol points found", ShadowToast.getTextOfLatestToast());

        ((Spinner) config.findViewById(R.id.spinner_clients)).setSelection(0);
        // Selecting the first client again reloads its three patrol points.
        awaitChoices(config, R.id.spinner_posts, "Fire Exit North", "Server Room", "Roof Access");
        ((Spinner) config.findViewById(R.id.spinner_posts)).setSelection(2);
        config.configLocation(null);
        JsonObject roof = server.byId("ppoints", 43);
        StandIn.await(() -> roof.get("configuredStr").getAsString().equals("Yes"));
        assertEquals(12.9717, roof.get("latitude").getAsDouble(), 0);
        StandIn.await(() -> "Patrol point location saved successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void configurationFollowsTheScopesOfTheToken() throws Exception {
        // Ravi may read patrol points, so the choice opens, but he may configure neither kind.
        assertNull(openConfig(101, R.id.post));
        // The toast explains which kind of configuration was refused.
        assertEquals("You do not have permission to configure posts", ShadowToast.getTextOfLatestToast());
        assertNull(openConfig(101, R.id.ppoints));
        // The patrol-points refusal uses its own wording.
        assertEquals("You do not have permission to configure patrol points", ShadowToast.getTextOfLatestToast());

        // Vijay may read neither posts nor patrol points: the drawer's entry stays shut.
        assertNull(openConfig(401, R.id.post));
        // User 401 is stopped at the drawer, before the type chooser opens.
        assertEquals("You do not have access to configuration", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionTheServerRefusesGoesBackToLogin() throws Exception {
        StandIn.signIn(server, 102);
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", 0);
        String token = session.getString("TOKEN", "");
        // Keeps the token's length but replaces its last four characters, so the server refuses
        // it. The token must be at least four characters long, or substring throws.
        session.edit().putString("TOKEN", token.substring(0, token.length() - 4) + "AAAA").commit();
        // ConfigActivity is started directly with a posts-type intent, skipping home and the
        // chooser.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class)
                .putExtra(SelectConfigTypeActivity.Companion.getKEY_EMPTY_LIST_MESSAGE(), "No posts found").putExtra("INTENT_TYPE", "GET_POSTS_TYPE");

        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // that follows.
        StandIn.await(() -> shadowOf(config).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        // The refused token is removed from the session, not just left unused.
        assertFalse(session.contains("TOKEN"));
    }
}
