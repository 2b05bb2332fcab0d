/*
 * Shows the ordered stops of one bus line in one direction. The user can flip the direction, mark
 * the line and direction as a favourite in a local SQLite table, and tap a stop to fetch its
 * next-arrival estimate over HTTP. onCreate reads two stop lists from the launching Intent and
 * keeps them as forwardStops and reverseStops. It copies whichever one matches directionId into
 * stopList, the list the adapter renders. A stop tap sets selectedPosition, shows a loading toast
 * and starts requestArrival, whose background callbacks pass results through Handlers to the main
 * thread; those write arrivalInfo and refresh the adapter, which expands only the selected row.
 */
package com.sh.gj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayMessageActivity extends AppCompatActivity  {
	Context appContext;
	TextView lineTitle, routeTitle;
	ListView stopListView;
	/**
	 * Backing list of stopAdapter; direction changes clear and refill it in place, so the adapter
	 * keeps the same list reference throughout.
	 */
	List<HashMap<String, Object>> stopList;
	BusDatabaseHelper dbHelper;
	ImageView directionButton, backButton, favoriteButton;
	Intent launchIntent;
	LinearLayout promoLayout;
	String startEndLabel;
	String startStation, endStation, reverseStartStation, reverseEndStation;
	String intentLineName;
	/**
	 * directionId "0" selects the forward list and any other value selects the reverse list;
	 * together with lineId it keys rows in line_collection.
	 */
	String lastDirection, lineName, directionId = null, lineId = null;
	String arrivalUrl = null;
	/**
	 * Copies of the Intent's stop lists that stay intact while stopList is cleared and refilled.
	 */
	List<HashMap<String, Object>> forwardStops = null, reverseStops = null;
	/**
	 * Index in stopList of the expanded row, or -1 when no row is expanded.
	 */
	private int selectedPosition = -1;
	private StopListAdapter stopAdapter;
	/**
	 * Created by loadingHandler and cancelled by the result handlers; the loading message is
	 * queued before the request starts, so the same main looper handles it first.
	 */
	public Toast loadingToast;
	SQLiteDatabase database = null;
	//检测此app第几次启动
	private int launchTag;

	/**
	 * Receives the fallback text after both request attempts fail, then shows it in the selected
	 * row.
	 */
	private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            String info = msg.obj.toString();
            arrivalInfo = info;
            loadingToast.cancel();
            stopAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The icon goes in at index 0 of the horizontal toast layout so it sits left of the text, and
     * the toast is placed 800 pixels below the top edge.
     */
    private Handler loadingHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadingToast = Toast.makeText(getApplicationContext(), "正在查询车辆信息", Toast.LENGTH_SHORT);
            LinearLayout toastView = (LinearLayout) loadingToast.getView();
            toastView.setOrientation(LinearLayout.HORIZONTAL);
            ImageView loadingIcon = new ImageView(getApplicationContext());
            loadingIcon.setImageResource(R.drawable.loading);
            toastView.addView(loadingIcon, 0);
            loadingToast.setGravity(Gravity.TOP, 0, 800);
            loadingToast.show();
        }
    };
    /**
     * Text shown under the selected stop; all three handlers write it, and the adapter reads it
     * only for selectedPosition.
     */
    String arrivalInfo;
    /**
     * Describes only the first entry of "cars", using its "terminal", "stopdis" and "time" values;
     * time is divided by 60 with integer division, so "185" gives 3 minutes. Any failure, such as
     * an empty "cars" array or a non-numeric time, falls back to the waiting text.
     */
    private Handler arrivalHandler = new Handler() {
        public void handleMessage(Message msg) {
            String resultString = (String) msg.obj;
            try {
                JSONObject reader = new JSONObject(resultString);
                JSONArray cars = reader.getJSONArray("cars");
                String stopTime = cars.getJSONObject(0).getString("time").trim();
                String nextStop = cars.getJSONObject(0).getString("terminal").trim();
                String stopDelta = cars.getJSONObject(0).getString("stopdis").trim();
                arrivalInfo = nextStop + " 还有" + stopDelta + "站 约" + String.valueOf(Integer.parseInt(stopTime) / 60) + "分钟";
            } catch (Exception e) {
                e.printStackTrace();
                arrivalInfo = "等待发车";
            }
            loadingToast.cancel();
            stopAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Sets the favourite icon according to whether line_collection holds a row for the current
     * lineId and directionId, so callers must update directionId first. The icon set here is what
     * the favourite click handler later compares against to choose between insert and delete.
     */
    public void refreshFavoriteState() {
		try {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database.rawQuery("select * from line_collection where line_id = ? and direction_id = ?",
					new String[] { lineId, directionId });
			if (cursor.moveToFirst()) {
				favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.collectioned));
			} else {
				favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.collection));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * req 0 requests the first URL and req 1 the second; the call runs on an OkHttp background
	 * thread. A failed first attempt retries once with req 1, and a failed second attempt sends
	 * the waiting text to resultHandler. Any response body goes to arrivalHandler whatever its
	 * HTTP status; results travel through Handlers because views may only be touched on the main
	 * thread.
	 */
	public void requestArrival(final int req, String urlString, String urlString2) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect phase is bounded here; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);//定义超时时间
        OkHttpClient client = builder.build();
        Request.Builder reBuilder;
        if (req == 0) {
            reBuilder = new Request.Builder();
            reBuilder.url(urlString);
        } else {
            reBuilder = new Request.Builder();
            reBuilder.url(urlString2);
        }

        // removeHeader runs first so that addHeader leaves exactly one User-Agent value, a
        // desktop-browser string, on the request.
        reBuilder.removeHeader("User-Agent");
        reBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
        client.newCall(reBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "请求失败");
                if (req == 0) {
                    requestArrival(1, urlString, urlString2);
                } else {
                    String resultString = "等待发车";
                    Message msg = Message.obtain();
                    msg.obj = resultString;
                    resultHandler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Message msg = Message.obtain();
                    msg.obj = response.body().string();// 将收到的信息传给obj
                    arrivalHandler.sendMessage(msg);// 用Handler来动态更新UI
				}catch (Exception e){
                	e.printStackTrace();
                	// A body that can't be read counts as a failed request.
                	onFailure(call, new IOException(e));
				}
            }
        });
	}

		@Override
	public void onBackPressed() {
	    // Default back handling finishes this screen first; CLEAR_TOP then reuses an existing
	    // MainActivity in the task and closes any activities above it.
	    super.onBackPressed();
	    Intent intent = new Intent(DisplayMessageActivity.this, MainActivity.class);
	    //避免开启重复的activity
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_message);
		SharedPreferences share = getSharedPreferences("first_pref", Activity.MODE_PRIVATE);
		//本地获取启动次数
		launchTag = share.getInt("iTag",0);

		directionButton = findViewById(R.id.changeDirectionButton);
		backButton = findViewById(R.id.backMainButton);
		stopListView = findViewById(R.id.listViewStops);
		lineTitle = findViewById(R.id.textViewLine);
		favoriteButton = findViewById(R.id.collections);
		launchIntent = getIntent();
		intentLineName = launchIntent.getStringExtra("lineName");
		// Both extras are optional; when absent, directionId and lineId keep their null defaults.
		if ((launchIntent.getStringExtra("dir")) != null) {
			directionId = launchIntent.getStringExtra("dir");
			Log.e("dir的值是：", directionId);
		}
		if ((launchIntent.getStringExtra("line_id")) != null) {
			lineId = launchIntent.getStringExtra("line_id");
		}
		lineName = intentLineName;
		appContext = getApplicationContext();
		dbHelper = new BusDatabaseHelper(appContext);
		// Runs before the first query on line_collection in refreshFavoriteState; an IOException
		// is only logged.
		try {
			dbHelper.initDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		refreshFavoriteState();
		Bundle bundle = launchIntent.getExtras();
		// Each extra is a list whose first element is itself a stop list. stopList aliases the
		// forward source list, so forwardStops must be copied from it before stopList.clear()
		// below, or the forward stops would be lost.
		ArrayList list = bundle.getParcelableArrayList("list");
		forwardStops = new ArrayList<>();
		forwardStops.addAll((List) list.get(0));
		stopList = (List) list.get(0);
		ArrayList list1 = bundle.getParcelableArrayList("list1");
		reverseStops = new ArrayList<>();
		reverseStops.addAll((List) list1.get(0));

		routeTitle = findViewById(R.id.textViewRoute);
		// For the chosen direction, the first and last stop names of the opposite list are also
		// kept for the title after a toggle. An empty reverse list yields the literal text "null"
		// for both ends.
		if (directionId.equals("0")) {
            stopList.clear();
            stopList.addAll(forwardStops);
            startStation = forwardStops.get(0).get("zdmc").toString();
            endStation = forwardStops.get(forwardStops.size() - 1).get("zdmc").toString();
            if (reverseStops.isEmpty() == true) {
                reverseStartStation = "null";
                reverseEndStation = "null";
            } else {
                reverseStartStation = reverseStops.get(0).get("zdmc").toString();
                reverseEndStation = reverseStops.get(reverseStops.size() - 1).get("zdmc").toString();
            }
            stopAdapter = new StopListAdapter(DisplayMessageActivity.this, stopList);
            stopListView.setAdapter(stopAdapter);
        } else {
            stopList.clear();
            stopList.addAll(reverseStops);
            startStation = reverseStops.get(0).get("zdmc").toString();
            endStation = reverseStops.get(reverseStops.size() - 1).get("zdmc").toString();
            reverseStartStation = forwardStops.get(0).get("zdmc").toString();
            reverseEndStation = forwardStops.get(forwardStops.size() - 1).get("zdmc").toString();
            stopAdapter = new StopListAdapter(DisplayMessageActivity.this, stopList);
            stopListView.setAdapter(stopAdapter);
        }
		//收藏的label
		startEndLabel = "(" + startStation + "-" + endStation + ")";
		// Title reads start→end, using each end's "zdmc" value, the same value the adapter shows
		// as a row's name.
		routeTitle.setText(startStation + "→" + endStation);
		lineTitle.setText(lineName);
		stopListView.setOnItemClickListener(new StopItemClickListener());
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DisplayMessageActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		directionButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onClick(View v) {
				// directionId flips before refreshFavoriteState so the lookup uses the new
				// direction. stopList is refilled in place, so notifyDataSetChanged is enough.
				// selectedPosition resets to -1 because the old index would point at a different
				// stop in the other list.
				if (directionId.equals("0")) {
					directionId = "1";
					Log.e("进行到这里了","hehe");
					if (reverseStops.isEmpty() == true) {
						reverseStartStation = "null";
						reverseEndStation = "null";
					} else {
						reverseStartStation = reverseStops.get(0).get("zdmc").toString();
						reverseEndStation = reverseStops.get(reverseStops.size() - 1).get("zdmc").toString();
					}
					routeTitle.setText(reverseStartStation + "→" + reverseEndStation);
					startEndLabel = "(" + reverseStartStation + "-" + reverseEndStation + ")";
					refreshFavoriteState();
					stopList.clear();
					stopList.addAll(reverseStops);
					selectedPosition = -1;
					stopAdapter.notifyDataSetChanged();

				} else {
					directionId = "0";
					startStation = forwardStops.get(0).get("zdmc").toString();
					endStation = forwardStops.get(forwardStops.size() - 1).get("zdmc").toString();
					routeTitle.setText(startStation + "→" + endStation);
					startEndLabel = "(" + startStation + "-" + endStation + ")";
					refreshFavoriteState();
					startStation = forwardStops.get(0).get("zdmc").toString();
					stopList.clear();
					stopList.addAll(forwardStops);
					selectedPosition = -1;
					stopAdapter.notifyDataSetChanged();
				}
			}
		});
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon, not the table, decides the action. If the icon equals the
				// not-favourited drawable, a row is inserted with the fixed service time
				// 5:30-22:30 and the current startEndLabel; otherwise every row with this lineId
				// and directionId is deleted.
				if (favoriteButton.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.collection).getConstantState())) {
					favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.collectioned));
					try {
						database = dbHelper.getWritableDatabase();
						database.execSQL(
								"INSERT INTO line_collection(line_name,line_time,line_id,direction_id,start_end) values(?,?,?,?,?)",
								new String[] { lineName, "5:30-22:30", lineId, directionId, startEndLabel });
						Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// 关闭当前数据库
						database.close();
					}
				} else {
					favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.collection));
					try {
						database = dbHelper.getWritableDatabase();
								database.delete("line_collection", "line_id=? and direction_id = ?",
								 	new String[]{lineId, directionId});
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// 关闭当前数据库
						database.close();
					}
					Toast.makeText(getApplicationContext(), "已取消收藏！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// The promotion banner becomes visible only when the stored count exceeds 3, e.g. 4 or
		// more; otherwise it keeps its layout visibility.
		promoLayout = findViewById(R.id.promotion);
		if(launchTag > 3){
			promoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only delegates to the superclass, as onResume below does.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Tapping the expanded row collapses it without a request, while tapping any other row expands
	 * it and fetches that stop's arrival. lastDirection records the direction the request was made
	 * for.
	 */
	private class StopItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == selectedPosition) {
				selectedPosition = -1;
				stopAdapter.notifyDataSetChanged();
			} else {
				// The row's "zdid" value becomes the stopid parameter; both URLs are built from
				// identical parts, so the retry in requestArrival requests the same address.
				String stopId = stopList.get(position).get("zdid").toString();
				selectedPosition = position;
				lastDirection = directionId;
		        arrivalUrl = "http://apps.eshimin.com/traffic/gjc/getArriveBase?name="
                        + lineName + "&lineid=" + lineId + "&stopid=" + stopId
                        + "&direction=" + lastDirection;
		        String arrivalUrl2 = "http://apps.eshimin.com/traffic/gjc/getArriveBase?name=" +
                        lineName + "&lineid=" + lineId + "&stopid="
                        + stopId + "&direction=" + lastDirection;
		        Log.e("ss的值是：", arrivalUrl);
                Log.e("ss的值是：", stopId);
                Message msg = Message.obtain();
                msg.obj = "";
                loadingHandler.sendMessage(msg);
		        requestArrival(0, arrivalUrl, arrivalUrl2);

			}
		}
	}

	/**
	 * Renders the list passed in, which here is stopList itself, so edits to stopList appear after
	 * notifyDataSetChanged.
	 */
	private class StopListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<HashMap<String, Object>> stops;
		public StopListAdapter(Context context, List<HashMap<String, Object>> stops) {
			inflater = LayoutInflater.from(context);
			this.stops = stops;
		}
		@Override
		public int getCount() {
			// A null list counts as empty.
			return stops == null ? 0 : stops.size();
		}

		@Override
		public Object getItem(int position) {
			return stops == null ? 0 : stops.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SetTextI18n")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is offered and caches its child views in a
			// ViewHolder tag, so reused rows skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stop_list_item, parent, false);
				convertView.setTag(new ViewHolder(convertView));
			}
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// Numbering is 1-based: position 0 shows "1.".
				holder.indexText.setText(String.valueOf(position + 1) + ".");
				holder.stopNameText.setText((String) stops.get(position).get("zdmc"));
				// Only the selected row gets arrival text, green markers and a visible detail bar;
				// every other row is reset to the collapsed look, since a recycled view may still
				// carry the expanded state.
				if (position == selectedPosition)
					holder.arrivalText.setText(arrivalInfo);
				holder.topIcon.setImageResource(position == selectedPosition ? R.drawable.roundgreen : R.drawable.roundblack);
				holder.rowContainer.setBackgroundResource(
						position == selectedPosition ? R.drawable.top_rounded_green : R.drawable.top_rounded_white);
				holder.bottomIcon.setImageResource(position == selectedPosition ? R.drawable.pointerdown : R.drawable.pointerup);
				holder.detailView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
				holder.selectedMarker.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds one row's child views, looked up once when the row is inflated.
		 */
		private class ViewHolder {
			public LinearLayout rowContainer;
			public View detailView, selectedMarker;
			public TextView indexText, stopNameText, arrivalText;
			public ImageView topIcon, bottomIcon;
			public ViewHolder(View listItem) {
				indexText = listItem.findViewById(R.id.textViewIndexStopsItem);
				stopNameText = listItem.findViewById(R.id.textViewStopsItem);
				arrivalText = listItem.findViewById(R.id.textViewArrivalInfo);
				detailView = listItem.findViewById(R.id.stopDetailBar);
				topIcon = listItem.findViewById(R.id.imageViewStopRouteTop);
				bottomIcon = listItem.findViewById(R.id.imageViewStopRouteBottom);
				selectedMarker = listItem.findViewById(R.id.stopRoundMarker);
				rowContainer = listItem.findViewById(R.id.LinearLayoutStopsItem);
			}
		}
	}

}
