package com.veldevan.work360;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.FirebaseApp;
import com.veldevan.work360.util.AppConstants;

import gzapi.GzApiServer;

import java.net.URL;
import java.util.function.BooleanSupplier;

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
        // A new process: the app's event flags start without the observers left by an earlier test's screens.
        AppConstants.loggedOUT = new MutableLiveData<>();
        AppConstants.attandanceStatus = new MutableLiveData<>();
        AppConstants.profileImgStatus = new MutableLiveData<>();
        AppConstants.alertsCheck = new MutableLiveData<>();
        AppConstants.kioskBack = new MutableLiveData<>();
        AppConstants.nextApiStatus = new MutableLiveData<>();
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
}
