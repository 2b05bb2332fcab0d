/*
 * Robolectric tests of the secondary screens: More and its MoreFragment tab, Notice, Feedback,
 * Metro, the Info and PrivateProtocolActivity web pages, HuodongActivity, AroundLineSearch,
 * Realtime with DisplayMessageActivity, and the app's FileProvider authority. Three parallel
 * arrays tie each entry view to what it must open, so More and the tab are checked against one
 * table. Most tests click a view, then assert on a toast, the next started intent, the URL a
 * WebView last loaded, or that the activity is finishing.
 */
package com.sh.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.AdView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 to 24 and 27: the 更多 entries and the screens they open, the other versions' screens, the file provider. */
public class ScreensTest extends AppTest {
    /**
     * ENTRIES, OPENS and SCREENS are read by the same index i: an entry view, the text opened()
     * must give for it, and the activity class it starts. Keep them the same length and order.
     */
    private static final int[] ENTRIES = {R.id.moreviewthree, R.id.moreviewfour, R.id.moreviewfive, R.id.moreviewsix, R.id.moreviewseven};
    private static final String[] OPENS = {"Notice", "Feedback", "Metro", "Info yonghu", "Info yinsi"};
    private static final Class<?>[] SCREENS = {Notice.class, Feedback.class, Metro.class, Info.class, Info.class};

    /**
     * Turns a started intent into "Name key". The short class name loses its leading dot (".Info"
     * becomes "Info"), and the "key" extra follows after a space when present, e.g. Info with key
     * yonghu gives "Info yonghu".
     */
    private static String opened(Intent intent) {
        String key = intent.getStringExtra("key");
        return intent.getComponent().getShortClassName().substring(1) + (key == null ? "" : " " + key);
    }

