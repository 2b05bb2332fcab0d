/*
 * Drives BusLineFragment inside a real MainActivity. The test first seeds saved lines through the
 * shared database and the consent and launch values through prefs. It then acts on the fragment's
 * views and checks the toasts, the table row counts and the intent that opens
 * DisplayMessageActivity. StubServer.failNext makes the stops request return bodies that are not
 * stops, and StubServer.allow marks the device allowed in the registry.
 */
package com.sh.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sh.gj.util.AppModeStore;
import com.sh.gj.util.DeviceRegistry;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs 6 to 9: saved lines, line search, saved line tap, banner. */
public class BusLineTest extends AppTest {
    /**
     * Static so stopsScreen can check the activity that open built.
     */
    static MainActivity main;

    static BusLineFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return page(main, BusLineFragment.class);
    }

    static void save(String direction) throws Exception {
        // Every saved row is the same 36路 line; only the direction differs, so two calls give two
        // rows.
        db().execSQL("INSERT INTO line_collection(line_name,line_time,line_id,direction_id,start_end) values(?,?,?,?,?)",
                new String[]{"36路", "5:30-22:30", "10036", direction, "(上海火车站-外滩)"});
    }

    /** Waits for the stops screen and checks what it is handed. */
    static Intent stopsScreen(String direction) {
        Intent started = waitForScreen(main, DisplayMessageActivity.class);
        assertEquals("36路", started.getStringExtra("lineName"));
        assertEquals("10036", started.getStringExtra("line_id"));
        assertEquals(direction, started.getStringExtra("dir"));
        // The raw cast is needed because the extra holds nested lists of maps; the first stop's
        // zdmc must be 上海火车站.
        List<List<Map<String, Object>>> list = (List) started.getExtras().getParcelableArrayList("list");
        assertEquals("上海火车站", list.get(0).get(0).get("zdmc"));
        // Opening the stops screen finishes the main screen.
        assertTrue(main.isFinishing());
        return started;
    }

    @Test
    public void savedLinesShowWithTheirCountAndTheStarRemovesAndAddsBack() throws Exception {
        // userTag 1 means consent was given, so no consent dialog covers the page; iTag 2 keeps
        // the banner off.
        prefs(1, 2);
        save("0");
        save("1");
        BusLineFragment lines = open();
        // Two saved rows give two list rows and show the count view.
        assertEquals(2, lines.lineList.getCount());
        assertEquals(View.VISIBLE, lines.resultCountView.getVisibility());
        View row = lines.lineList.getAdapter().getView(0, null, lines.lineList);
        // The star toggles the row: the first tap removes it (2 to 1), the next adds it back (1 to
        // 2), and a third removes it again.
        row.findViewById(R.id.line_favorite_ic).performClick();
        assertEquals("已取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("line_collection"));
        row.findViewById(R.id.line_favorite_ic).performClick();
        assertEquals("已加入收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("line_collection"));
        row.findViewById(R.id.line_favorite_ic).performClick();
        assertEquals(1, count("line_collection"));
        // The switched-off row's view, recycled for the other saved line, shows that line saved.
        lines.lineList.getAdapter().getView(1, row, lines.lineList).findViewById(R.id.line_favorite_ic).performClick();
        // The toast and the drop to 0 show that the recycled view acted on the second line's row.
        assertEquals("已取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("line_collection"));
    }

    @Test
    public void noSavedLinesShowsTheEmptyView() {
        prefs(1, 2);
        BusLineFragment lines = open();
        assertEquals(View.GONE, lines.resultCountView.getVisibility());
        assertEquals(lines.getView().findViewById(R.id.nodata_collection), lines.lineList.getEmptyView());
    }

    @Test
    public void pickingASuggestionRecordsItAndOpensItsStops() throws Exception {
        prefs(1, 2);
        BusLineFragment lines = open();
        AutoCompleteTextView search = lines.getView().findViewById(R.id.searchText_collection);
        ListAdapter suggestions = search.getAdapter();
        // The suggestion adapter already holds three entries before any typing.
        assertEquals(3, suggestions.getCount());
        // Bodies that are not stops are asked for once more, then given up.
        StubServer.failNext(2);
        search.getOnItemClickListener().onItemClick(null, suggestions.getView(0, null, null), 0, 0);
        // retryFlag becomes 1 once the first bad body has led to a second request.
        waitUntil(() -> lines.retryFlag == 1);
        // Waiting 1.5 seconds with main still open shows that two bad bodies open no stops screen.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(main.isFinishing());
        // This time only one body is bad, so the second request succeeds.
        StubServer.failNext(1);
        search.getOnItemClickListener().onItemClick(null, suggestions.getView(0, null, null), 0, 0);
        // Both picks were recorded, even the one that gave up, making two line_searched rows.
        assertEquals(2, count("line_searched"));
        Intent stops = stopsScreen("0");
        // The search path sets no collectiontag; a saved line's tap sets "1".
        assertEquals(null, stops.getStringExtra("collectiontag"));
    }

    @Test
    public void tappingASavedLineOpensItsStopsInItsDirection() throws Exception {
        prefs(1, 2);
        save("1");
        BusLineFragment lines = open();
        ListView list = lines.lineList;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping a saved row first shows this toast, then opens the stops in the row's own
        // direction, here "1".
        assertEquals("加速查询中...！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", stopsScreen("1").getStringExtra("collectiontag"));
    }

    @Test
    public void bannerShowsAfterThreeLaunches() {
        prefs(0, 3);
        // With iTag 3 and mode 0 the container stays empty.
        assertEquals(0, ((FrameLayout) open().getView().findViewById(R.id.container)).getChildCount());
        prefs(0, 4);
        // At iTag 4 the container's first child is a UnifiedBannerView.
        assertTrue(((FrameLayout) open().getView().findViewById(R.id.container)).getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void bannerShowsInMode5() {
        prefs(0, 3);
        // Allowing the id keeps the launch device check from setting the mode back to 0, so mode 5
        // alone turns on the banner at iTag 3.
        StubServer.allow(DeviceRegistry.getUniqueId(context()));
        AppModeStore.getInstance().setMode(5);
        assertTrue(((FrameLayout) open().getView().findViewById(R.id.container)).getChildAt(0) instanceof UnifiedBannerView);
    }
}
