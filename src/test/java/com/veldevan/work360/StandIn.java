package com.veldevan.work360;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gzapi.GzApiServer;

import java.net.URL;
import java.util.function.BooleanSupplier;

/** The stand-in server on the port the build set in work360.baseUrl, and a wait for its replies. */
public final class StandIn {
    private StandIn() {
    }

    public static GzApiServer start() throws Exception {
        return GzApiServer.start(new URL(System.getProperty("work360.baseUrl")).getPort());
    }

    /** Idles the main looper while APICall's thread talks to the server, until done (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("no reply within 10 s");
    }
}
