/*
 * Shows a list of transit route options parsed from a JSON string passed in the "result" extra,
 * with a back button that closes the screen. getListData walks result.routes, takes the first
 * scheme of each route and builds one row map holding a circled sequence mark under "xuhao" and
 * the chained vehicle names of its type "3" steps under "name". An inner BaseAdapter inflates
 * tran_scheme_item rows and writes those two values into the seq and detail views.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scheme extends Activity {
    List<HashMap<String, Object>> schemes;
    private ListViewAdapter mAdapter;
    ListView schemeList;
    ImageButton btn_back;
    String message = null;
    int mExpandedMenuPos = -1;
    EditText sousuojieguo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tran_scheme);
        btn_back = findViewById(R.id.btn_back);
        sousuojieguo = findViewById(R.id.sousuojieguo);
        // If this extra is not valid JSON, getListData catches the JSONException and the list
        // holds whatever rows were built before the failure.
        message = getIntent().getStringExtra("result");
        schemes = getListData();

        schemeList = findViewById(R.id.scheme_list);
        schemeList.setAdapter(mAdapter = new ListViewAdapter(this, schemes));

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Expected shape is result.routes[i].scheme[0].steps[q][0], each step having stepInstruction
     * and type; a JSONException at any point stops parsing and keeps the rows already added.
     */
    public List<HashMap<String, Object>> getListData() {
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject result = jsonObject.getJSONObject("result");
            JSONArray routes = result.getJSONArray("routes");
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                JSONArray routeSchemes = route.getJSONArray("scheme");
                // Only the first scheme of each route is shown.
                JSONObject scheme = routeSchemes.getJSONObject(0);
                JSONArray steps = scheme.getJSONArray("steps");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                String s = null;

                // Indices 0 to 8 get ① to ⑨; from the tenth route on, s stays null.
                switch (i) {
                    case 0:
                        s = "①";
                        break;
                    case 1:
                        s = "②";
                        break;
                    case 2:
                        s = "③";
                        break;
                    case 3:
                        s = "④";
                        break;
                    case 4:
                        s = "⑤";
                        break;
                    case 5:
                        s = "⑥";
                        break;
                    case 6:
                        s = "⑦";
                        break;
                    case 7:
                        s = "⑧";
                        break;
                    case 8:
                        s = "⑨";
                        break;

                }
                hashMap.put("xuhao", s);
                String name = "";
                for (int q = 0; q < steps.length(); q++) {
                    JSONArray stepArray = steps.getJSONArray(q);
                    JSONObject step = stepArray.getJSONObject(0);
                    // stepInstruction and the vehicle's stop_num, start_name and end_name must all
                    // be present, since getString throws otherwise, but only the vehicle name is
                    // used.
                    String stepInstruction = step.getString("stepInstruction");
                    String type = step.getString("type");
                    // Only steps of type "3" add names; other step types are skipped.
                    if ("3".equals(type)) {
                        JSONObject vehicle = step.getJSONObject("vehicle");
                        String vehicleName = vehicle.getString("name");
                        String stop_num = vehicle.getString("stop_num");
                        String start_name = vehicle.getString("start_name");
                        String end_name = vehicle.getString("end_name");
                        // The == compares references; name still holds the same "" literal until
                        // first assigned, so the first type-3 vehicle starts the chain.
                        if (name == "") {
                            name = vehicleName;
                        } else {
                            // Later vehicles are appended with → only when their step is neither
                            // the first nor the last; e.g. for steps walk, bus A, bus B, bus C the
                            // name is A→B, as C in the last step is dropped.
                            if (q > 0 && q < steps.length() - 1) {
                                name = name + "→" + vehicleName;
                            }
                        }
                    }
                }
                hashMap.put("name", name);
                data.add(hashMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private List<HashMap<String, Object>> mListData;

        public ListViewAdapter(Context context, List<HashMap<String, Object>> data) {
            mLayoutInflater = LayoutInflater.from(context);
            mListData = data;
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData == null ? 0 : mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the ViewHolder stored as the tag, avoiding repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.tran_scheme_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            if (null != convertView && convertView.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // Both values are cast to String; xuhao is null past the ninth route.
                holder.seq.setText((String) mListData.get(position).get("xuhao"));
                holder.detail.setText((String) mListData.get(position).get("name"));

            }
            return convertView;
        }

        /**
         * Caches the seq, detail and remark views of one tran_scheme_item row.
         */
        private class ViewHolder {
            public View root;
            public TextView seq;
            public TextView detail;
            public TextView remark;

            public ViewHolder(View root) {
                this.root = root;
                this.seq = root.findViewById(R.id.seq);
                this.detail = root.findViewById(R.id.detail);
                this.remark = root.findViewById(R.id.remark);
            }
        }
    }


}
