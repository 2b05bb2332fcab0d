/*
 * Lets the user type a bus line number, looks that line up over HTTP in two steps and opens
 * DisplayMessageActivity with its stops and end-of-line times. sendMessage checks the input,
 * queues a prompt toast and starts requestLineBase, whose thread fetches the line's base record,
 * stores its id, terminal stops and times in shared fields, then starts requestStops for the stop
 * list. That second thread posts the body to stopsHandler, which turns it into intent extras on
 * the main thread. Both threads use requestUrl and urlConn, which openConnection rebuilds, so
 * requestUrl must be set before each request starts.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Realtime extends Activity {
    public static final String EXTRA_MESSAGE = "com.sh.gj.MESSAGE";
    public AppCompatAutoCompleteTextView searchInput = null;
    /**
     * Shared by both request threads: each reads whichever connection the most recent
     * openConnection call stored here.
     */
    HttpURLConnection urlConn = null;
    /**
     * These fields carry data across threads: sendMessage sets line_name and requestUrl,
     * requestLineBase's thread fills line_id and the stop and time fields and rewrites requestUrl,
     * and stopsHandler reads them on the main thread.
     */
    String requestUrl,line_name, line_id, start_stop, end_stop, start_earlytime, end_latetime;
    RelativeLayout bannerLayout;
    AdView adView;
    /**
     * Holds the last toast shown by toastHandler so stopsHandler can cancel it.
     */
    Toast promptToast;

    /**
     * Created on the main thread, so handleMessage runs there. The toast sits 660 px below the top.
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String text = (String) msg.obj;

            promptToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            promptToast.setGravity(Gravity.TOP, 0, 660);
            promptToast.show();
        }
    };

    /**
     * Receives the second response body from requestStops's thread. The line_* fields read here
     * were written by requestLineBase's thread before requestStops was started.
     */
    private Handler stopsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String body = (String) msg.obj;
            Toast loadingToast = Toast.makeText(getApplicationContext(), "正在查询线路信息", Toast.LENGTH_SHORT);
            // The cast assumes the toast's default view is a LinearLayout.
            LinearLayout toastView = (LinearLayout) loadingToast.getView();
            // 把原来的View变成水平方向的LinearLayout.
            toastView.setOrientation(LinearLayout.HORIZONTAL);
            // 加入ImageView
            ImageView loadingIcon = new ImageView(getApplicationContext());
            loadingIcon.setImageResource(R.drawable.umeng_xp_loading_on);
            toastView.addView(loadingIcon, 0);
            // Placed 800 px below the top, under the 660 px prompt toast.
            loadingToast.setGravity(Gravity.TOP, 0, 800);
            loadingToast.show();
            Intent intent = new Intent(Realtime.this, DisplayMessageActivity.class);
            // The same extras BusLineFragment hands over: both stop lists, direction "0" and the
            // line name as the user reads it.
            try {
                intent.putExtras(BusLineFragment.parseStops(body));
                // line_name holds the URL-encoded 路 suffix added in sendMessage, so decoding gives
                // back the readable form, e.g. "36路".
                intent.putExtra("lineName", URLDecoder.decode(line_name, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing or decoding fails the activity is not started and the loading toast
                // is left to expire on its own.
                return;
            }
            intent.putExtra("dir", "0");
            intent.putExtra("line_id", line_id);
            intent.putExtra("start_stop", start_stop);
            intent.putExtra("end_stop", end_stop);
            intent.putExtra("start_earlytime", start_earlytime);
            intent.putExtra("end_latetime", end_latetime);
            loadingToast.cancel();
            // promptToast is already set here. sendMessage queues the toastHandler message before
            // starting the request threads, and both handlers share the main looper, so that message
            // is handled first.
            promptToast.cancel();
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_time);
        bannerLayout = findViewById(R.id.rLmain);

        //百度广告
        String adPlaceId = "2871182";
        adView = new AdView(this, adPlaceId);
        // Created once and reused by onResume.
        AdBannerShow.showBanner(adView,bannerLayout);

        searchInput = findViewById(R.id.searchInputBox);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Go, Search and Done all start the lookup; other actions return false so the
                // default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchInput.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    sendMessage(searchInput);
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void requestLineBase() {
        // Network I/O runs on a background thread, since Android rejects it on the main thread.
        new Thread() {
            @Override
            public void run() {
                openConnection();
                try {
                    // Reads the whole body line by line, re-adding "\n" after each line, before
                    // parsing it as one JSON object.
                    InputStream is = urlConn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferReader = new BufferedReader(isr);
                    String inputLine = "";
                    String body = "";
                    while ((inputLine = bufferReader.readLine()) != null) {
                        body += (inputLine + "\n");
                    }
                    // The response must be a JSON object with all five keys; getString throws on
                    // any missing one, which ends this thread and requestStops is never started.
                    JSONObject jsonObject = new JSONObject(body);
                    line_id = jsonObject.getString("line_id");
                    end_stop = jsonObject.getString("end_stop");
                    start_stop = jsonObject.getString("start_stop");
                    start_earlytime = jsonObject.getString("start_earlytime");
                    end_latetime = jsonObject.getString("end_latetime");

                    // requestUrl is reassigned before requestStops so its openConnection targets
                    // the stop-list endpoint with the same name and the id just read.
                    requestUrl = "http://apps.eshimin.com/traffic/gjc/getBusStop?name=" + line_name + "&lineid=" + line_id;
                    // Starts a second thread, which replaces urlConn with a new connection for
                    // requestUrl.
                    requestStops();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != urlConn) {
                    }
                }
            }
        }.start();

    }

    public void requestStops() {
        new Thread() {
            @Override
            public void run() {
                openConnection();
                try {
                    InputStream is = urlConn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferReader = new BufferedReader(isr);
                    String inputLine = "";
                    String body = "";
                    while ((inputLine = bufferReader.readLine()) != null) {
                        body += (inputLine + "\n");
                    }
                    // Passing the body through Message.obj hands it to stopsHandler on the main
                    // thread, where the intent can be started.
                    Message mg = Message.obtain();
                    mg.obj = body;
                    stopsHandler.sendMessage(mg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != urlConn) {
                        // Releases the stop-list connection once the body has been read or reading
                        // has failed.
                        urlConn.disconnect();
                    }
                }
            }
        }.start();

    }

    /**
     * Builds a fresh urlConn from the current value of requestUrl. Errors here are only printed, so
     * callers rely on their own try around urlConn use.
     */
    private void openConnection() {
        try {
            URL url = new URL(requestUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 3000000 ms, which is 50 minutes.
            urlConn.setConnectTimeout(3000000);
            urlConn.setReadTimeout(3000000);
            urlConn.setDoInput(true); // 允许输入流，即允许下载
            urlConn.setUseCaches(false); // 不允许使用缓存
            urlConn.setRequestMethod("GET");
            // The Referer and a desktop browser User-Agent go with every request built by this
            // method.
            urlConn.setRequestProperty("Referer", "http://apps.eshimin.com/traffic/pages/gjc/bus.jsp");
            urlConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
            urlConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the entered line number and starts the line lookup
     */
    public void sendMessage(View view) {
        // content keeps "par" only if encoding throws; with UTF-8 it becomes the URL-encoded 路
        // suffix.
        String content="par";

        try {
            content = URLEncoder.encode("路","UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String message = searchInput.getText().toString().trim();
        // Blank input only queues the prompt toast; no request is made.
        if (message.length() < 1) {
            Message mg = Message.obtain();
            mg.obj = "请输入线路";
            toastHandler.sendMessage(mg);
        }
        else {
            // Only all-digit input starts a lookup; anything else, such as "机场五线", gets no toast
            // and no request.
            if (message.matches("[0-9]+")) {
            Message mg = Message.obtain();
            mg.obj = "正在查询线路信息";
            toastHandler.sendMessage(mg);
            // For input "36", line_name becomes "36" followed by the encoded 路, and the
            // base-record URL is built from it.
            line_name=message+content;
            requestUrl = "http://apps.eshimin.com/traffic/gjc/getBusBase?name="+line_name;
            requestLineBase();
        }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Same AdView each time, relying on showBanner clearing bannerLayout first.
        AdBannerShow.showBanner(adView,bannerLayout);
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

}
