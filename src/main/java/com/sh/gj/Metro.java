/*
 * Shows the metro map layout and finishes when the fanhuiweizhi view is tapped, returning to
 * whichever screen started it.
 */
package com.sh.gj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The metro map, with a back button.
 */
public class Metro extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metro);
        findViewById(R.id.fanhuiweizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
