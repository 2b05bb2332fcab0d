/*
 * Hosts the three-tab main screen, where a TabLayout with custom tab views and a ViewPager are
 * kept in step by listeners in both directions. onCreate reads the userTag and iTag counters from
 * the "first_pref" preferences and passes the device id to DeviceRegistry, whose callback sets the
 * AppModeStore mode. It then raises iTag and either shows a consent dialog that cannot be escaped
 * (when userTag is 0) or requests runtime permissions. When the back key is pressed, launchCount
 * and the stored mode decide between a prebuilt AdDialog with a quit button and a
 * press-twice-to-exit toast.
 */
package com.sh.gj;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sh.gj.util.AppModeStore;
import com.sh.gj.util.DeviceRegistry;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Built in onCreate by showing and then hiding it, so its buttons exist when onKeyDown looks
     * them up.
     */
    Dialog exitDialog;
    ViewPager viewPager;
    /**
     * iTag as read after onCreate's increment. Above 3, it turns the back key into the exit
     * dialog.
     */
    int launchCount;
    /**
     * Copy of userTag, where 0 means the consent dialog has not been accepted yet.
     */
    int agreedCount;
    /**
     * Set from the "tag" extra; the value "ddd" opens the second tab.
     */
    String pageTag="y";
    /**
     * Indexes 0 to 2 must follow the order of tabTitles. The unselected array is the look
     * styleSelectedTab gives the current tab, and the selected array is the look
     * styleUnselectedTab gives the others.
     */
    private int[] selectedIcons = new int[]{R.drawable.zcselected, R.drawable.tmselected, R.drawable.qtselected};
    private int[] unselectedIcons = new int[]{R.drawable.zcunselected, R.drawable.tmunselected, R.drawable.qtunselected};
    private String uniqueId="aaaa";
    /**
     * iTag as read with a default of 2, used to count consented launches.
     */
    int tagLevel=0;

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {
        List<String> list = new ArrayList<>();
        // Collects only the permissions that are not granted yet; nothing is requested when all
        // are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (list.size() != 0) {
                String[] strArr = new String[list.size()];
                list.toArray(strArr);
                requestPermissions(strArr, 1024);
            }
        }
        if (list.size() != 0) {
            String[] strArr = new String[list.size()];
            list.toArray(strArr);
            requestPermissions(strArr, 1024);
        }
    }
    private List<String> tabTitles;


    /**
     * tab取消选中时，按标题设置其文字颜色和图标
     * @param tab
     */
    private void styleUnselectedTab(TabLayout.Tab tab) {
        // Needs the custom view from createTabView. The colour and icon are chosen by matching the
        // title text, so titles must stay equal to the strings in tabTitles.
        View tabView = tab.getCustomView();
        ImageView imvIcon = tabView.findViewById(R.id.imvIcon);
        TextView tvTitle = tabView.findViewById(R.id.tvTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.main_tab_selected));//设置文字颜色
        if(tvTitle.getText().toString().equals("实时公交")) {
            imvIcon.setImageResource(this.selectedIcons[0]);
        } else if(tvTitle.getText().toString().equals("换乘查询")) {
            imvIcon.setImageResource(this.selectedIcons[1]);
        } else if(tvTitle.getText().toString().equals("更多")) {
            imvIcon.setImageResource(this.selectedIcons[2]);
        }
       }
    /**
     * tab选中时，按标题设置其文字颜色和图标
     * @param tab
     */
    private void styleSelectedTab(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        ImageView imvIcon = tabView.findViewById(R.id.imvIcon);
        TextView tvTitle = tabView.findViewById(R.id.tvTitle);
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.main_tab_unselected));
        // Any title other than the first two gets the third icon.
        imvIcon.setImageResource(tvTitle.getText().toString().equals("实时公交") ? this.unselectedIcons[0] : (tvTitle.getText().toString().equals("换乘查询") ? this.unselectedIcons[1] : this.unselectedIcons[2]));
    }
    /**
     * position must be 0 to 2. Tab 0 is current at start, so it gets the current-tab colour and
     * icon; the other tabs keep the layout's text colour and the non-current icons.
     */
    public View createTabView(int position){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_views, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView imvIcon = view.findViewById(R.id.imvIcon);
        if (position==0){
            tvTitle.setTextColor(ContextCompat.getColor(this,R.color.main_tab_unselected));//默认颜色
            tvTitle.setText(tabTitles.get(position));
            imvIcon.setImageResource(this.unselectedIcons[position]);
        }else{
            tvTitle.setText(tabTitles.get(position));
            imvIcon.setImageResource(this.selectedIcons[position]);
        }
        return view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        SharedPreferences sp = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        agreedCount=(sp.getInt("userTag",0));
        uniqueId= DeviceRegistry.getUniqueId(this);
        tagLevel=(sp.getInt("iTag",2));
        // show() builds the dialog's views and hide() keeps them without tearing them down.
        exitDialog=new AdDialog(this);
        exitDialog.show();
        exitDialog.hide();

        DeviceRegistry.checkDeviceAllowed(uniqueId, new DeviceRegistry.Callback<Boolean>(){
            @Override
            public void onResult(Boolean isDeviceAllowed){
                // When allowed, mode 5 makes the back key show the exit dialog, and iTag is stored
                // as 4 so later reads of it exceed 3.
                if(isDeviceAllowed){
                    AppModeStore.getInstance().setMode(5);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("iTag", 4);
                    editor.apply();
                }else{
                    AppModeStore.getInstance().setMode(0);
                }
            }
        });
        // Runs only after consent. Starting from the default 2, the next launch stores 3 and the
        // one after stores 4, and from then on it stops because 4 is not ≤ 3.
        if(agreedCount>0) {
            if (tagLevel <= 3) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("iTag", ++tagLevel);
                editor.apply();
            }
        }

        // On first run the dialog ignores outside touches, and the key listener returns true,
        // which consumes every key including back. Only the two buttons can end it.
        if(agreedCount==0) {
            final Dialog dialog = new ContainerDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            dialog.show();
            // The text is assembled as xming, the privacy link, yu, the agreement link and then
            // quding. Each link opens Info with key "yinsi" or "yonghu".
            TextView userText = dialog.findViewById(R.id.text);
            SpannableString privacyLink = new SpannableString(getString(R.string.yinsi));
            SpannableString agreementLink = new SpannableString(getString(R.string.yonghu));
            privacyLink.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent;
                    intent = new Intent(MainActivity.this, Info.class);
                    intent.putExtra("key","yinsi");
                    startActivity(intent);
                }
            }, 0, privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementLink.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent;
                    intent = new Intent(MainActivity.this, Info.class);
                    intent.putExtra("key","yonghu");
                    startActivity(intent);
                }
            }, 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userText.setText(R.string.xming);
            userText.append(privacyLink);
            userText.append(getString(R.string.yu));
            userText.append(agreementLink);
            userText.append(getString(R.string.quding));
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
            userText.setMovementMethod(LinkMovementMethod.getInstance());

            Button close = dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Refusing closes the main screen, and userTag stays 0, so the dialog returns
                    // on the next launch.
                    finish();

                }
            });
            Button agreeButton = dialog.findViewById(R.id.isagree);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestRequiredPermissions();
                    }
                    // Persisting a non-zero userTag skips the dialog on later launches and starts
                    // the iTag count.
                    agreedCount++;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("userTag", agreedCount);
                    editor.apply();
                    dialog.dismiss();
                }
            });
        }
        else{
            requestRequiredPermissions();
        }

        // Reads iTag after the increment above, since apply() updates the in-memory preferences at
        // once. Before consent, iTag may never have been written, so this reads 0.
        launchCount=sp.getInt("iTag",0);
        Intent intent=getIntent();
        if(intent.getStringExtra("tag")!=null) {
            pageTag = intent.getStringExtra("tag");
        }
        tabTitles = new ArrayList<String>();
        tabTitles.add("实时公交");
        tabTitles.add("换乘查询");
        tabTitles.add("更多");
        //获取tablayout
        TabLayout tabLayout = findViewById(R.id.mainTabLayout);

        //创建三个tab
        for (int i = 0; i < 3; i++)
        {
            // Three tabs are created to match tabTitles and both icon arrays; the pager adapter is
            // then sized from the tab count.
            TabLayout.Tab tabAt = tabLayout.newTab();
            View inflationView = createTabView(i);
            tabAt.setCustomView(inflationView);
            //将tab添加到TabLayout中
            tabLayout.addTab(tabAt);

        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //获取viewpager
        viewPager = findViewById(R.id.mainViewPager);
        //创建adapter
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabPagerAdapter);
        // Pager swipes update the selected tab, and the listener below moves the pager when a tab
        // is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps all three pages alive while any one of them is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                styleUnselectedTab(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition());//选中item
                styleSelectedTab(tab);
            }
        });

        if(pageTag.equals("ddd")){
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }
    }
    /**
     * 事件捕获方法
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first event of a back press is handled, so auto-repeat while the key is held is
        // passed on.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // Shows the exit dialog on the fourth and later consented launches, or when the device
            // check set mode 5.
            if(launchCount>3||AppModeStore.getInstance().getMode()==5){
                exitDialog.show();
                Button enter=exitDialog.findViewById(R.id.enter);
                Button back=exitDialog.findViewById(R.id.back);
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quit button ends the whole process, not just this activity.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns to the app and replaces the dismissed dialog with a new prebuilt
                        // hidden one for the next back press.
                        exitDialog.dismiss();
                        exitDialog=new AdDialog(MainActivity.this);
                        exitDialog.show();
                        exitDialog.hide();
                    }
                });
            }else {
                // A second press within 1500 ms of the toast finishes the activity; otherwise the
                // toast shows again and the timer restarts.
                if ((System.currentTimeMillis() - lastBackPressTime) > 1500)
                {
                    Toast.makeText(MainActivity.this, "再次点击返回键退出",
                            Toast.LENGTH_SHORT).show();
                    // 保存本次点击的时间，用于判断是否在1.5秒内再次点击
                    lastBackPressTime = System.currentTimeMillis();
                    Log.i("---","jin ru if zhong");
                }
                else
                {
                    finish();
                }

            }
            Log.i("--s-","jin ru else zhong");
            // Both branches consume the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause()
    {
        super.onPause();
    }
    public void onResume()
    {
        super.onResume();
    }
    protected void onDestroy()
    {
        // The hidden exit dialog is created in onCreate and kept until the activity goes.
        exitDialog.dismiss();
        super.onDestroy();
    }
}
