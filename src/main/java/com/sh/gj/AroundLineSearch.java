/*
 * Shows a screen with a bottom ad banner, a fixed list of bus line labels and a back button that
 * closes the screen. onCreate builds the banner, fills the list from getListData and hands it to
 * an inner BaseAdapter, which inflates line_item rows and writes each entry's "xianlu" label into
 * the row's main_des text view. onResume rebinds the banner and, with onPause, reports the
 * activity's lifecycle to the Umeng analytics agent.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AroundLineSearch extends Activity {
    List<HashMap<String, Object>> lines;
    private ListViewAdapter mAdapter;
    ListView lineList;
    Button around_btn_search;
    ImageButton around_btn_back;
    RelativeLayout bannerLayout;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_line_search);
        bannerLayout = findViewById(R.id.rLmain);

        //百度广告
        String adPlaceId = "2871182";
        // The AdView is created once here and kept in adView so onResume can reattach the same
        // instance.
        adView = new AdView(this, adPlaceId);
        AdBannerShow.showBanner(adView,bannerLayout);

        lines = getListData();

        lineList = findViewById(R.id.line_list);
        // The adapter keeps a reference to this same list object, and the adapter itself is kept
        // in mAdapter.
        lineList.setAdapter(mAdapter = new ListViewAdapter(this, lines));

        around_btn_search=findViewById(R.id.around_btn_search);
        around_btn_back=findViewById(R.id.around_btn_back);
        around_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds one map per entry of the hard-coded name array, in array order, each with a single
     * "xianlu" key; for example "36" becomes "36路" and "机场五线" becomes "机场五线路".
     */
    public List<HashMap<String, Object>> getListData() {
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        String[] lineNames = {"01", "36", "48", "71", "253", "311","机场五线","沪莲专线","南新专线","沪朱专线"};

        for (int i = 0; i < lineNames.length; i++) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            String lineName=lineNames[i];
            String label = lineName + "路";
            hashMap.put("xianlu",label);
            data.add(hashMap);
         }
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the same AdView created in onCreate. This depends on showBanner clearing
        // bannerLayout first.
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

    class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private List<HashMap<String, Object>> mListData;

        public ListViewAdapter(Context context, List<HashMap<String, Object>> data) {
            mLayoutInflater = LayoutInflater.from(context);
            mListData = data;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows.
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
            // Rows are inflated only when the ListView offers no recycled view; the ViewHolder is
            // stored as the tag so recycled rows skip the findViewById lookup.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.line_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            if (null != convertView && convertView .getTag()instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // The cast assumes every "xianlu" value is a String, which getListData ensures.
                holder.main_des.setText((String) mListData.get(position).get("xianlu"));
            }
            return convertView;
        }

        /**
         * Only main_des is looked up in the constructor; root is kept, while seq, detail and
         * remark stay null for this row layout.
         */
        private class ViewHolder {
            public View root;
            public TextView seq;
            public TextView detail;
            public TextView remark;
            public TextView main_des;

            public ViewHolder(View root) {
                this.root = root;
                this.main_des = root.findViewById(R.id.main_des);
            }
        }
    }
}
