/*
 * Launch screen that decides whether to show a splash ad through the SplashAD SDK before opening
 * MainActivity. checkAndLoadAd reads userTag and iTag from "first_pref" and fetches an ad only
 * when both allow it; otherwise it opens MainActivity at once. When an ad runs, onADDismissed goes
 * through jumpToMain, where the canFinish flag lets dismissal, onPause and onResume agree on when
 * to leave. onNoAD waits until at least minDisplayMs has passed since the request before moving
 * on.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class Splash extends AppCompatActivity implements SplashADListener

{
  private SplashAD splashAd;
  private ViewGroup adContainer;
  private TextView skipView;
  /**
   * When true, leaving the splash also starts MainActivity.
   */
  private boolean showMain=true;
  /**
   * onResume and the first jumpToMain call set it to true, and onPause clears it.
   */
  public boolean canFinish=false;
  /**
   * Minimum time in milliseconds from the ad request before onNoAD moves on.
   */
  private int minDisplayMs=2000;
  private long fetchStartTime=0;
  /**
   * Bound to the main looper. onDestroy clears it so that a pending onNoAD runnable cannot start
   * MainActivity later.
   */
  private Handler mainHandler=new Handler(Looper.getMainLooper());
  /**
   * 优先使用 Intent 中传入的 posId，否则使用默认广告位ID
   */
  private String getPosId() {
    String posId = getIntent().getStringExtra("pos_id");
    // A missing or empty "pos_id" extra falls back to the default ad slot id.
    if (TextUtils.isEmpty(posId)) {
      // 未传入广告位ID时使用默认广告位ID
      posId = "YOUR_SPLASH_POS_ID";
    }
    return posId;
  }
  /**
   * 
   * @param activity  展示广告的activity
   * @param adContainer 展示广告的大容器
   * @param skipContainer 自定义的跳过按钮
   * @param posId 广告位ID
   * @param adListener 广告状态监听器
   * @param fetchDelay 拉取广告的超时时长
   */
  private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
      String posId, SplashADListener adListener, int fetchDelay) {
    // 记录开始请求广告时间，用于判断是否需要等待最小曝光时间
    fetchStartTime = System.currentTimeMillis();
    // 创建 SplashAD 实例
    splashAd = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
    // 拉取广告并展示在 adContainer 中
    splashAd.fetchAndShowIn(adContainer);
  }

  /**
   * 检查是否需要拉取广告，根据用户标记决定是否拉取
   */
  private void checkAndLoadAd() {
    SharedPreferences st = getSharedPreferences("first_pref",  MODE_PRIVATE);
    int agreedCount =(st.getInt("userTag", 0));
    // Both counters are written by MainActivity. An ad is fetched only after consent (userTag > 0)
    // and once iTag has passed 3, so the first few launches go straight to MainActivity.
    int launchCount=(st.getInt("iTag",0));

    // 只有当用户已同意且启动标记大于3时，才拉取广告
    if (agreedCount > 0&&launchCount>3) {
      // 拉取广告
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // This activity is passed as the listener, so the SDK calls back into the onAD and
          // onNoAD methods below.
          fetchSplashAD(Splash.this, adContainer, skipView, getPosId(), Splash.this, 0);
        }
      });
    } else {
      // 不需要拉取广告，直接跳转到主界面
      Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
      // Finishing removes the splash from the back stack, so back from MainActivity does not
      // return here.
      finish();
    }
  }

  /**
   * 第一次调用只做标记，之后的调用才跳转到主界面并关闭开屏页
   */

  private void jumpToMain() {
    // If dismissal arrives while the splash is in front, onResume has already set canFinish, so it
    // leaves at once. If it arrives while paused (for example after tapping the ad), the first
    // call only sets the flag, and the next onResume calls back in to leave.
    if (canFinish) {
      if(showMain) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
      }
      finish();
    } else {
      canFinish = true;
    }
  }

  @Override
  public void onADClicked() {
    Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAd.getExt() != null ? splashAd.getExt().get("clickUrl") : ""));
  }

  /** 倒计时回调，返回广告还将被展示的剩余时间。
   * @param millisUntilFinished  剩余的毫秒数
   */
  @Override
  public void onADTick(long millisUntilFinished) {
    Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
    if (skipView != null) {
      // Rounds the remaining milliseconds to whole seconds, for example 2600 gives 3. This runs
      // only when the custom skip view is in use.
      skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }
  }

  /**
   * 广告关闭
   */
  @Override
  public void onADDismissed() {
    Log.i("AD_DEMO", "SplashADDismissed");
    jumpToMain();
  }
  @Override
  public void onNoAD(AdError error) {
    Log.i(
        "AD_DEMO",
        String.format(
            "LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
    // 广告未展示时，根据已耗费的时间判断是否还需等待到最小展示时长
    long duration = System.currentTimeMillis() - fetchStartTime;
    // For example, a failure 500 ms after the request waits another 1500 ms, and one after 2000 ms
    // or more continues at once.
    long leftTime = duration > minDisplayMs ? 0 : minDisplayMs - duration;
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if(showMain) {
          startActivity(new Intent(Splash.this, MainActivity.class));
        }
        finish();
      }
    }, leftTime);
  }

  @Override
  public void onADPresent() {
    Log.i("AD_DEMO", "SplashADPresent");
  }


  @Override
  public void onADLoaded(long expireTimestamp) {
  }

  @Override
  /**
   * 广告曝光回调
   */
  public void onADExposure() {
    Log.i("AD_DEMO", "SplashADExposure");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    adContainer = this.findViewById(R.id.splash_container);

     // Without the "custom_skip_btn" extra, skipView stays null and null is passed to the SDK as
     // the skip view.
     boolean useCustomSkipView = getIntent().getBooleanExtra("custom_skip_btn", false);
     if (useCustomSkipView) {
    // 使用自定义的跳过按钮
    skipView = findViewById(R.id.skip_view);
    skipView.setVisibility(View.VISIBLE);
     }

    checkAndLoadAd();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Swallows the back key so the user cannot leave the splash with it.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode,event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing the flag makes an ad dismissal that arrives while paused wait for the next
    // onResume.
    canFinish = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (canFinish) {
      // Finishes a dismissal that came in while paused; after that the flag is set so a later
      // dismissal can leave at once.
      jumpToMain();
    }
    canFinish = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 移除所有回调
    mainHandler.removeCallbacksAndMessages(null);
  }


}
