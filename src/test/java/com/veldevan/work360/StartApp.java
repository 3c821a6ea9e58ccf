package com.veldevan.work360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevan.work360.view.LoginActivity;
import com.veldevan.work360.view.SplashActivity;

import gzapi.GzApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the stand-in server, opens SplashActivity as the host would (the
 * host grants location), waits out the splash delay and follows the app from screen to screen,
 * printing each with its visible texts and saving a screenshot of it under target/screenshots.
 * With -Dstart.user=NAME -Dstart.password=PASSWORD (org 7) it signs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        GzApiServer server = StandIn.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The cap of six ends the walk even if screens keep starting one another; a screen
            // that starts nothing sets screen to null and ends it too.
            for (int n = 1; screen != null && n <= 6; n++) {
                Intent next = waitForNextScreen(screen);
                show(screen, n);
                // The form is filled only when the login screen did not move on by itself within
                // the wait.
                if (next == null && screen instanceof LoginActivity && System.getProperty("start.user") != null) {
                    ((EditText) screen.findViewById(R.id.org_id_et)).setText("7");
                    ((EditText) screen.findViewById(R.id.user_name_et)).setText(System.getProperty("start.user"));
                    ((EditText) screen.findViewById(R.id.password_et)).setText(System.getProperty("start.password", ""));
                    screen.findViewById(R.id.login_btn).performClick();
                    next = waitForNextScreen(screen);
                    // Reuses n, so the screenshot taken after the login attempt overwrites the one
                    // of the empty form.
                    show(screen, n);
                }
                // Robolectric does not start activities by itself, so the next one is built from
                // the class named in the intent, with the intent passed so that its extras arrive.
                screen = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (delays and server replies) until the screen starts another, 6 s at most. */
    private static Intent waitForNextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            // Each pass advances 100 ms of looper time, so the 60 passes cover 6 s of delays; the
            // 50 ms real sleep gives the server thread time to reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component are skipped, because the next screen's class is read
            // from the component.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + n + ": " + screen.getClass().getSimpleName() + " " + texts);
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp-xhdpi
        // qualifiers, and the view is drawn with native graphics.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the texts of hidden
        // subtrees are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Fields that mask their text are printed as "(password)", so the typed password never
            // reaches the output.
            boolean hidden = ((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod;
            texts.add(hidden ? "(password)" : ((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
