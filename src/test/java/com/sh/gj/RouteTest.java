/*
 * Robolectric tests of the route-finding screens: the RouteQueryFragment form inside MainActivity,
 * BusStationSelectActivity, BusRouteActivity, TranMain and Scheme. Each test builds an activity
 * from an intent and clicks its views. It then checks a toast, the intent of the next screen
 * started (read with AppTest's waitForScreen or this file's waitForAction), or the rows Scheme
 * shows. One screen's output can be fed into the next, as the picker's returned intent is fed back
 * into form. Coordinates travel as extras: db1/db12 for the start and db2/db22 for the end, as the
 * swap and startX checks show.
 */
package com.sh.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs 13 to 15, 25 and 26: route form, station pick, routes, TranMain and Scheme. */
public class RouteTest extends AppTest {
    /**
     * Adds tag "ddd" to the given intent in place and returns the RouteQueryFragment of the
     * MainActivity built from it. BusStationSelectActivity puts the same tag on the intent it
     * sends back, so both paths reach this page. prefs(1, 2) is called before the build, so setup
     * already runs with it.
     */
    static RouteQueryFragment form(Intent intent) {
        prefs(1, 2);
        return page(Robolectric.buildActivity(MainActivity.class, intent.putExtra("tag", "ddd")).setup().get(), RouteQueryFragment.class);
    }

    /**
     * The fragment's view must already exist, otherwise getView() is null; the text is read as it
     * stands, without trimming.
     */
    static String field(Fragment form, int id) {
        return ((EditText) form.getView().findViewById(id)).getText().toString();
    }

    /**
     * Fills only the start: its name, db1 as x and db12 as y. Tests add the end extras themselves.
     */
    static Intent withStart() {
        return new Intent(context(), MainActivity.class).putExtra("startPoint", "上海火车站")
                .putExtra("db1", 121.456).putExtra("db12", 31.25);
    }

    @Test
    public void formPicksStationsSwapsAndSearches() {
        // With no stations entered, search is expected to refuse with a toast and start no route
        // screen.
        RouteQueryFragment form = form(new Intent(context(), MainActivity.class));
        form.getView().findViewById(R.id.searchButton).performClick();
        assertEquals("请先输入站点...", ShadowToast.getTextOfLatestToast());
        // The alipay button is expected to fire ACTION_VIEW with an alipayqr URI; waitForAction
        // drops any other intents started before it.
        form.getView().findViewById(R.id.alipayButton).performClick();
        assertEquals("alipayqr", waitForAction(form, Intent.ACTION_VIEW).getData().getScheme());

        form = form(withStart().putExtra("to_text", "外滩").putExtra("db2", 121.49).putExtra("db22", 31.24));
        assertEquals("上海火车站", field(form, R.id.startInput));
        // Tapping the end field opens the picker and carries the start name and coordinates along,
        // so the pick can come back with both ends.
        form.getView().findViewById(R.id.endInput).performClick();
        Intent pick = waitForScreen(form.getActivity(), BusStationSelectActivity.class);
        assertEquals("上海火车站", pick.getStringExtra("from_text"));
        assertEquals(31.25, pick.getDoubleExtra("db12", 0), 0);
        form.getView().findViewById(R.id.searchButton).performClick();
        Intent routes = waitForScreen(form.getActivity(), BusRouteActivity.class);
        assertEquals(121.49, routes.getDoubleExtra("db2", 0), 0);
        // Swap exchanges the coordinates as well as the names: the next search sends the old end
        // x, 121.49, as db1.
        form.getView().findViewById(R.id.swap).performClick();
        assertEquals("外滩", field(form, R.id.startInput));
        assertEquals("上海火车站", field(form, R.id.endInput));
        form.getView().findViewById(R.id.searchButton).performClick();
        assertEquals(121.49, waitForScreen(form.getActivity(), BusRouteActivity.class).getDoubleExtra("db1", 0), 0);
    }

    /**
     * Polls the activity's started intents until one has the given action and returns it. Intents
     * with other actions are consumed and lost. The one-element array lets the lambda store the
     * result, since a captured local must be effectively final.
     */
    static Intent waitForAction(Fragment form, String action) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent = nextStarted(form.getActivity());
            // A null or non-matching intent keeps whatever found[0] already holds, and the loop
            // stops as soon as it is set.
            found[0] = intent != null && action.equals(intent.getAction()) ? intent : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void pickingAnEndStationGoesBackToTheFormKeepingTheStart() {
        // The picker is opened for the end ("end" extra) with the start already chosen; typing "外"
        // should leave exactly one station.
        Intent intent = new Intent(context(), BusStationSelectActivity.class).putExtra("end", "ednPoint")
                .putExtra("from_text", "上海火车站").putExtra("db1", 121.456).putExtra("db12", 31.25);
        BusStationSelectActivity select = Robolectric.buildActivity(BusStationSelectActivity.class, intent).setup().get();
        ((EditText) select.findViewById(R.id.station_input)).setText("外");
        ListView list = select.findViewById(R.id.station_list);
        // Filtering may finish later than setText, so the test waits for exactly one row before
        // clicking it.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a station should start MainActivity with tag "ddd" and the station's y in db22,
        // and finish the picker. That intent is then fed to form to prove the start, including
        // startX 121.456, survives the round trip.
        Intent back = waitForScreen(select, MainActivity.class);
        assertEquals("ddd", back.getStringExtra("tag"));
        assertEquals(31.24, back.getDoubleExtra("db22", 0), 0);
        assertTrue(select.isFinishing());
        RouteQueryFragment form = form(back);
        assertEquals("上海火车站", field(form, R.id.startInput));
        assertEquals("外滩", field(form, R.id.endInput));
        assertEquals(121.456, form.startX, 0);
    }

