/*
 * Has no layout of its own. On creation it builds one transit directions request from four
 * coordinate extras, sends it asynchronously and, when an answer arrives, hands the raw body to
 * Scheme and finishes. OkHttp callbacks run off the main thread, so both outcomes are posted to a
 * main-looper Handler before they touch toasts or activities. A network failure shows a toast and
 * finishes without opening Scheme.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the map host for transit routes between the coordinates of 换乘查询's start ("db1" lng,
 * "db12" lat) and end ("db2", "db22"), and shows the answer on Scheme.
 */
public class BusRouteActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The latitude extra comes before the longitude, so db12 31.23 and db1 121.47 give
        // "31.23,121.47". An absent extra reads as 0.0.
        String origin = intent.getDoubleExtra("db12", 0.0) + "," + intent.getDoubleExtra("db1", 0.0);
        String destination = intent.getDoubleExtra("db22", 0.0) + "," + intent.getDoubleExtra("db2", 0.0);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url("https://api.map.baidu.com/direction/v1?mode=transit&origin=" + origin
                + "&destination=" + destination + "&region=上海&output=json&ak=YOUR_BAIDU_AK").build();
        // enqueue returns at once; onCreate ends while the request is still in flight.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "没有获取到任何信息", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, since string() blocks; only the
                // finished text crosses to the main thread. Any HTTP status arrives here, so its
                // body is passed on the same way.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent scheme = new Intent(BusRouteActivity.this, Scheme.class);
                        scheme.putExtra("result", body);
                        startActivity(scheme);
                        // Finishing after starting Scheme keeps this empty screen off the back
                        // stack, so back from Scheme does not land on it.
                        finish();
                    }
                });
            }
        });
    }
}
