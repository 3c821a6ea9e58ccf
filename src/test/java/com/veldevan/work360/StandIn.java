package com.veldevan.work360;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.FirebaseApp;
import com.veldevan.work360.util.AppConstants;

import gzapi.GzApiServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the tests: the stand-in server on the port the build set in work360.baseUrl,
 * the permissions a user grants, the battery state and Firebase's start, a signed-in session, and a wait for replies.
 */
public final class StandIn {
    private StandIn() {
    }

    /** Starts the server and does what the device does before the app runs. */
    public static GzApiServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        // The system keeps the battery state as a sticky broadcast (read by getBatteryLevel).
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // The device's VM is Dalvik, which is how Retrofit knows to answer on the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A new process: the app's event flags start without the observers left by an earlier test's screens.
        AppConstants.loggedOUT = new MutableLiveData<>();
        AppConstants.attandanceStatus = new MutableLiveData<>();
        AppConstants.profileImgStatus = new MutableLiveData<>();
        AppConstants.alertsCheck = new MutableLiveData<>();
        AppConstants.kioskBack = new MutableLiveData<>();
        AppConstants.nextApiStatus = new MutableLiveData<>();
        AppConstants.INSTANCE.setShowProgressBar(new MutableLiveData<>());
        AppConstants.workApiStatus = new MutableLiveData<>();
        AppConstants.closeSound = new MutableLiveData<>();
        AppConstants.mobieInfoStatus = new MutableLiveData<>();
        return GzApiServer.start(new URL(System.getProperty("work360.baseUrl")).getPort());
    }

    /** Stores the session LoginActivity leaves behind for a seed user: the token and the profile. */
    public static void signIn(GzApiServer server, int userId) throws Exception {
        com.google.gson.JsonObject user = server.byId("users", userId);
        RuntimeEnvironment.getApplication().getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", server.token(user))
                .putBoolean("PREF_ADMIN_LOGGED_IN", true)
                .putString("PREF_PROFILE_RESPONSE", server.profile(user).toString())
                .commit();
    }

    /** Idles the main looper while APICall's thread talks to the server, until done (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("not done within 10 s");
    }

    /** The device's camera app (it answers ACTION_IMAGE_CAPTURE) and media store (MediaStore keeps each picture as a file). */
    public static void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    /** What the camera app hands back for a picture of one colour: its thumbnail in extra "data". */
    public static Intent photo(int colour) {
        Bitmap thumbnail = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(colour);
        return new Intent().putExtra("data", thumbnail);
    }

    /** Rows are files in the cache folder; a row's DATA column is its file's path. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        /** The new row's picture is written straight to its file (file descriptors can't be handed over here). */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(getContext().getCacheDir(), "media-" + (files.size() + 1) + ".jpg");
            files.add(file);
            Uri row = ContentUris.withAppendedId(uri, files.size());
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        /** By DATA path, as the app deletes its copies. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int deleted = 0;
            for (File f : files) {
                if (args != null && f.getPath().equals(args[0]) && f.delete()) deleted++;
            }
            return deleted;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Fails unless each text shown under root lies inside root's width and has the height for all its lines. */
    public static void assertTextsShowWhole(View root) {
        assertTextsShowWhole(root, root);
    }

    private static void assertTextsShowWhole(View root, View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            TextView text = (TextView) view;
            int[] at = new int[2];
            text.getLocationInWindow(at);
            int room = text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
            assertTrue(text.getText().toString(), text.getLayout().getHeight() <= room && at[0] + text.getWidth() <= root.getWidth());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertTextsShowWhole(root, ((ViewGroup) view).getChildAt(i));
        }
    }
}
