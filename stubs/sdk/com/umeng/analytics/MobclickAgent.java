// Stand-in for the analytics SDK (com.umeng.analytics.MobclickAgent). It contacts nothing: onResume and
// onPause record each page's session and its length in the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> started = new HashMap<>();

    public static void onResume(Context context) {
        started.put(context.getClass().getName(), System.currentTimeMillis());
    }

    public static void onPause(Context context) {
        Long start = started.remove(context.getClass().getName());
        if (start != null) {
            Log.i("MobclickAgent", context.getClass().getName() + " session " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
