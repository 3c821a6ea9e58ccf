/*
 * STAND-IN for Firebase Realtime Database (see FirebaseDatabase): a node path on the stand-in server.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.veldevan.work360.androidmvvm.di.module.Urls;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DatabaseReference {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Listeners still waiting for their node; a removed one hears nothing more. */
    private static final Set<ValueEventListener> ATTACHED = ConcurrentHashMap.newKeySet();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Reads the node on a background thread; the listener hears of it (or of the failure) on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        ATTACHED.add(listener);
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            Request request = new Request.Builder().url(Urls.BASE_URL + "firebase" + path + ".json").build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + path);
                DataSnapshot snapshot = new DataSnapshot(response.body().string());
                main.post(() -> {
                    if (ATTACHED.remove(listener)) listener.onDataChange(snapshot);
                });
            } catch (IOException e) {
                main.post(() -> {
                    if (ATTACHED.remove(listener)) listener.onCancelled(new DatabaseError(e));
                });
            }
        }).start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        ATTACHED.remove(listener);
    }
}