    /** The rows of the Scheme screen that the intent opens, as "seq detail". */
    static String schemeRows(Intent intent) {
        Scheme scheme = Robolectric.buildActivity(Scheme.class, intent).setup().get();
        ListView list = scheme.findViewById(R.id.scheme_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // seq and detail are joined with no separator, so a row reads like "①36路". Rows are
            // separated by single spaces, and the last space is trimmed away.
            rows.append(((TextView) row.findViewById(R.id.seq)).getText()).append(((TextView) row.findViewById(R.id.detail)).getText()).append(" ");
        }
        // Each caller also checks that the back button finishes Scheme.
        scheme.findViewById(R.id.btn_back).performClick();
        assertTrue(scheme.isFinishing());
        return rows.toString().trim();
    }

    @Test
    public void routesBetweenTwoStationsShowOnScheme() {
        // Both ends are given only as coordinates; no names are passed.
        Intent intent = new Intent(context(), BusRouteActivity.class).putExtra("db1", 121.446).putExtra("db12", 31.224)
                .putExtra("db2", 121.475).putExtra("db22", 31.233);
        BusRouteActivity routes = Robolectric.buildActivity(BusRouteActivity.class, intent).setup().get();
        // Two routes are expected, numbered with circled digits.
        assertEquals("①36路 ②71路", schemeRows(waitForScreen(routes, Scheme.class)));
    }

    @Test
    public void schemeNumbersRoutesAndJoinsTheirBuses() {
        String walk = "[{\"type\":5,\"stepInstruction\":\"步行\"}]";
        StringBuilder routes = new StringBuilder();
        // Ten routes, each made of the steps walk, bus "i路", walk, bus "Bi", walk. Only the bus
        // steps (type 3) are expected in a row, joined by →, so the walks must be left out.
        for (int i = 1; i <= 10; i++) {
            routes.append(i > 1 ? "," : "").append("{\"scheme\":[{\"steps\":[").append(walk).append(",").append(bus(i + "路"))
                    .append(",").append(walk).append(",").append(bus("B" + i)).append(",").append(walk).append("]}]}");
        }
        // Scheme gets the JSON directly in the "result" extra, without BusRouteActivity.
        String rows = schemeRows(new Intent(context(), Scheme.class).putExtra("result", "{\"result\":{\"routes\":[" + routes + "]}}"));
        assertTrue(rows, rows.startsWith("①1路→B1 ②2路→B2 ③3路→B3"));
        // Routes one to nine get circled digits ① to ⑨, and the tenth is expected with a plain
        // "10" prefix.
        assertTrue(rows, rows.contains("⑨9路→B9 10路→B10"));
    }

    /**
     * One type 3 step; only the vehicle name is expected to show, so stop_num and the stop names
     * are fixed.
     */
    private static String bus(String name) {
        return "[{\"type\":3,\"stepInstruction\":\"乘坐\",\"vehicle\":{\"name\":\"" + name
                + "\",\"stop_num\":1,\"start_name\":\"a\",\"end_name\":\"b\"}}]";
    }

    /**
     * Builds TranMain and types the two names into its fields without running a search.
     */
    static TranMain tranMain(String from, String to) {
        TranMain tran = Robolectric.buildActivity(TranMain.class).setup().get();
        ((TextView) tran.findViewById(R.id.from_name)).setText(from);
        ((TextView) tran.findViewById(R.id.to_name)).setText(to);
        return tran;
    }

    @Test
    public void tranMainFindsRoutesBetweenStationNames() {
        TranMain tran = tranMain("静安寺", "人民广场");
        // The search button must end above the ad banner, not under it.
        assertTrue(bottom(tran.findViewById(R.id.btn_search)) <= bannerTop(tran));
        tran.findViewById(R.id.btn_search).performClick();
        assertEquals("①36路 ②71路", schemeRows(waitForScreen(tran, Scheme.class)));
        // With the next request failing, search still opens Scheme, but its "result" extra is the
        // text "没有获取到任何信息" instead of route JSON.
        StubServer.failNext(1);
        tran.findViewById(R.id.btn_search).performClick();
        assertEquals("没有获取到任何信息", waitForScreen(tran, Scheme.class).getStringExtra("result"));
    }

    @Test
    public void tranMainUsesTheFirstCandidatesOfOtherNames() {
        // Neither name is an exact station here; the search is expected to take the first
        // candidate for each and find one route.
        TranMain tran = tranMain("火车站", "南京东");
        tran.findViewById(R.id.btn_search).performClick();
        assertEquals("①36路", schemeRows(waitForScreen(tran, Scheme.class)));
    }

    @Test
    public void tranMainSwapsAndAsksForEmptyNames() {
        TranMain tran = tranMain("静安寺", "");
        // Switch moves "静安寺" into to_name and leaves from_name empty. Search must then ask for
        // names by toast, which the test polls for instead of reading at once.
        tran.findViewById(R.id.btn_switch).performClick();
        assertEquals("静安寺", ((TextView) tran.findViewById(R.id.to_name)).getText().toString());
        tran.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> "请输入站点名称".equals(ShadowToast.getTextOfLatestToast()));
    }
}