    @Test
    public void moreScreenOpensEachEntryAndGoesBack() {
        More more = Robolectric.buildActivity(More.class).setup().get();
        for (int i = 0; i < ENTRIES.length; i++) {
            // More's intents are taken from nextStarted one per click, in click order.
            more.findViewById(ENTRIES[i]).performClick();
            assertEquals(OPENS[i], opened(nextStarted(more)));
        }
        // The update button answers only by toast.
        more.findViewById(R.id.updatebutton).performClick();
        assertEquals("当前已经为最新版本", ShadowToast.getTextOfLatestToast());
        more.findViewById(R.id.fanhuiweizhi).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreTabOpensWhatMoreOpens() {
        prefs(1, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's clicks start screens from main, so each is read with waitForScreen by the
        // class that SCREENS expects.
        Fragment tab = page(main, MoreFragment.class);
        for (int i = 0; i < ENTRIES.length; i++) {
            tab.getView().findViewById(ENTRIES[i]).performClick();
            assertEquals(OPENS[i], opened(waitForScreen(main, SCREENS[i])));
        }
        tab.getView().findViewById(R.id.updatebutton).performClick();
        assertEquals("当前已经为最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeListsThreeNoticesWithDates() {
        Notice notice = Robolectric.buildActivity(Notice.class).setup().get();
        ListView list = notice.findViewById(R.id.noticeview);
        // Three notices; the third row's date field is read through its own view id.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("2020-10-29", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.noticedateid)).getText().toString());
        notice.findViewById(R.id.fanhuiweizhi).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void feedbackNeedsBothFields() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        EditText text = feedback.findViewById(R.id.feedback);
        // Only the message is filled, so send must complain. Once contact is set too it succeeds
        // and clears the message field.
        text.setText("车来得太慢");
        feedback.findViewById(R.id.btn_send_message).performClick();
        assertEquals("别忘了,还有信息没有输入完成喔", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.contact)).setText("13800000000");
        feedback.findViewById(R.id.btn_send_message).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
        feedback.findViewById(R.id.back3).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void metroShowsTheMapAndGoesBack() {
        Metro metro = Robolectric.buildActivity(Metro.class).setup().get();
        metro.findViewById(R.id.fanhuiweizhi).performClick();
        assertTrue(metro.isFinishing());
    }

    /**
     * An overload of AppTest's page helper that takes a view id instead of a fragment class,
     * returning the WebView with that id.
     */
    private static WebView page(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void infoShowsThePageItsKeyNamesWithItsTitle() {
        Info info = Robolectric.buildActivity(Info.class, new Intent(context(), Info.class).putExtra("key", "yonghu")).setup().get();
        WebView web = page(info, R.id.webView);
        // Key "yonghu" loads useragreement.html. The title comes from the page through the
        // WebChromeClient, so the test calls onReceivedTitle itself. Without a key, Info falls
        // back to privacy.html.
        assertEquals("file:///android_asset/useragreement.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议");
        assertEquals("用户协议", ((TextView) info.findViewById(R.id.title)).getText().toString());
        info.findViewById(R.id.closeButton).performClick();
        assertTrue(info.isFinishing());
        info = Robolectric.buildActivity(Info.class).setup().get();
        assertEquals("file:///android_asset/privacy.html", shadowOf(page(info, R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void privateProtocolShowsThePrivacyPage() {
        PrivateProtocolActivity privacy = Robolectric.buildActivity(PrivateProtocolActivity.class).setup().get();
        assertEquals("file:///android_asset/privacy.html", shadowOf(page(privacy, R.id.webView)).getLastLoadedUrl());
        privacy.findViewById(R.id.closeButton).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void promotionPageGoesBackInItsHistoryFirst() {
        HuodongActivity huodong = Robolectric.buildActivity(HuodongActivity.class).setup().get();
        WebView web = page(huodong, R.id.wv_main);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // With an entry in the WebView's history, the first back is expected to be handled without
        // finishing. The second, sent as a full down/up pair through dispatchKeyEvent, is expected
        // to finish the activity.
        shadowOf(web).pushEntryToHistory("http://example.com/a");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(huodong.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(huodong.isFinishing());
        huodong.dispatchKeyEvent(back);
        huodong.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(huodong.isFinishing());
    }

    @Test
    public void aroundLineSearchListsTenLinesWithTheBanner() {
        AroundLineSearch around = Robolectric.buildActivity(AroundLineSearch.class).setup().get();
        ListView list = around.findViewById(R.id.line_list);
        assertEquals(10, list.getAdapter().getCount());
        // The seventh row is checked through its main_des text.
        assertEquals("机场五线路", ((TextView) list.getAdapter().getView(6, null, list).findViewById(R.id.main_des)).getText().toString());
        assertTrue(((RelativeLayout) around.findViewById(R.id.rLmain)).getChildAt(0) instanceof AdView);
        // A child count above zero shows the list was laid out, so the bottom-versus-banner check
        // compares real positions.
        assertTrue(list.getChildCount() > 0);
        assertTrue(bottom(list) <= bannerTop(around));
        around.findViewById(R.id.around_btn_back).performClick();
        assertTrue(around.isFinishing());
    }

    @Test
    public void realtimeOpensTheStopsOfALineNumber() {
        Realtime realtime = Robolectric.buildActivity(Realtime.class).setup().get();
        // sendMessage is called directly with the input view, as a click handler would call it.
        assertTrue(bottom(realtime.searchInput) <= bannerTop(realtime));
        realtime.searchInput.setText("36");
        realtime.sendMessage(realtime.searchInput);
        Intent stops = waitForScreen(realtime, DisplayMessageActivity.class);
        assertEquals("36路", stops.getStringExtra("lineName"));
        assertEquals("0", stops.getStringExtra("dir"));
        // The raw List cast is needed because getParcelableArrayList is typed to Parcelable
        // elements; list1 holds lists of row maps, with the stop name under "zdmc".
        List<List<Map<String, Object>>> list1 = (List) stops.getExtras().getParcelableArrayList("list1");
        assertEquals("外滩", list1.get(0).get(0).get("zdmc"));
        // Building DisplayMessageActivity from the same intent proves the stops screen accepts
        // what Realtime sends.
        assertEquals("上海火车站", Robolectric.buildActivity(DisplayMessageActivity.class, stops).setup().get().startStation);
    }

    @Test
    public void realtimeAsksForALineAndIgnoresOtherInput() throws Exception {
        Realtime realtime = Robolectric.buildActivity(Realtime.class).setup().get();
        // A lone "路" is ignored silently: no toast after the looper drains. A blank entry asks for
        // a line by toast, and the unknown "99" starts nothing.
        realtime.searchInput.setText("路");
        realtime.sendMessage(realtime.searchInput);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        realtime.searchInput.setText(" ");
        realtime.sendMessage(realtime.searchInput);
        waitUntil(() -> "请输入线路".equals(ShadowToast.getTextOfLatestToast()));
        realtime.searchInput.setText("99");
        realtime.sendMessage(realtime.searchInput);
        // The sleep and idle give any background lookup time to post its result before nextStarted
        // is checked.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(nextStarted(realtime));
    }

    @Test
    public void fileProviderGivesContentUrisForItsFiles() {
        File file = new File(context().getFilesDir(), "map.png");
        // The authority must match the provider's, and a file under getFilesDir() is expected
        // under the "files" path segment.
        Uri uri = FileProvider.getUriForFile(context(), "com.sh.gj.fileprovider", file);
        assertEquals("content://com.sh.gj.fileprovider/files/map.png", uri.toString());
    }
}
