/*
 * Shows one of two bundled HTML documents in a WebView, chosen by the "key" extra, and copies each
 * page's title into a text view. The close button finishes the activity.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.media.R;

public class Info extends Activity {
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.sh.gj.R.layout.activity_info);
		WebView myWebView = findViewById(com.sh.gj.R.id.webView);
		// The bare R here is the imported androidx.media.R, so this id comes from that library,
		// while the other lookups name the app's R explicitly.
		titleView = findViewById(R.id.title);
		Button closeButton = findViewById(com.sh.gj.R.id.closeButton);
		Intent intent = getIntent();
		String msg = intent.getStringExtra("key");
		myWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d("ANDROID_LAB", "TITLE=");
				titleView.setText(title);
			}
		});
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in this same view before returning the superclass result.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		// A missing, empty or "yinsi" key shows the privacy page; any other value shows the user
		// agreement.
		if (msg == null || msg.length() == 0 || msg.equals("yinsi")) {
			myWebView.loadUrl("file:///android_asset/privacy.html");
		} else {
			myWebView.loadUrl("file:///android_asset/useragreement.html");
		}
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Info.this.finish();

			}
		});

	}
}
