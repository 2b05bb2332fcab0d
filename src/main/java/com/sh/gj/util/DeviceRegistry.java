/*
 * Two static helpers used at launch. getUniqueId gives a random id kept in SharedPreferences.
 * checkDeviceAllowed sends that id as the id query parameter to the registry and reports a
 * boolean. The request runs on OkHttp's threads, and every outcome (network failure, unreadable
 * body or a readable answer) ends in exactly one callback on the main looper.
 */
package com.sh.gj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The device's own id and the device registry's answer whether this device is allowed.
 */
public class DeviceRegistry {
    /** The device registry's address. */
    static final String REGISTRY_URL = "http://registry.gj.local/device";

    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Made once and kept in the "device_pref" preferences, so every launch gives the same id.
     */
    public static String getUniqueId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_pref", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        if (id == null) {
            // A random UUID, so ids differ per install. apply writes to disk in the background,
            // but a later call in the same process already reads the new value.
            id = UUID.randomUUID().toString();
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /**
     * Asks the registry about the id. The answer reaches the callback on the main thread; any
     * failure counts as not allowed.
     */
    public static void checkDeviceAllowed(String id, final Callback<Boolean> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
        // HttpUrl encodes the id as a query parameter, giving REGISTRY_URL?id=<the id>.
        HttpUrl url = HttpUrl.parse(REGISTRY_URL).newBuilder().addQueryParameter("id", id).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure or timeout reports false.
                post(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Starts false, so a body that is not JSON, or has no boolean allowed field,
                // reports not allowed.
                boolean allowed = false;
                try {
                    allowed = new JSONObject(response.body().string()).optBoolean("allowed", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                post(allowed);
            }

            // Both paths use this one helper, so the answer always reaches the callback on the
            // main thread.
            private void post(final boolean allowed) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(allowed);
                    }
                });
            }
        });
    }
}
