/*
 * Exercises KioskSearchActivity against a GzApiServer started fresh for each test. Each test signs
 * in a kiosk user through kiosk(), which also plants a last-known GPS fix before the activity is
 * built. lookUp types a username and calls the send handler directly. The tests then wait on the
 * server's duty rows, the latest toast, or the activities the kiosk starts. For a unit that asks
 * for a face check, the kiosk starts KioskFaceRecognitionActivity for a result; its result is fed
 * back with receiveResult, while PictureCamera supplies the photo. Other tests cover refused
 * lookups, logout, and location updates ending when the activity is destroyed.
 */
package com.veldevan.work360.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.facerecognition.KioskFaceRecognitionActivity;
import com.veldevan.work360.facerecognition.PictureCamera;
import com.veldevan.work360.view.LoginActivity;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The kiosk: a user typed in at the gate starts or ends their duty, with the face check where their unit asks for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class KioskSearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The kiosk signed in as kioskUser, on a device whose last fix is (lat, lng). */
    private KioskSearchActivity kiosk(int kioskUser, double lat, double lng) throws Exception {
        // Signs in before building the activity, so setup already runs with this kiosk user's
        // session.
        StandIn.signIn(server, kioskUser);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The fix is given only to the GPS provider, with the current time as its time.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Built after the fix is planted, so the fix is there from the activity's first lifecycle
        // calls.
        return Robolectric.buildActivity(KioskSearchActivity.class).setup().get();
    }

    private static void lookUp(KioskSearchActivity kiosk, String user) {
        ((EditText) kiosk.findViewById(R.id.kiosk_credentials)).setText(user);
        // Calls the button's handler directly with a null view instead of clicking a button.
        kiosk.kioskDataSendBtn(null);
    }

    private void awaitToast(String text) throws InterruptedException {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int dutyStatus(int id) {
        // The tests read status 0 as not started, 1 as started and 2 as ended.
        return server.byId("duties", id).get("status").getAsInt();
    }

    private static void assertResultScreen(KioskSearchActivity kiosk, String user, int statusBefore) {
        Intent found = shadowOf(kiosk).getNextStartedActivity();
        assertEquals(FoundDataActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(user, found.getStringExtra("data_username"));
        // statusBefore is the duty's status from before the kiosk acted, passed on as status_id;
        // -1 is only the default for a missing extra.
        assertEquals(statusBefore, found.getIntExtra("status_id", -1));
        assertTrue(kiosk.isFinishing());
    }

    @Test
    public void aGuardWithoutFaceCheckStartsTheDutyAtThePost() throws Exception {
        // This fix sits at duty 201's post; theStartNeedsAFixAtThePost shows the same lookup
        // refused from a point farther away.
        KioskSearchActivity kiosk = kiosk(103, 12.9716, 77.5946);
        lookUp(kiosk, "ravi");
        StandIn.await(() -> dutyStatus(201) == 1);
        // Both waits are kept, because the server's duty row and the started result screen are two
        // separate signs of the start.
        StandIn.await(() -> shadowOf(kiosk).peekNextStartedActivity() != null);

        assertResultScreen(kiosk, "ravi", 0);
        JsonObject duty = server.byId("duties", 201);
        assertEquals(103, duty.get("startedBy").getAsInt());
        // The duty's traceId leads to its trace row, whose first checkin must hold the fix planted
        // in kiosk(), with type 1 and error 0.
        JsonArray checkins = server.byId("traces", duty.get("traceId").getAsInt()).getAsJsonArray("checkins");
        JsonObject checkin = checkins.get(0).getAsJsonObject();
        assertEquals(12.9716, checkin.get("latitude").getAsDouble(), 1e-9);
        assertEquals(77.5946, checkin.get("longitude").getAsDouble(), 1e-9);
        assertEquals(1, checkin.get("type").getAsInt());
        assertEquals(0, checkin.get("error").getAsInt());
        assertEquals(80, checkin.get("battery").getAsInt());
    }

    @Test
    public void aGuardOnDutyEndsIt() throws Exception {
        KioskSearchActivity kiosk = kiosk(103, 12.9721, 77.5950);
        lookUp(kiosk, "sunita");
        // Sunita's duty 207 is already running, so the same lookup ends it and its status moves
        // from 1 to 2.
        StandIn.await(() -> dutyStatus(207) == 2);
        StandIn.await(() -> shadowOf(kiosk).peekNextStartedActivity() != null);

        assertResultScreen(kiosk, "sunita", 1);
        assertEquals(103, server.byId("duties", 207).get("endedBy").getAsInt());
    }

    /** Looks up arjun (unit 22 asks for a face photo) at the Tower B kiosk and takes the photo with the given face. */
    private KioskSearchActivity startWithFace(int face) throws Exception {
        KioskSearchActivity kiosk = kiosk(600, 12.9730, 77.5960);
        lookUp(kiosk, "arjun");
        // The face screen is started for a result, so it is awaited in the for-result list, not
        // the plain started list.
        StandIn.await(() -> shadowOf(kiosk).peekNextStartedActivityForResult() != null);
        Intent photo = shadowOf(kiosk).getNextStartedActivityForResult().intent;
        assertEquals(KioskFaceRecognitionActivity.class.getName(), photo.getComponent().getClassName());

        PictureCamera.face(face);
        // The camera activity is built from the exact intent the kiosk sent, so it gets the
        // kiosk's extras.
        KioskFaceRecognitionActivity camera = Robolectric.buildActivity(KioskFaceRecognitionActivity.class, photo).setup().get();
        camera.findViewById(R.id.scan_profille_user).performClick();
        StandIn.await(camera::isFinishing);
        // Hands the camera's result code and intent back to the kiosk as if the face screen had
        // returned, which runs the kiosk's result handling.
        shadowOf(kiosk).receiveResult(photo, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return kiosk;
    }

    @Test
    public void theRecognisedFaceStartsTheDuty() throws Exception {
        KioskSearchActivity kiosk = startWithFace(PictureCamera.STORED_FACE);
        StandIn.await(() -> dutyStatus(208) == 1);
        // The face screen's intent stays in the started list; wait for the one that follows it.
        StandIn.await(() -> shadowOf(kiosk).peekNextStartedActivity().getComponent().getClassName()
                .equals(FoundDataActivity.class.getName()));

        assertResultScreen(kiosk, "arjun", 0);
        assertEquals(600, server.byId("duties", 208).get("startedBy").getAsInt());
    }

    @Test
    public void anotherFaceLeavesTheDutyNotStarted() throws Exception {
        startWithFace(PictureCamera.OTHER_FACE);
        // There is no wait here: the refusal toast is expected by the time receiveResult has
        // returned.
        assertEquals("Sorry, Could not identify your face. Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dutyStatus(208));
    }

    @Test
    public void theFaceCheckNeedsAnApprovedPicture() throws Exception {
        KioskSearchActivity kiosk = kiosk(600, 12.9730, 77.5960);
        lookUp(kiosk, "mohan");
        // The lookup is refused before any face photo is taken, and duty 601 stays not started.
        awaitToast("Your profile pic is not approved yet, Contact administrator");
        assertEquals(0, dutyStatus(601));
    }

    @Test
    public void onlyAUserOfThisUnitWithADutyCanStartOne() throws Exception {
        // One kiosk takes three lookups in a row: an unknown name, a user of another unit, and a
        // user with no duty; each is awaited by its own toast before the next.
        KioskSearchActivity kiosk = kiosk(103, 12.9716, 77.5946);
        lookUp(kiosk, "nobody");
        awaitToast(app.getString(R.string.please_enter_credentials));
        lookUp(kiosk, "arjun");
        awaitToast("User is not mapped to this branch");
        lookUp(kiosk, "gate1");
        awaitToast(app.getString(R.string.no_duties));
        assertEquals(0, dutyStatus(201));
    }

    @Test
    public void theStartNeedsAFixAtThePost() throws Exception {
        StandIn.signIn(server, 103);
        // No fix is planted for this activity, so the first lookup finds no last known location.
        KioskSearchActivity noFix = Robolectric.buildActivity(KioskSearchActivity.class).setup().get();
        lookUp(noFix, "ravi");
        awaitToast(app.getString(R.string.couldnot_fetch_loc));

        // A fix this far from the post is refused with the kindly-start-duty message, and duty 201
        // stays at 0.
        KioskSearchActivity away = kiosk(103, 12.9900, 77.6100);
        lookUp(away, "ravi");
        awaitToast(app.getString(R.string.kindly_start_duty));
        assertEquals(0, dutyStatus(201));
    }

    @Test
    public void logOutClearsTheSessionAndTheTopics() throws Exception {
        KioskSearchActivity kiosk = kiosk(103, 12.9716, 77.5946);
        // Waits until the Firebase preference holds a value, so the later check shows that logout
        // cleared it rather than that it was never set.
        StandIn.await(() -> !app.getSharedPreferences("FIREBASE_PREF", 0).getString("PREF_FIREBASE_OBJECT", "").isEmpty());
        kiosk.logOut(null);
        // The logout takes effect only on the dialog's confirm button, so the preferences are
        // checked after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();

        assertTrue(app.getSharedPreferences("VIVID_PREF", 0).getAll().isEmpty());
        // The Firebase object is expected to be an empty string rather than removed, since a
        // removed key would return the null default.
        assertEquals("", app.getSharedPreferences("FIREBASE_PREF", 0).getString("PREF_FIREBASE_OBJECT", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(kiosk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kiosk.isFinishing());
    }

    @Test
    public void aUserNameWithAnAmpersandIsLookedUpWhole() throws Exception {
        // Renames user 101 in the server's data; starting duty 201 shows the lookup reached the
        // server with the whole name.
        server.byId("users", 101).addProperty("username", "ravi&co");
        KioskSearchActivity kiosk = kiosk(103, 12.9716, 77.5946);
        lookUp(kiosk, "ravi&co");
        StandIn.await(() -> dutyStatus(201) == 1);
    }

    @Test
    public void theLocationUpdatesToTheScreenEndWithIt() throws Exception {
        StandIn.signIn(server, 103);
        // The controller is kept so the same activity can later be driven through pause, stop and
        // destroy.
        ActivityController<KioskSearchActivity> kiosk = Robolectric.buildActivity(KioskSearchActivity.class).setup();
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // The activity itself is the location listener, registered during setup.
        assertTrue(locations.getRequestLocationUpdateListeners().contains(kiosk.get()));
        kiosk.pause().stop().destroy();
        assertFalse(locations.getRequestLocationUpdateListeners().contains(kiosk.get()));
    }
}
