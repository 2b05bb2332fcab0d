/*
 * Attaches a given AdView to a RelativeLayout as a full-width banner pinned to the layout's
 * bottom, after giving it a listener that logs switch, show, ready and failure events and ignores
 * clicks.
 */
package com.sh.gj;

import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * 百度广告展示类，通过调用showBanner方法，可以在设定的RelativeLayout上绑定AdView控件
 */

public class AdBannerShow {
    /**
     * 广告View绑定方法，该方法内含定义了一个广告回调函数listener
     * 可以在其中加入自己的处理，比如弹出广告刷新成功提示等
     * @param adView  已创建的AdView
     * @param view 需要绑定AdView的元件
     */
    static void showBanner(AdView adView, RelativeLayout view){

        // 设置持有该广告的listener，以监听广告发生的各种事件
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                // 广告请求失败的回调
                Log.w("", "onAdFailed " + reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                // 广告被用户点击的回调处理
            }
        });
        // MATCH_PARENT width and WRAP_CONTENT height make the banner span the layout and take only
        // the ad's own height.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 广告显示在屏幕底端
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Clearing the layout first lets callers pass the same AdView again, as the activities'
        // onResume does, since addView throws for a child that still has a parent.
        view.removeAllViews();
        view.addView(adView, rllp);
    }
}
