/*
 * Shows a fixed remote activity page in a WebView and keeps all link navigation inside it, with
 * the Back key stepping through the page history before it leaves the screen.
 */
package com.sh.gj;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HuodongActivity extends Activity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_layout);
        webView = findViewById(R.id.wv_main);
        // The layout behind shows through while the page loads.
        webView.setBackgroundColor(Color.TRANSPARENT); //设置背景色
        // Enables JavaScript, DOM storage and multiple windows; wide viewport with overview mode
        // makes the page open zoomed out to fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        //设置网页
        webView.loadUrl("http://buy.bianxianmao.com/common/awardModel/ggk.html?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money");
        // Loading the URL in this view and returning true keeps every link inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        });
    }
    // 设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the activity only once the WebView has no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
