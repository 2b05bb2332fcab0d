/*
 * Lists the lines saved in the local line_collection table, suggests lines from the buslines table
 * in a search box, and turns a pick from either into a stop lookup over HTTP. queryStops sends the
 * request with OkHttp, stopsHandler takes the body on the fragment's thread, parseStops splits it
 * into two stop lists, and DisplayMessageActivity starts while the host activity finishes. The
 * listeners first write lineId, lineName, direction, quickQueryFlag and retryFlag, which the
 * handler and the retry path read later. A star on each row inserts or deletes table rows, and a
 * full-width banner ad loads when a stored count or the app mode calls for it.
 */
package com.sh.gj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.sh.gj.util.AppModeStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the banner listener lets the banner built in ensureBanner report its events to the
 * logging callbacks further down.
 */
public class BusLineFragment extends Fragment implements UnifiedBannerADListener{
    /**
     * Taken from MainActivity's simple name, so the banner callbacks log under that tag rather
     * than this class's name.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Holds the banner view; it is found in onViewCreated from R.id.container.
     */
    FrameLayout adContainer;
    /**
     * The current banner and the position id it was built with; ensureBanner compares bannerPosId
     * with getBannerPosId to decide whether to reuse it.
     */
    UnifiedBannerView banner;
    String bannerPosId;



    /**
     * The search box; loadLineSuggestions gives it its adapter, so it must be found before that
     * call.
     */
    private AutoCompleteTextView searchInput;

    /**
     * Visible only when the saved-lines list has rows at setup.
     */
    TextView resultCountView;

    ListView lineList;
    /**
     * stopsHandler calls notifyDataSetChanged on it after every stop body, so it must exist before
     * a lookup can finish.
     */
    LineAdapter adapter;

    /**
     * The line picked by the last lookup, written by the search box or a list tap; stopsHandler
     * reads these fields, not the request, when it fills the stop screen's extras.
     */
    String lineId;
    String lineName;
    /**
     * collections holds what loadCollections returned; LineAdapter's constructor stores the same
     * list into displayedLines, so both names point at one list and a "removed" mark set through
     * one shows through the other.
     */
    List<HashMap<String, Object>> displayedLines,collections;
    /**
     * Created in onViewCreated; each database method here opens a database from it and closes it
     * again in its finally block.
     */
    BusDatabaseHelper dbHelper;
    Context context;
    /**
     * Seeded from the "iTag" preference in onViewCreated and checked there to decide on the
     * banner. Each lookup from the search box or a saved line starts it at 0; queryStops and the
     * stop handler set it to 1 before sending a request again.
     */
    int retryFlag;


    /**
     * A shared handle that each query or write reassigns and closes again in the same method.
     */
    SQLiteDatabase database = null;

    /**
     * Sent to the stop screen as "dir"; a list tap sets it from the row's direction_id, while a
     * search box pick passes "0" to queryStops and leaves this field as it was.
     */
    String direction = "0";
    /**
     * "0" marks a lookup from the search box. LineClickListener sets "1" so the stop screen gets a
     * "collectiontag" extra. A pick from the search box sets it back to "0".
     */
    String quickQueryFlag = "0";

    /**
     * Parses a getBusStop body into the extras DisplayMessageActivity reads ("list" and "list1").
     * Realtime hands its body over the same way.
     */
    static Bundle parseStops(String stops) throws JSONException {
        JSONObject jsonObject = new JSONObject(stops);

        //取出站点信息
        String zdmc, zdid;
        // The body must hold both lineResults0 and lineResults1, each with a stops array
        // whose items carry zdmc and id. A missing key or a body that isn't JSON throws
        // to the caller.
        JSONObject lineResult = jsonObject.getJSONObject("lineResults0");
        JSONArray stopsInfo = lineResult.getJSONArray("stops");
        // Each stop becomes a map of trimmed zdmc and zdid, in the order of the stops array; e.g.
        // {"zdmc":" A ","id":"7"} gives {zdmc=A, zdid=7}.
        List<Map<String, Object>> stopList0 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < stopsInfo.length(); i++) {
            Map<String, Object> stopItem = new HashMap<String, Object>();
            zdmc = stopsInfo.getJSONObject(i).getString("zdmc").trim();
            zdid = stopsInfo.getJSONObject(i).getString("id").trim();
            stopItem.put("zdmc", zdmc);
            stopItem.put("zdid", zdid);
            stopList0.add(stopItem);
        }

