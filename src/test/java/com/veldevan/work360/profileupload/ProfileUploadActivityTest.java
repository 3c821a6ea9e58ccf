/*
 * Runs ProfileUploadActivity for kiosk user 103 against a GzApiServer and follows a found user
 * into ProfileUploadInfoActivity. lookUp types a name and calls profileDataSend directly. A user
 * who is found leads to the upload screen being started and the lookup finishing. In the full
 * path, choosing take-photo starts a capture for a result, and the test returns StandIn.photo's
 * picture as that result. The file the server keeps is then decoded to check its width and colour.
 * Users outside the unit, or unknown ones, get a toast and nothing is started.
 */
package com.veldevan.work360.profileupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The kiosk's profile picture: a user of the unit is looked up, photographed, and the server keeps the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileUploadActivityTest {
    private GzApiServer server;
    private ProfileUploadActivity lookup;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, 103);
        lookup = Robolectric.buildActivity(ProfileUploadActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void lookUp(String user) {
        ((EditText) lookup.findViewById(R.id.kiosk_credentials)).setText(user);
        lookup.profileDataSend(null);
    }

    @Test
    public void theKioskTakesAndKeepsTheUsersPicture() throws Exception {
        StandIn.cameraApp();
        lookUp("ravi");
        StandIn.await(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        Intent next = shadowOf(lookup).getNextStartedActivity();
        // Starting the upload screen also finishes the lookup screen.
        assertTrue(lookup.isFinishing());
        ProfileUploadInfoActivity upload = Robolectric.buildActivity(ProfileUploadInfoActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.common_visibility).getVisibility());

        upload.findViewById(R.id.profileLogoUpload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        // The capture is started for a result, so it is taken from the for-result list.
        Intent capture = shadowOf(upload).getNextStartedActivityForResult().intent;
        // RESULT_OK with this intent delivers the picture as a camera app's answer would.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, StandIn.photo(0xFF3366CC));
        JsonObject ravi = server.byId("users", 101);
        // profilePicStatus is read with getAsString, so a stored number 2 and a stored string "2"
        // both match; the wait ends once the upload is recorded.
        StandIn.await(() -> "2".equals(ravi.get("profilePicStatus").getAsString()));

        byte[] picture = server.file(ravi.get("profilePicPath").getAsString());
        Bitmap kept = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        // The kept picture must be 32 pixels wide, whatever the size of the photo handed in.
        assertEquals(32, kept.getWidth());
        int pixel = kept.getPixel(16, 12);
        // The shift binds tighter than the mask, so this is (pixel >> 16) & 255, the red byte;
        // from 0xFF3366CC it is 0x33, and a difference of up to 8 is allowed for colour change in
        // encoding.
        assertEquals(0x33, pixel >> 16 & 255, 8);
        // The low byte is blue: 0xCC in the colour sent, with the same tolerance of 8.
        assertEquals(0xCC, pixel & 255, 8);
    }

    @Test
    public void aUserWithoutAPictureOpensTheUploadScreen() throws Exception {
        // Removing the path gives ravi no picture, which must show the upload control.
        server.byId("users", 101).remove("profilePicPath");
        lookUp("ravi");
        StandIn.await(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        ProfileUploadInfoActivity upload = Robolectric.buildActivity(ProfileUploadInfoActivity.class,
                shadowOf(lookup).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.profileLogoUpload).getVisibility());
    }

    @Test
    public void onlyUsersOfTheUnitAreLookedUp() throws Exception {
        lookUp("arjun");
        StandIn.await(() -> "User is not mapped to this branch".equals(ShadowToast.getTextOfLatestToast()));
        lookUp("nobody");
        String refused = lookup.getString(R.string.please_enter_credentials);
        StandIn.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal starts an activity.
        assertEquals(null, shadowOf(lookup).peekNextStartedActivity());
    }
}
