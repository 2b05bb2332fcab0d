/*
 * Shows a fixed list of notices, each with a text and a date, in a ListView. buildNoticeList packs
 * each pair into a map under the keys "notice" and "date". The inner NoticeAdapter reads those
 * keys back to fill rows that are recycled through a ViewHolder. A back button closes the screen.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Notice extends Activity
{
    List<HashMap<String, Object>> notices;
    ListView noticeList;
    ImageButton backButton;

    //生成公告列表数据
    public List<HashMap<String, Object>> buildNoticeList()
    {
        List<HashMap<String, Object>> noticeList = new ArrayList<HashMap<String, Object>>();
        // Slots 0 to 2 hold notice texts and slots 3 to 5 hold their dates, so text j pairs with
        // date j+3.
        String[] noticeFields =new String[6];
            /*公告内容*/
        noticeFields[0] = "iOS版新增出行路径规划功能,地图是离线数据";
        noticeFields[1] = "新增24条巴士公交实时公交查询线路";
        noticeFields[2] = "新增54条浦东公交实时公交查询线路";
            //公告日期
        noticeFields[3] = "2020-03-25";
        noticeFields[4] = "2020-10-29";
        noticeFields[5] = "2020-10-29";
            //列表大小
            for(int j=0; j < 3; j++) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // The loop bound of 3 must match the number of texts; j+3 reaches slot 5 at most.
                String notice=noticeFields[j];
               String date=noticeFields[j+3];
                // These keys must match the ones getView reads.
                hashMap.put("notice", notice);
                hashMap.put("date", date);
                noticeList.add(hashMap);
            }

        return noticeList;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice);
        notices=buildNoticeList();
        noticeList=findViewById(R.id.noticeview);
        noticeList.setAdapter(new NoticeAdapter(this, notices));
        backButton=findViewById(R.id.fanhuiweizhi);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    public void onPause()
    {
        super.onPause();
    }
    public void onResume()
    {
        super.onResume();
    }
    class NoticeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private List<HashMap<String, Object>> notices;
        //构造方法
        public NoticeAdapter(Context context,
                              List<HashMap<String, Object>> items) {
            this.inflater = LayoutInflater.from(context);
            notices = items;
        }
        public int getCount() {
            // A null list is treated as empty, so no rows show.
            return notices == null ? 0 : notices.size();
        }
        //获取项
        public Object getItem(int position) {
            // With a null list, an Integer 0 is returned instead of a map.
            return notices == null ? 0 : notices.get(position);
        }
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is given. attachToRoot is false because
            // the ListView adds the row itself, and the holder is stored in the row's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.noticeitem, parent,
                        false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Both new and recycled rows are filled again on every call, so a reused row never
            // keeps old text.
            if (convertView != null
                    && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();

                // The map values must be Strings, or this cast fails.
                holder.noticeText.setText((String) notices
                        .get(position).get("notice"));
                holder.dateText.setText((String) notices.get(position).get(
                        "date"));
            }
            return convertView;
        }
        /**
         * Looks up the two TextViews once per inflated row, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public TextView noticeText, dateText;
            public ViewHolder(View convertView) {
                noticeText = convertView
                        .findViewById(R.id.noticeid);
                dateText = convertView
                        .findViewById(R.id.noticedateid);
            }
        }
    }

}
