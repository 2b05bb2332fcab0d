/*
 * Shows the privacy page bundled in the app's assets in a WebView, with a button that closes the
 * screen.
 */
package com.sh.gj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class PrivateProtocolActivity extends Activity {
    private WebView webView;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_protocol);

        webView = findViewById(R.id.webView);
        closeButton = findViewById(R.id.closeButton);

        webView.loadUrl("file:///android_asset/privacy.html");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
