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
        intent.putExtra("userIdDutyAttandance", Integer.valueOf(104));
        intent.putExtra("status", Integer.valueOf(0));
        intent.putExtra("dutyId", Integer.valueOf(208));
        PictureCamera.face(PictureCamera.STORED_FACE);
        FaceRecognitionFromAttadanceActivity camera =
                Robolectric.buildActivity(FaceRecognitionFromAttadanceActivity.class, intent).setup().get();
        camera.findViewById(R.id.scan_profille_user).performClick();
        StandIn.await(camera::isFinishing);
        assertEquals(333, shadowOf(camera).getResultCode());
        assertEquals("true", shadowOf(camera).getResultIntent().getStringExtra("INTENT_FACE_RESULT"));
    }
}
