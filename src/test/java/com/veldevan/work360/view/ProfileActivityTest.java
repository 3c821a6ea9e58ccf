/*
 * Opens ProfileActivity from the drawer's profile entry after signing a user in, then changes the
 * picture by camera or from the gallery. It checks what the server holds and which images the
 * MediaStore keeps. Before each test, MediaStoreHost wraps Robolectric's image provider and is
 * registered under MediaStore's authority. As a result, file-table queries and selection-based
 * deletes reach the same image rows the test inserts and counts. pick taps the picture and then a
 * dialog choice, and returns the intent the screen started for a result; the test answers it with
 * receiveResult, as the camera or picker would. Uploads are checked on the server:
 * awaitPictureForApproval waits for profilePicStatus "1", and the stored file is read back by its
 * path.
 */
package com.veldevan.work360.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldevan.work360.R;
import com.veldevan.work360.StandIn;

import gzapi.GzApiServer;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** The profile from the drawer's entry, and changing its picture with the camera or from the gallery (MediaStore). */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private GzApiServer server;
    private final ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // The provider Robolectric already has behind the images uri is fetched before the
        // authority is registered again, so the wrapper keeps pointing at the original store.
        MediaStoreHost host = new MediaStoreHost(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        info.exported = true;
        // attachInfo gives the wrapper its context and authority and runs onCreate, before it is
        // registered.
        host.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, host);
    }

    /** The device's MediaStore: Robolectric's fake one, reached as well through the files table, which the fake lacks. */
    private static final class MediaStoreHost extends ContentProvider {
        private final ContentProvider store;

        MediaStoreHost(ContentProvider store) {
            this.store = store;
        }

        /**
         * Only the exact external files uri is redirected, to the images table; every other uri
         * passes through unchanged.
         */
        private static Uri table(Uri uri) {
            return uri.equals(MediaStore.Files.getContentUri("external")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries go through table, so a query on the files table returns the image rows.
            return store.query(table(uri), projection, selection, args, order);
        }

        @Override
        public String getType(Uri uri) {
            return store.getType(uri);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, update, openFile and getType pass the uri on unchanged; only query and
            // delete go through table.
            return store.insert(uri, values);
        }

        /** The fake deletes one row at a time, named by the uri; a device deletes what the selection finds. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int deleted = 0;
            // Matching ids are found first using the caller's selection, and each row is then
            // deleted by id. For example, a selection matching rows 3 and 5 makes two single-row
            // deletes and returns their summed count, 2 when both succeed.
            try (Cursor rows = store.query(table(uri), new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
                while (rows.moveToNext()) {
                    // Each id is appended to the redirected table, so a delete on the files table
                    // removes image rows.
                    deleted += store.delete(ContentUris.withAppendedId(table(uri), rows.getLong(0)), null, null);
                }
            }
            return deleted;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return store.update(uri, values, selection, args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return store.openFile(uri, mode);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ProfileActivity openProfile(int userId) throws Exception {
        StandIn.signIn(server, userId);
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.navigationClick(R.string.profile);
        return Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the picture, then the dialog's choice; returns what it asks the system for. */
    private static Intent pick(ProfileActivity profile, int choice) {
        profile.findViewById(R.id.profileLogo).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        // This is null when the choice started nothing for a result; the permission test below
        // ignores the returned value.
        return asked == null ? null : asked.intent;
    }

    private int galleryImages() {
        try (Cursor rows = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Counts every image row in the wrapped store; the tests use it to see whether the
            // copy the upload was made from is gone.
            return rows.getCount();
        }
    }

    private JsonObject awaitPictureForApproval(int userId) throws InterruptedException {
        JsonObject user = server.byId("users", userId);
        // The condition reads the same object the server updates, so each check sees the change
        // once the upload is handled. "1" is the status these tests treat as waiting for approval.
        StandIn.await(() -> user.get("profilePicStatus").getAsString().equals("1"));
        return user;
    }

    @Test
    public void aProfileWithoutRoleNamesShows() throws Exception {
        // The server record gets an empty userRoleNames array, and the name must still show.
        server.byId("users", 101).add("userRoleNames", new JsonArray());
        ProfileActivity profile = openProfile(101);
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.sec_name_tv)).getText().toString());
    }

    @Test
    public void aPhotoTakenWithTheFrontCameraBecomesTheProfilePicture() throws Exception {
        ProfileActivity profile = openProfile(101);
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.sec_name_tv)).getText().toString());

        Intent camera = pick(profile, R.id.take_photo_tv);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen must ask with this extra set to 1.
        assertEquals(1, camera.getIntExtra("android.intent.extras.LENS_FACING_FRONT", 0));
        // A 16x16 bitmap under data is the small-image form of a capture result, as the app
        // receives it when no output uri is given.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));

        JsonObject user = awaitPictureForApproval(101);
        // Any non-empty stored file passes, because the bytes the bitmap encodes to are not fixed
        // here.
        assertTrue(server.file(user.get("profilePicPath").getAsString()).length > 0);
        // The copy the upload was made from leaves the gallery again.
        StandIn.await(() -> galleryImages() == 0);
    }

    @Test
    public void aPictureChosenFromTheGalleryBecomesTheProfilePicture() throws Exception {
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        ContentValues image = new ContentValues();
        image.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_0042.jpg");
        image.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The user's own gallery image is inserted before the profile opens; its row id is reused
        // below to name the picked document.
        Uri row = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = media.openOutputStream(row)) {
            out.write(picture);
        }
        ProfileActivity profile = openProfile(104);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.approve_visibility).getVisibility());

        Intent chooser = pick(profile, R.id.choose_photo_tv);
        // The picker arrives wrapped in a chooser, and the GET_CONTENT request is its inner
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result names the image the way the media documents provider does. For example, row 7
        // becomes document id image:7, so the app has to map it back to that MediaStore row.
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:" + row.getLastPathSegment());
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));

        JsonObject user = awaitPictureForApproval(104);
        // The bytes are compared exactly: the gallery file must be uploaded unchanged.
        assertArrayEquals(picture, server.file(user.get("profilePicPath").getAsString()));
        // The reloaded profile: the new picture waits for approval; the user's own picture stays in the gallery.
        StandIn.await(() -> profile.findViewById(R.id.common_visibility).getVisibility() == View.VISIBLE);
        // The count is still one: the picked picture is not removed along with any copy the app
        // made.
        assertEquals(1, galleryImages());
    }

    @Test
    public void theCameraWaitsForThePermissionsAskedFor() throws Exception {
        // With camera permission denied, tapping take photo requests the permission instead of
        // starting the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ProfileActivity profile = openProfile(101);

        pick(profile, R.id.take_photo_tv);
        // 123 is the request code the screen asks with; the result handed back below carries the
        // same code.
        assertEquals(123, shadowOf(profile).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The handler is called directly because granting in the shadow does not deliver a result;
        // the camera intent must be started only then.
        profile.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
    }
}
