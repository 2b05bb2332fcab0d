/*
 * Turns typed text into station suggestions and returns the picked one to MainActivity. Every
 * non-blank edit sends a request, and each answer replaces the stations array and the names list
 * on the main thread, which refreshes the list view. A tap copies all incoming extras, adds the
 * picked name and coordinates for the side named by the "start" extra, and reopens MainActivity
 * with tag "ddd".
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks the start ("start" extra) or end station of a route query by name, from the map host's
 * suggestions, and goes back to 换乘查询 with it. The other side's extras go back as they came.
 */
public class BusStationSelectActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Backs the list adapter. The entry at index i is the name of stations[i], so a list position
     * also indexes stations.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Starts empty and is replaced whole by each answer. It must only change together with names,
     * on the main thread.
     */
    private JSONArray stations = new JSONArray();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_station_select);
        ListView list = findViewById(R.id.station_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.station_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text sends nothing and keeps the old list. Answers can arrive in any
                // order; the list shows whichever arrives last.
                if (s.toString().trim().length() > 0) {
                    search(s.toString().trim());
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject location = stations.optJSONObject(position).optJSONObject("location");
                Intent intent = new Intent(BusStationSelectActivity.this, MainActivity.class);
                // Copying every incoming extra keeps the other side's name and coordinates, and
                // "start" itself, so the route query gets both ends back.
                intent.putExtras(getIntent());
                // With tag "ddd" MainActivity opens on its 换乘查询 page, as LaunchTest checks.
                intent.putExtra("tag", "ddd");
                // The key names match what BusRouteActivity reads: db1 and db2 hold longitudes,
                // and db12 and db22 hold latitudes.
                if (getIntent().getStringExtra("start") != null) {
                    intent.putExtra("startPoint", names.get(position));
                    intent.putExtra("db1", location.optDouble("lng"));
                    intent.putExtra("db12", location.optDouble("lat"));
                } else {
                    intent.putExtra("endPoint", names.get(position));
                    intent.putExtra("db2", location.optDouble("lng"));
                    intent.putExtra("db22", location.optDouble("lat"));
                }
                // Clears the activities stacked above an existing MainActivity, so the task goes
                // back down to the main screen instead of stacking another one above this.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Asks the map host for stations whose name holds the text and lists them.
     */
    void search(String text) {
        // A new client is made for each keystroke's request, with a five second connect timeout.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url("https://api.map.baidu.com/place/v2/suggestion?query=" + text
                + "&region=上海&output=json&ak=YOUR_BAIDU_AK").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the list keeps the previous answer.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A body without a result array throws here, before anything is
                            // replaced, so the previous list stays.
                            stations = new JSONObject(body).getJSONArray("result");
                            names.clear();
                            for (int i = 0; i < stations.length(); i++) {
                                names.add(stations.getJSONObject(i).getString("name"));
                            }
                            // The adapter is told only after names is rebuilt, so it never sees a
                            // half-filled list.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
