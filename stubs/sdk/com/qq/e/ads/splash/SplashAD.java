// Stand-in for the ad SDK's splash ad (com.qq.e.ads.splash.SplashAD). It contacts nothing: it shows a
// plain placeholder ad in the container for five seconds, ticking each second, then dismisses; a tap
// on the skip view dismisses at once. A pos id that is not made of letters, digits and '_' gets no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    static final long SHOW_MS = 5000;
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> ext = new HashMap<>();
    private long left = SHOW_MS;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here, whereas the real SDK uses it as the time allowed for fetching
     * the ad.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (posId == null || !posId.matches("\\w+")) {
            listener.onNoAD(new AdError(4011, "no ad for pos id " + posId));
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextSize(32);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipView != null) {
            skipView.bringToFront();
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Every callback here fires synchronously before fetchAndShowIn returns; the real SDK
        // reports them only after fetching the ad.
        listener.onADLoaded(System.currentTimeMillis() + SHOW_MS);
        listener.onADPresent();
        listener.onADExposure();
        tick();
    }

    private void tick() {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
