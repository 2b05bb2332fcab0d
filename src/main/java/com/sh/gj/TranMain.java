/*
 * Looks up a public-transit route between two typed stop names and hands the answer to the Scheme
 * activity. sousuo encodes the inputs and starts requestCandidates on a worker thread. That first
 * query's "type" and candidate lists decide the transit URL, which requestTransit fetches on a
 * second thread. Both threads share the requestUrl and urlConn fields: each path writes requestUrl
 * just before openConnection reads it. Results and failure text reach the main thread through
 * resultHandler, which always opens Scheme, while toastHandler only shows short notices.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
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
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranMain extends Activity {

    String tran_time_text;
    ImageButton btn_switch;
    RadioButton time_is_short;
    RadioButton less_transfer;
    CheckBox not_take_metro;
    TextView from_name;
    TextView to_name;
    TextView tran_time;
    /**
     * Hold the stop names. After sousuo they carry the percent-encoded text that is spliced into
     * request URLs, while the swap button leaves raw text in them.
     */
    String from_name_text = "";
    String to_name_text = "";
    Button btn_search;
    /**
     * Shared by both worker threads. Each successful openConnection call replaces it, so it refers
     * to the latest connection built.
     */
    HttpURLConnection urlConn = null;
    JSONArray originArray;//起点
    JSONArray destinationArray;//终点
    JSONObject originObject;
    JSONObject destinationObject;
    String originName;
    String destinationName;
    /**
     * Coordinates are kept as the strings read from the response and inserted into the URL
     * unchanged.
     */
    String lngOrigin;
    String latOrigin;
    String lngDestination;
    String latDestination;
    ImageButton real_btn_back;
    /**
     * Value of the first response's "type" key; only "2" is tested for.
     */
    String type;
    /**
     * Read by openConnection. Every request path in this class assigns it just before opening a
     * connection.
     */
    String requestUrl;
    //百度广告
    AdView adView;
    RelativeLayout bannerLayout;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tran_main);
        bannerLayout = findViewById(R.id.rLmain);
        String adPlaceId = "YOUR_AD_PLACE_ID";//百度广告id
        adView = new AdView(this, adPlaceId);//百度广告
        AdBannerShow.showBanner(adView, bannerLayout);
        real_btn_back = findViewById(R.id.real_btn_back);
        from_name = findViewById(R.id.from_name);
        to_name = findViewById(R.id.to_name);
        tran_time = findViewById(R.id.tran_time);
        btn_switch = findViewById(R.id.btn_switch);
        btn_search = findViewById(R.id.btn_search);
        time_is_short = findViewById(R.id.time_is_short);
        less_transfer = findViewById(R.id.less_transfer);
        not_take_metro = findViewById(R.id.not_take_metro);

        // Default query with fixed endpoints; sousuo overwrites it before calling
        // requestCandidates.
        requestUrl = "https://api.map.baidu.com/direction/v1?" +
                "mode=driving&origin=%E5%A4%96%E6%BB%A9&destination=%E4%B8%9C%E6%96%B9%E6%98%8E%E7%8F%A0&" +
                "region=%E4%B8%8A%E6%B5%B7&output=json&mcode=YOUR_MCODE;com.sh.gj" +
                "&ak=YOUR_BAIDU_AK";

        //点击切换按钮,切换站点
        btn_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Besides swapping the visible texts, this leaves raw, unencoded text in the
                    // two fields. That does no harm because sousuo re-reads and encodes both
                    // before use.
                    from_name_text = from_name.getText().toString().trim();
                    to_name_text = to_name.getText().toString().trim();
                    from_name.setText(to_name_text);
                    to_name.setText(from_name_text);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });

        real_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    //查询换乘信息
    public void sousuo(View view) {
        // Each field is trimmed, then percent-encoded as UTF-8, so "A B" becomes "A+B". If
        // encoding threw, the fields would keep their earlier contents for the check below.
        try {
            from_name_text = from_name.getText().toString().trim();
            from_name_text = URLEncoder.encode(from_name_text, "UTF-8");
            to_name_text = to_name.getText().toString().trim();
            to_name_text = URLEncoder.encode(to_name_text, "UTF-8");
            tran_time_text = tran_time.getText().toString().trim();
            tran_time_text = URLEncoder.encode(tran_time_text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked on the encoded text. Input of only spaces trims to "", has length 0, and gets
        // the prompt instead of a request.
        if (from_name_text.length() >= 1 && to_name_text.length() >= 1) {
            requestUrl = "https://api.map.baidu.com/direction/v1?mode=driving&origin=" + from_name_text + "&destination=" + to_name_text +
                    "&region=%E4%B8%8A%E6%B5%B7&output=json&mcode=YOUR_MCODE;com.sh.gj" +
                    "&ak=YOUR_BAIDU_AK";
            // Starts the background work and returns at once, so the toast below is posted while
            // the request is still running.
            requestCandidates();
            Message mg = Message.obtain();
            mg.obj = "正在查询换乘信息......";
            toastHandler.sendMessage(mg);
        } else {
            Message mg = Message.obtain();
            mg.obj = "请输入站点名称";
            toastHandler.sendMessage(mg);
        }
    }

    private void requestCandidates() {
        // Network work runs off the main thread; every outcome goes back through resultHandler.
        new Thread() {
            public void run() {
                openConnection();
                try {
                    InputStream is = urlConn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferReader = new BufferedReader(isr);
                    // Lines are joined with "\n" because readLine drops line ends, and the whole
                    // body is then parsed as one JSON object.
                    String inputLine = "", resultData = "";
                    while ((inputLine = bufferReader.readLine()) != null) {
                        resultData += inputLine + "\n";
                    }
                    JSONObject jsonObject = new JSONObject(resultData);
                    // A missing "type" key means no usable answer. A missing "result", "origin" or
                    // "destination" throws and reaches the catch below.
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONObject origin = result.getJSONObject("origin");//起点站名信息
                        JSONObject destination = result.getJSONObject("destination");//终点站名信息
                        //type为2时直接查询，否则根据候选站点进行二次查询
                        if ("2".equals(type)) {
                            //直接查询
                            requestUrl = "https://api.map.baidu.com/direction/v1?mode=transit" +
                                    "&origin=" + from_name_text + "&destination=" + to_name_text + "&" +
                                    "region=%E4%B8%8A%E6%B5%B7&output=json&mcode=" +
                                    "YOUR_MCODE;com.sh.gj" +
                                    "&ak=YOUR_BAIDU_AK";
                            // For type "2", the encoded user text is reused as-is in transit mode.
                            // requestUrl must be assigned first, because requestTransit's thread
                            // reads it through openConnection.
                            requestTransit();

                        } else if (origin.has("content") && destination.has("content")) {
                            //需要二次查询
                            originArray = origin.getJSONArray("content");
                            // This branch needs both "content" arrays. A response with only one of
                            // them falls through to the no-info message.
                            destinationArray = destination.getJSONArray("content");
                            // Uses the first candidate only; an empty array throws, which lands in
                            // the catch below.
                            originObject = originArray.getJSONObject(0);
                            destinationObject = destinationArray.getJSONObject(0);//取第一个候选站点
                            // A missing "location", "name", "lng" or "lat" key throws and is
                            // reported as no info by the catch below.
                            JSONObject originLocation = originObject.getJSONObject("location");
                            JSONObject destinationLocation = destinationObject.getJSONObject("location");//站点的经纬度
                            originName = originObject.getString("name");//站点的名字信息
                            lngOrigin = originLocation.getString("lng");//x坐标
                            latOrigin = originLocation.getString("lat");//Y坐标
                            destinationName = destinationObject.getString("name");//站点的名字信息
                            lngDestination = destinationLocation.getString("lng");//x坐标
                            latDestination = destinationLocation.getString("lat");//Y坐标

                            // Each point is sent as name|lat,lng, latitude first, though the
                            // response gives lng before lat. The names are percent-encoded.
                            requestUrl = "https://api.map.baidu.com/direction/v1?" +
                                    "mode=transit&origin=" + URLEncoder.encode(originName, "UTF-8") + "|" + latOrigin + "," + lngOrigin + "&" +
                                    "destination=" + URLEncoder.encode(destinationName, "UTF-8") + "|" + latDestination + "," + lngDestination + "&" +
                                    "region=%E4%B8%8A%E6%B5%B7&output=json&" +
                                    "mcode=YOUR_MCODE;com.sh.gj" +
                                    "&ak=YOUR_BAIDU_AK";
                            // This thread ends after starting requestTransit, which fetches the
                            // route on a new thread.
                            requestTransit();

                        } else {
                            //没有结果时把提示信息交给结果页
                            Message mg = Message.obtain();
                            mg.obj = "没有获取到任何信息";
                            // Failures go to resultHandler rather than toastHandler, so the Scheme
                            // page opens showing this text instead of a route.
                            resultHandler.sendMessage(mg);
                        }
                    } else {
                        //没有结果时把提示信息交给结果页
                        Message mg = Message.obtain();
                        mg.obj = "没有获取到任何信息";
                        resultHandler.sendMessage(mg);
                    }
                } catch (Exception e) {
                    // Catches network errors, JSON key or parse errors, and the exception thrown
                    // when urlConn is still null after a failed openConnection.
                    e.printStackTrace();
                    //失败时同样把提示信息交给结果页
                    Message mg = Message.obtain();
                    mg.obj = "没有获取到任何信息";
                    resultHandler.sendMessage(mg);
                } finally {
                    if (urlConn != null) {
                    }
                }
            }
        }.start();

    }

    /**
     * Uses the same reading loop as requestCandidates, but passes the body on unparsed, so Scheme
     * receives the raw JSON text as the "result" extra.
     */
    public void requestTransit() {
        new Thread() {
            public void run() {
                openConnection();
                try {
                    InputStream is = urlConn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferReader = new BufferedReader(isr);
                    String inputLine = "", resultData = "";
                    while ((inputLine = bufferReader.readLine()) != null) {
                        resultData += inputLine + "\n";
                    }
                    Message mg = Message.obtain();
                    mg.obj = resultData;
                    resultHandler.sendMessage(mg);
                } catch (Exception e) {
                    e.printStackTrace();
                    //失败时同样把提示信息交给结果页
                    Message mg = Message.obtain();
                    mg.obj = "没有获取到任何信息";
                    resultHandler.sendMessage(mg);
                } finally {
                    if (urlConn != null) {
                        // Runs whether reading succeeded or failed.
                        urlConn.disconnect();
                    }
                }
            }

        }.start();
    }

    private void openConnection() {
        try {

            // A malformed URL or I/O error here is only printed. urlConn then keeps its previous
            // value, which is null before the first call, so getInputStream throws in the caller.
            URL url = new URL(requestUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds: 3000000 ms is 3000 seconds, or 50 minutes.
            urlConn.setConnectTimeout(3000000);
            urlConn.setReadTimeout(3000000);
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("GET");
            urlConn.setRequestProperty("Referer", "http://apps.eshimin.com/traffic/pages/gjc/bus.jsp");
            urlConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
            urlConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * start an activity for results posted by worker threads. Every sender sets obj to a String.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            String result = msg.obj.toString();
            Intent intent = new Intent(TranMain.this, Scheme.class);
            intent.putExtra("result", result);
            startActivity(intent);
        }
    };
    /**
     * Bound to the main thread in the same way as resultHandler, so it can show toasts for
     * messages sent from any thread.
     */
    private Handler toastHandler = new Handler() {
        public void handleMessage(Message msg) {
            String text = msg.obj.toString();
            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the banner again each time the activity returns to the foreground, in addition to
        // the call in onCreate.
        AdBannerShow.showBanner(adView, bannerLayout);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent records the end of each foreground
        // session.
        MobclickAgent.onPause(this);
    }
}
