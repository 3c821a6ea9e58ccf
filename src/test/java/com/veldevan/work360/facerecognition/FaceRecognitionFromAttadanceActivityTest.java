/*
 * Tests FaceRecognitionFromAttadanceActivity on its own, built with the extras the attendance
 * screen sends for a start (user 104, duty 208, status 0) while user 102 is signed in.
 * assertRecognised taps scan, waits for the screen to finish and expects result code 333 with
 * INTENT_FACE_RESULT "true". The other tests check that recognition still works when camera
 * permission arrives only after opening, and after a pause and resume. PictureCamera.opened gives
 * them the Camera instance so its release can be checked.
 */
package com.veldevan.work360.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

/** The supervisor attendance face check, started as DutyAttendanceActivity starts it for a duty start (status 0). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class FaceRecognitionFromAttadanceActivityTest {
    private GzApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 102);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDutysUserIsRecognised() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionFromAttadanceActivity.class);
        // Passed as Integer objects, which picks the Serializable overload of putExtra, while
        // open() passes plain ints; both forms are expected to work.
        intent.putExtra("userIdDutyAttandance", Integer.valueOf(104));
        intent.putExtra("status", Integer.valueOf(0));
        intent.putExtra("dutyId", Integer.valueOf(208));
        PictureCamera.face(PictureCamera.STORED_FACE);
        FaceRecognitionFromAttadanceActivity camera =
                Robolectric.buildActivity(FaceRecognitionFromAttadanceActivity.class, intent).setup().get();
        assertRecognised(camera);
    }

    private static void assertRecognised(FaceRecognitionFromAttadanceActivity camera) throws Exception {
        camera.findViewById(R.id.scan_profille_user).performClick();
        StandIn.await(camera::isFinishing);
        // 333 is the result code DutyAttendanceActivity is handed back.
        assertEquals(333, shadowOf(camera).getResultCode());
        // The verdict travels as the String "true", not as a boolean extra.
        assertEquals("true", shadowOf(camera).getResultIntent().getStringExtra("INTENT_FACE_RESULT"));
    }

    private static ActivityController<FaceRecognitionFromAttadanceActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionFromAttadanceActivity.class)
                .putExtra("userIdDutyAttandance", 104).putExtra("status", 0).putExtra("dutyId", 208);
        PictureCamera.face(PictureCamera.STORED_FACE);
        return Robolectric.buildActivity(FaceRecognitionFromAttadanceActivity.class, intent).setup();
    }

    @Test
    public void theCameraOpensOnceTheUserGrantsIt() throws Exception {
        // Denied before the screen opens, so the camera cannot be opened at setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        FaceRecognitionFromAttadanceActivity camera = open().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is delivered by hand with request code 1111 and both permissions
        // granted; the screen must then open the camera itself.
        camera.onRequestPermissionsResult(1111, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertRecognised(camera);
    }

    @Test
    public void theCameraIsLetGoWhileTheScreenIsAwayAndTakenBackOnReturn() throws Exception {
        ActivityController<FaceRecognitionFromAttadanceActivity> screen = open();
        // Kept before pausing, because a later open would replace it.
        Camera first = PictureCamera.opened;
        screen.pause();
        // The camera must be released on pause.
        assertTrue(((PictureCamera) Shadow.extract(first)).isReleased());
        screen.resume();
        // Scanning after resume proves a camera was opened again.
        assertRecognised(screen.get());
    }
}
