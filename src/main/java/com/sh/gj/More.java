/*
 * Shows a standalone "more" screen with an update button that only shows a toast and a back
 * button. fangfa passes the clicked view and this window's decor view to entryIntent, which maps
 * one of five entry views to the screen it opens. It then starts that screen.
 */
package com.sh.gj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class More extends Activity
{
    Button checkUpdateButton;
    ImageButton backButton;
    //方法，当按钮被点击时执行
    public void fangfa(View v)
    {
        // The decor view is the root so that the id lookups search the whole window; a null result
        // means the view was not an entry and nothing starts.
        Intent intent = entryIntent(this, getWindow().getDecorView(), v);
        if (intent != null)
            startActivity(intent);
    }

    /**
     * The entry's screen, shared with the 更多 tab (MoreFragment); root holds the entries.
     */
    static Intent entryIntent(Context context, View root, View v)
    {
        Intent intent;
        // Matching is by identity against the views found under root; any other view returns null.
        if(v==root.findViewById(R.id.moreviewthree))
        {
            intent= new Intent(context, Notice.class);
        }
        else if(v==root.findViewById(R.id.moreviewfour))
        {
            intent= new Intent(context, Feedback.class);
        }
        else if(v==root.findViewById(R.id.moreviewfive))
        {
            intent= new Intent(context, Metro.class);
        }
        else if(v==root.findViewById(R.id.moreviewsix))
        {
            // The sixth and seventh entries open the same Info screen and differ only in the "key"
            // extra.
            intent= new Intent(context, Info.class);
            intent.putExtra("key","yonghu");
        }
        else if(v==root.findViewById(R.id.moreviewseven))
        {
            intent= new Intent(context, Info.class);
            intent.putExtra("key","yinsi");
        }
        else
            return null;

        return intent;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);




        checkUpdateButton=findViewById(R.id.updatebutton);
        checkUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast; no update check takes place.
                Toast.makeText(getApplicationContext() ,
                        "当前已经为最新版本",Toast.LENGTH_SHORT).show();
            }
        });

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

}
