/*
 * Runs one HTTP request per execute through a single shared OkHttpClient. A constructor fixes the
 * request kind, and execute runs call on a fresh thread. The result is posted to the main looper
 * so onResponse may update views. call builds the URL, headers and body, and turns any exception
 * into an empty string.
 */
package com.veldevan.work360.asynctasks;

import android.os.Handler;
import android.os.Looper;

import com.veldevan.work360.androidmvvm.di.module.Urls;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request to the server on a background thread and hands the reply body to the callback
 * on the main thread. The path comes from AppConstants.getUrl and is put after Urls.BASE_URL.
 * A body of null means GET; otherwise POST, or PUT when isPut is set; files mean a multipart POST.
 * An error status still delivers its body; an unreachable server delivers "", never null.
 */
public class APICall {

    public interface APIRespose {
        void onResponse(String result);
    }

    /**
     * Shared by all instances, so connections are pooled across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String json;
    private final JSONObject headers;
    private final boolean isPut;
    private final HashMap<String, File> files;
    private final HashMap<String, String> fields;
    private final String url;
    private final APIRespose apiRespose;

    /**
     * Delegates with isPut false, so a non-null json is sent as a POST.
     */
    public APICall(String json, JSONObject headers, boolean isJson, String url, APIRespose apiRespose) {
        this(json, headers, isJson, false, url, apiRespose);
    }

    public APICall(String json, JSONObject headers, boolean isJson, boolean isPut, String url, APIRespose apiRespose) {
        this.json = json;
        this.headers = headers;
        this.isPut = isPut;
        this.files = null;
        this.fields = null;
        this.url = url;
        this.apiRespose = apiRespose;
    }

    public APICall(HashMap<String, File> files, JSONObject headers, String url, APIRespose apiRespose) {
        this(files, null, headers, url, apiRespose);
    }

    /**
     * A null files map becomes an empty one, so call still takes the multipart branch and posts a
     * form that carries only the fields, or nothing at all.
     */
    public APICall(HashMap<String, File> files, HashMap<String, String> fields, JSONObject headers, String url, APIRespose apiRespose) {
        this.json = null;
        this.headers = headers;
        this.isPut = false;
        this.files = files != null ? files : new HashMap<>();
        this.fields = fields;
        this.url = url;
        this.apiRespose = apiRespose;
    }

    public void execute() {
        // OkHttp's execute blocks, and Android forbids network work on the main thread, so each
        // call gets a new thread; nothing cancels it when the screen closes.
        new Thread(() -> {
            String result = call();
            new Handler(Looper.getMainLooper()).post(() -> apiRespose.onResponse(result));
        }).start();
    }

    private String call() {
        // Drops one trailing slash from the base so that a path beginning with a slash gives
        // exactly one slash at the join; for example, a base ending in "/" plus "/leads" gives
        // ".../leads".
        String base = Urls.BASE_URL.endsWith("/") ? Urls.BASE_URL.substring(0, Urls.BASE_URL.length() - 1) : Urls.BASE_URL;
        try {
            Request.Builder request = new Request.Builder().url(base + url);
            if (headers != null) {
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.header(key, headers.getString(key));
                }
            }
            if (files != null) {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, File> file : files.entrySet()) {
                    body.addFormDataPart(file.getKey(), file.getValue().getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), file.getValue()));
                }
                if (fields != null) {
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        body.addFormDataPart(field.getKey(), field.getValue());
                    }
                }
                request.post(body.build());
            } else if (json != null) {
                RequestBody body = RequestBody.create(JSON, json);
                if (isPut) {
                    request.put(body);
                } else {
                    request.post(body);
                }
            }
            // try-with-resources closes the response so its connection returns to the pool. The
            // status code is not examined, so an error body is returned just like a success.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                return response.body() != null ? response.body().string() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
