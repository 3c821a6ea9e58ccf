/*
 * Tests the face check on the home card's own duty start for user 104, who stands at the post of
 * duty 208. startDutyFacing runs the whole path: start on the card, confirm, build the photo
 * activity from the home screen's intent, set the face PictureCamera shows, tap scan, and hand the
 * camera's result back to the home screen. The tests then read duty 208's status on the server:
 * the stored face starts it, and another face leaves it at 0 with a toast. Native graphics mode
 * gives the bitmaps real pixel data.
 */
package com.veldevan.work360.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;
import com.veldevan.work360.view.AdminHomeActivity;

import gzapi.GzApiServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The own duty's face check: the home card's start, for a duty whose unit needs a face photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class FaceRecognitionActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Signed in before location and activities are set up, since the home screen's first
        // request needs the token.
        StandIn.signIn(server, 104);
        // The guard stands at the post of duty 208 (Tower B Gate).
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9730);
        here.setLongitude(77.5960);
        here.setTime(System.currentTimeMillis());
        // Set before each test, so every home screen built afterwards finds this fix when a start
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the card's start, confirms, and takes the face photo with the given face in front of the camera. */
    private AdminHomeActivity startDutyFacing(int face) throws Exception {
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        // The card's duty view shows only once the home screen's duty reply is handled, so the
        // start button is tapped after that.
        StandIn.await(() -> home.findViewById(R.id.duties_response).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.start_new_duty).performClick();
        // Moves the clock one second so the confirm dialog has appeared before it is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_frgt_pwd).performClick();

        Intent photo = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(FaceRecognitionActivity.class.getName(), photo.getComponent().getClassName());
        // The face is chosen before the activity is built, so the camera it opens shows that face.
        PictureCamera.face(face);
        FaceRecognitionActivity camera = Robolectric.buildActivity(FaceRecognitionActivity.class, photo).setup().get();
        camera.findViewById(R.id.scan_profille_user).performClick();
        // The photo activity finishes itself once the scan has a verdict.
        StandIn.await(camera::isFinishing);
        // The result is passed back by hand, because activities built separately with Robolectric
        // do not get each other's results.
        shadowOf(home).receiveResult(photo, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return home;
    }

    private int dutyStatus() {
        // 0 means not started and 1 started, as the two tests check.
        return server.byId("duties", 208).get("status").getAsInt();
    }

    @Test
    public void theUsersOwnFaceStartsTheDuty() throws Exception {
        startDutyFacing(PictureCamera.STORED_FACE);
        StandIn.await(() -> dutyStatus() == 1);
    }

    @Test
    public void anotherFaceLeavesTheDutyNotStarted() throws Exception {
        startDutyFacing(PictureCamera.OTHER_FACE);
        assertEquals("Sorry, Could not identify your face. Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dutyStatus());
    }
}
