/*
 * Drives KioskFaceRecognitionActivity under Robolectric, with the PictureCamera shadow taking the
 * camera's place, against a GzApiServer started before each test and stopped after it. Each test
 * builds the intent a duty start carries and puts the stored face in front of the camera. It then
 * clicks the scan button and checks that the activity finishes with result code 333 and the string
 * "true" as its face result. The second test first runs the screen through a full pause, stop,
 * restart, start and resume cycle.
 */
package com.veldevan.work360.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The kiosk's face check, started as KioskSearchActivity starts it for a duty start (event 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class KioskFaceRecognitionActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Signs in as user 103 before any activity is built, so the screen has a session from its
        // first lifecycle call.
        StandIn.signIn(server, 103);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDutysUserIsRecognised() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KioskFaceRecognitionActivity.class);
        // The extras name user 104, status 1 and duty 208; the colour put in front of the camera
        // must match user 104's stored picture for the check to pass.
        intent.putExtra("userKioskDutyAttandance", Integer.valueOf(104));
        intent.putExtra("status", 1);
        intent.putExtra("dutyid", Integer.valueOf(208));
        PictureCamera.face(PictureCamera.STORED_FACE);
        KioskFaceRecognitionActivity camera = Robolectric.buildActivity(KioskFaceRecognitionActivity.class, intent).setup().get();
        assertRecognised(camera);
    }

    private static void assertRecognised(KioskFaceRecognitionActivity camera) throws Exception {
        camera.findViewById(R.id.scan_profille_user).performClick();
        // The result is read only once the activity is finishing, so an answer that comes after
        // the click returns is still seen.
        StandIn.await(camera::isFinishing);
        assertEquals(333, shadowOf(camera).getResultCode());
        assertEquals("true", shadowOf(camera).getResultIntent().getStringExtra("INTENT_FACE_RESULT"));
    }

    @Test
    public void theCameraWorksAgainAfterTheScreenWasAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KioskFaceRecognitionActivity.class)
                .putExtra("userKioskDutyAttandance", 104).putExtra("status", 1).putExtra("dutyid", 208);
        PictureCamera.face(PictureCamera.STORED_FACE);
        // The whole lifecycle round trip runs before the click, so this fails if the camera is not
        // usable again on return.
        assertRecognised(Robolectric.buildActivity(KioskFaceRecognitionActivity.class, intent).setup().pause().stop().restart().start().resume().get());
    }
}