        // The same walk for the second direction, which ends up under "list1".
        JSONObject lineResult1 = jsonObject.getJSONObject("lineResults1");
        JSONArray stopsInfo1 = lineResult1.getJSONArray("stops");
        List<Map<String, Object>> stopList1 = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < stopsInfo1.length(); i++) {
            Map<String, Object> stopItem1 = new HashMap<String, Object>();
            zdmc = stopsInfo1.getJSONObject(i).getString("zdmc").trim();
            zdid = stopsInfo1.getJSONObject(i).getString("id").trim();
            stopItem1.put("zdmc", zdmc);
            stopItem1.put("zdid", zdid);
            stopList1.add(stopItem1);

        }

        Bundle data = new Bundle();
        // Each stop list is wrapped in an outer list of one element, so "list" holds [[stop maps]]
        // rather than the stop maps directly.
        ArrayList<ArrayList<Map<String, Object>>> dataList = new ArrayList<ArrayList<Map<String, Object>>>();
        ArrayList<ArrayList<Map<String, Object>>> dataList1 = new ArrayList<ArrayList<Map<String, Object>>>();

        dataList.add((ArrayList<Map<String, Object>>) stopList0);
        dataList1.add((ArrayList<Map<String, Object>>) stopList1);

        // The casts through the raw ArrayList get the lists of maps past putParcelableArrayList's
        // compile-time Parcelable bound.
        data.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) (ArrayList) dataList);
        data.putParcelableArrayList("list1", (ArrayList<? extends Parcelable>) (ArrayList) dataList1);
        return data;
    }

    /**
     * A Handler built without a looper argument uses the looper of the thread that creates the
     * fragment, so the launch and the list refresh run there and not on OkHttp's worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler stopsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String stops = (String) msg.obj;
            try {

                // On success the stop screen starts with both directions and the picked line, and
                // the host activity finishes so it is gone from the back stack.
                Intent intent = new Intent(getActivity(), DisplayMessageActivity.class);
                intent.putExtras(parseStops(stops));
                intent.putExtra("dir", direction); //站点方向标记
                intent.putExtra("line_id", lineId);
                intent.putExtra("lineName", lineName);
                if(!quickQueryFlag.equals("0")){//不为0证明是来自收藏的跳转数据
                    intent.putExtra("collectiontag", quickQueryFlag);
                }
                startActivity(intent);
                getActivity().finish();
            } catch (Exception ex) {
                ex.printStackTrace();

                // A parse or launch failure sends the lookup again once, with retryFlag set to 1.
                if (retryFlag == 0) {
                    retryFlag = 1;
                    queryStops(lineName, lineId, direction);
                }
            }

            // Runs after the launch and after the retry path alike, redrawing the saved-lines
            // list.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Sends the stop lookup asynchronously; a readable body goes to stopsHandler, and a failed
     * request is sent once more while retryFlag is 0.
     */
    public void queryStops(String lineName, String lineId, String direction) {

        Log.i("TAG", lineName);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, to 5 seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();

        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://xxbs.sh.gov.cn/weixinpage/HandlerBus.ashx").newBuilder();
        urlBuilder.port(8080);
        urlBuilder.addQueryParameter("action", "Two");
        urlBuilder.addQueryParameter("name", lineName);
        urlBuilder.addQueryParameter("lineid", lineId);

        Log.e("url", urlBuilder.build().toString());

        Call call;

        if (retryFlag == 0) {
            // Either branch sends a GET to getBusStop with name and lineid in the query string and
            // a desktop browser User-Agent in place of OkHttp's own.
            call = okHttpClient.newCall(new Request.Builder().url("http://apps.eshimin.com/traffic/gjc/getBusStop?name=" + lineName + "&lineid=" + lineId)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36")
                    .build());
        } else {
            call = okHttpClient.newCall(new Request.Builder().url("http://apps.eshimin.com/traffic/gjc/getBusStop?name=" + lineName + "&lineid=" + lineId)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36")
                    .build());
        }

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why the
        // body is handed to stopsHandler instead of touching views here.
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                Log.e("TAG", "请求成功");
                try {
                    // string() reads the whole body; OkHttp calls onResponse for any HTTP status,
                    // so an error page also reaches the handler and fails there in parseStops.
                    String stops = response.body().string();

                    Message stopsMsg = Message.obtain();
                    stopsMsg.obj = stops;
                    stopsHandler.sendMessage(stopsMsg);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("TAG", ex.toString());
                    // A body that can't be read counts as a failed request.
                    onFailure(call, new IOException(ex));
                }
            }

            @Override
            public void onFailure(Call call, IOException ex)// 访问不成功
            {
                Log.e("TAG", "请求失败");
                Log.e("TAG", ex.toString());

                // Retry once: the first failure flips retryFlag to 1 and resends, and a second
                // failure finds 1 and stops. This runs on the worker thread and writes the shared
                // field.
                if (retryFlag == 0) {
                    retryFlag = 1;
                    queryStops(lineName, lineId, "0");
                }

            }
        });


    }


    /**
     * Draws the saved lines, with a star on each row that saves the line to line_collection or
     * removes it.
     */
    private class LineAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public LineAdapter(Context context, List<HashMap<String, Object>> list) {
            inflater = LayoutInflater.from(context);
            // Writes the outer displayedLines field rather than a field of its own, so the list is
            // shared with the click listener.
            displayedLines = list;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list.
            return null == displayedLines ? 0 : displayedLines.size();
        }

        @Override
        public Object getItem(int position) {
            // For a null list this returns a boxed 0 instead of a row map.
            return null == displayedLines
                    ? 0
                    : displayedLines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // New row views get a ViewHolder tag and recycled ones keep theirs, so findViewById
            // runs once per row view.
            if (null == convertView) {
                //收藏fragment使用fragment_collection_item.xml
                convertView = inflater.inflate(R.layout.fragment_collection_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            if (null != convertView) {
                Object tag = convertView.getTag();
                if (tag instanceof ViewHolder) {
                    // The first text is line_name directly followed by start_end, e.g. "49" and
                    // "(A-B)" give "49(A-B)".
                    final ViewHolder holder = (ViewHolder) convertView.getTag();

                    //显示线路信息
                    holder.lineNameView.setText(
                            (String) displayedLines.get(position).get("line_name")
                                    + (String) displayedLines.get(position).get("start_end")
                    );
                    holder.lineTimeView.setText(
                            (String) displayedLines.get(position).get("line_time")
                    );

                    holder.lineIdView.setText(
                            (String) displayedLines.get(position).get("line_id")
                    );


                    // The icon follows the "removed" key: rows loaded from the table lack it and
                    // draw on, while a row un-saved here keeps the mark, so a recycled view draws
                    // it off.
                    holder.favoriteIcon.setImageDrawable(getResources().getDrawable(
                            displayedLines.get(position).containsKey("removed") ? R.mipmap.ic_favorites_off : R.mipmap.ic_favorites_on));

                    //处理点击事件

                    holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                        // These fields are set when the listener is built at bind time, so a click
                        // saves or deletes the row that was bound then.
                        final String lineId = (String) displayedLines.get(position).get("line_id");
                        final String lineName = (String) displayedLines.get(position).get("line_name");
                        final String lineTime = (String) displayedLines.get(position).get("line_time");
                        final String directionId = (String) displayedLines.get(position).get("direction_id");
                        final String startEnd = (String) displayedLines.get(position).get("start_end");



                        // The current state is read from the icon itself by comparing its
                        // drawable's constant state with the off drawable's.
                        @Override

                        public void onClick(View v) {

                            //判断当前图标状态
                            if (holder.favoriteIcon.getDrawable().getCurrent()
                                    .getConstantState()
                                    .equals(
                                            getResources()
                                                    .getDrawable(
                                                            R.mipmap.ic_favorites_off)
                                                    .getConstantState())) {


                                //不处于收藏状态

                                holder.favoriteIcon.setImageDrawable(
                                        getResources().getDrawable(R.mipmap.ic_favorites_on));
                                // Dropping the mark keeps the icon on when the row is rebound.
                                displayedLines.get(position).remove("removed");

                                // Saving inserts a new line_collection row from the captured values.
                                try {
                                    database = dbHelper.getWritableDatabase();
                                    String sql = "INSERT INTO line_collection(line_name, line_time,line_id,direction_id,start_end)"
                                            + " values(?,?,?,?,?)";
                                    // The five captured values go in as bound arguments; on a
                                    // failure the stack trace is printed and no toast shows.
                                    Object[] obj = {lineName, lineTime, lineId, directionId, startEnd};
                                    database.execSQL(sql, obj);
                                    Toast.makeText(getContext(), "已加入收藏！", Toast.LENGTH_SHORT).show();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    database.close();
                                }

                            } else {

                                //处于收藏状态

                                holder.favoriteIcon.setImageDrawable(
                                        getResources().getDrawable(R.mipmap.ic_favorites_off)
                                );
                                displayedLines.get(position).put("removed", true);

                                try {
                                    database = dbHelper.getWritableDatabase();

                                    // Every row of this line and direction is deleted, also one saved
                                    // again from this row with a new id. The row stays in the list,
                                    // marked "removed" so that it is drawn with its icon switched off.
                                    database.delete("line_collection","line_id=? and direction_id=?",new String[]{lineId, directionId});
                                    Toast.makeText(getContext(), "已取消收藏！", Toast.LENGTH_SHORT).show();


                                    if(lineList.getCount()==0){
                                        resultCountView.setVisibility(View.GONE);
                                    }

                                } catch (Exception ex) {

                                } finally {
                                    database.close();
                                }
                            }
                        }

                    });
                }
            }
            return convertView;
        }


        /**
         * Caches the four views of one fragment_collection_item row.
         */
        private class ViewHolder {
            public TextView lineNameView;
            public TextView lineTimeView;
            public TextView lineIdView;
            public ImageView favoriteIcon;
            public ViewHolder(View v) {
                lineNameView = v.findViewById(R.id.line_name);
                lineTimeView = v.findViewById(R.id.line_time);
                lineIdView = v.findViewById(R.id.line_id);
                favoriteIcon = v.findViewById(R.id.line_favorite_ic);
            }
        }

    }
    /**
     * Copies the tapped row's line, name and direction into the shared fields before the lookup,
     * because stopsHandler builds the stop screen from those fields.
     */
    private class LineClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            //加速查询乘车方向
            lineId = (String) displayedLines.get(position).get("line_id");
            lineName = (String) displayedLines.get(position).get("line_name");
            direction = (String) displayedLines.get(position).get("direction_id");
            quickQueryFlag = "1";
            retryFlag = 0;
            Toast.makeText(getContext(), "加速查询中...！", Toast.LENGTH_LONG).show();
            queryStops(lineName, lineId, direction);

        }

    }

    /**
     * Reads every line_collection row into a map of its six columns as strings, row id included;
     * after an error it returns the rows read so far, or none if the open failed.
     */
    public List<HashMap<String, Object>> loadCollections() {
        List<HashMap<String, Object>> lines = new ArrayList<>();

        // 查询line_collection表里面所有数据
        try {
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(
                    "select * from line_collection",
                    null);
            while (cursor.moveToNext()) {
                HashMap<String, Object> item = new HashMap<>();

                //直接查询的数据被放在map里
                String _id = cursor.getString(cursor.getColumnIndex("id"));
                String line_name = cursor.getString(cursor
                        .getColumnIndex("line_name"));
                String line_time = cursor.getString(cursor
                        .getColumnIndex("line_time"));
                String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
                String direction_id = cursor.getString(cursor.getColumnIndex("direction_id"));
                String start_end = cursor.getString(cursor.getColumnIndex("start_end"));


                item.put("id", _id);
                item.put("line_name", line_name);
                item.put("line_time", line_time);
                item.put("line_id", line_id);
                item.put("direction_id", direction_id);
                item.put("start_end", start_end);

                lines.add(item);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return lines;
    }
    /**
     * Loads name and id pairs from buslines rows with direction_id "0" and installs them as the
     * search box's suggestions; each suggestion row shows both, and the search listener reads them
     * back from those two text views.
     */
    public List<HashMap<String, String>> loadLineSuggestions() {
        List<HashMap<String, String>> lineData = new ArrayList<>();

        // 查询buslines表中direction_id为0的数据
        try {
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(
                    "select * from buslines where direction_id = ?",
                    new String[]{"0"});
            while (cursor.moveToNext()) {
                HashMap<String, String> item = new HashMap<>();
                String line_name = cursor.getString(cursor
                        .getColumnIndex("line_name"));
                String line_id = cursor.getString(cursor.getColumnIndex("line_id"));
                item.put("line_name", line_name);
                item.put("line_id", line_id);
                lineData.add(item);
            }
            cursor.close();

            //添加适配器
            SimpleAdapter suggestionAdapter=new SimpleAdapter(getContext(), lineData,R.layout.suggestion_list_item,
                    new String[]{"line_name","line_id"},
                    new int[]{R.id.textview_suggestion_name,R.id.textview_suggestion_id});

            searchInput.setAdapter(suggestionAdapter);
            suggestionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return lineData;
    }
    /**
     * Reuses the banner while the position id is unchanged; otherwise it removes and destroys the
     * old banner, then builds a new one added to adContainer at full width.
     */
    private UnifiedBannerView ensureBanner() {
        String posId = getBannerPosId();
        if (banner != null && bannerPosId.equals(posId)) {
            return banner;
        }
        if (banner != null) {
            adContainer.removeView(banner);
            banner.destroy();
        }
        bannerPosId = posId;
        banner = new UnifiedBannerView(getActivity(), bannerPosId, this);
        adContainer.addView(banner , createBannerParams());
        return banner;
    }
    /**
     * Full screen width, height width/6.4 rounded; e.g. a width of 1080 px gives 168.75, so 169
     * px.
     */
    private FrameLayout.LayoutParams createBannerParams() {

        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int w = screenSize.x;
        int h = Math.round(w/ 6.4f);
        return new FrameLayout.LayoutParams(w,h);
    }
    /**
     * Returns a fixed id; ensureBanner rebuilds the banner only when this value differs from
     * bannerPosId.
     */
    private String getBannerPosId() {
        return "YOUR_BANNER_POS_ID";
    }

        /**
         * The ad callbacks only write to the log; none changes the fragment's state.
         */
        @Override
        public void onADReceive() {
            Log.i(TAG, "onADReceive");
        }

        @Override
        public void onNoAD(AdError error)
        {
            // Logs the error code and message under its own tag instead of TAG.
            Log.e("666666", String.format(Locale.getDefault(),"onNoAD, error code: %d, error msg: %s",
                    error.getErrorCode(), error.getErrorMsg()));
        }
        @Override
        public void onADExposure() {
            Log.i(TAG, "onADExposure");
        }

        @Override
        public void onADClosed() {
            Log.i(TAG, "onADClosed");
        }

        @Override
        public void onADClicked() {
            Log.i(TAG, "onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            Log.i(TAG, "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            Log.i(TAG, "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            Log.i(TAG, "onADCloseOverlay");
        }


    /**
     * Only inflates fragment_collection; every view lookup and listener waits for onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    /**
     * Order matters here: searchInput is found before loadLineSuggestions, dbHelper is created
     * before any database call, and the adapter exists before a lookup can reach stopsHandler.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        retryFlag=sharedPreferences.getInt("iTag", 0);
        adContainer = view.findViewById(R.id.container);
        LinearLayout inputLayout = view.findViewById(R.id.inputLayout_collection);
        searchInput = view.findViewById(R.id.searchText_collection);

        // The picked name and id come from the clicked row's two text views, not from the
        // adapter's data.
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getContext(),"正在查询......",Toast.LENGTH_LONG).show();
                TextView name = view.findViewById(R.id.textview_suggestion_name);
                TextView lineidView = view.findViewById(R.id.textview_suggestion_id);
                lineName = name.getText().toString();
                lineId = lineidView.getText().toString();
                searchInput.setText("");

                // 查询时候往数据库写入历史输入记录
                try {
                    // Each pick adds a row to line_searched, even for a line already there; a
                    // failed insert only prints and the lookup still goes ahead.
                    database = dbHelper.getWritableDatabase();
                    String sql = "INSERT INTO line_searched(line_name,line_id) values(?,?)";
                    Object[] obj = {lineName, lineId};
                    database.execSQL(sql, obj);

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    database.close();
                }
                quickQueryFlag = "0";
                retryFlag = 0;
                queryStops(lineName, lineId, "0");
            }
        });
        context = getContext();
        dbHelper = new BusDatabaseHelper(context);



        try {
            // An IOException from initDatabase is printed and setup carries on.
            dbHelper.initDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        resultCountView = view.findViewById(R.id.item_searched_success_count_collection);
        // Loaded once here; later saves and deletes through the star change the table and the row
        // marks, not the list's length.
        collections = loadCollections();
        lineList = view.findViewById(R.id.line_list_collection);
        // The nodata view shows whenever the adapter has no rows.
        lineList.setEmptyView(view.findViewById(R.id.nodata_collection));
        adapter = new LineAdapter(getContext(), collections);
        lineList.setAdapter(adapter);

        if (lineList.getCount() > 0) {
            resultCountView.setVisibility(View.VISIBLE);
        } else {
            resultCountView.setVisibility(View.GONE);
        }

        lineList.setOnItemClickListener(new LineClickListener());
        loadLineSuggestions();
        // The banner loads when the stored count exceeds 3 or the app mode is 5; e.g. iTag 4 shows
        // it, while 3 shows it only in mode 5.
        if (this.retryFlag>3||AppModeStore.getInstance().getMode() == 5){//iTag大于3或模式为5时显示广告
            ensureBanner().loadAD();
            banner.loadAD();
        }


    }


    /**
     * Only forwards to Fragment's own method.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
    }

}
