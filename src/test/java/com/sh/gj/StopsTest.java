/*
 * Robolectric tests of DisplayMessageActivity, the stops screen of a line: its header and
 * direction swap, tapping a stop for its next bus, and the star that saves the line in the
 * line_collection table. open() builds the screen from stop data read from the line's stop URL and
 * parsed by BusLineFragment. at() pins StubServer's clock so arrival answers depend only on the
 * time set. realClock puts the system clock back after every test, so a pinned time does not carry
 * into the next one.
 */
package com.sh.gj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs 10 to 12: the stops screen, arrival times and its star. */
public class StopsTest extends AppTest {
    private static final ZoneId SHANGHAI = ZoneId.of("Asia/Shanghai");

    /** The stops screen of 36路 as BusLineFragment opens it, with the stand-in's stops. */
    static DisplayMessageActivity open(String direction) throws Exception {
        // Parsing with BusLineFragment.parseStops keeps these extras in step with what the app
        // sends. dir, line_id and lineName are added alongside, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL("http://apps.eshimin.com/traffic/gjc/getBusStop?name=36%E8%B7%AF&lineid=10036").openStream()) {
            Intent intent = new Intent(context(), DisplayMessageActivity.class)
                    .putExtras(BusLineFragment.parseStops(new String(in.readAllBytes(), StandardCharsets.UTF_8)))
                    .putExtra("dir", direction).putExtra("line_id", "10036").putExtra("lineName", "36路");
            return Robolectric.buildActivity(DisplayMessageActivity.class, intent).setup().get();
        }
    }

    static String text(DisplayMessageActivity stops, int id) {
        return ((TextView) stops.findViewById(id)).getText().toString();
    }

    static View row(DisplayMessageActivity stops, int position) {
        ListView list = stops.findViewById(R.id.listViewStops);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Pins StubServer's clock to hour:minute Shanghai time on one fixed day; at(8, 5) means 08:05.
     */
    static void at(int hour, int minute) {
        StubServer.setClock(Clock.fixed(LocalDateTime.of(2026, 12, 15, hour, minute).atZone(SHANGHAI).toInstant(), SHANGHAI));
    }

    @After
    public void realClock() {
        StubServer.setClock(Clock.system(SHANGHAI));
    }

    @Test
    public void showsTheLineAndSwapsDirection() throws Exception {
        DisplayMessageActivity stops = open("0");
        assertEquals("36路", text(stops, R.id.textViewLine));
        // Without prefs set the promotion view stays hidden; the star test shows it visible after
        // prefs(1, 4).
        assertEquals(View.GONE, stops.findViewById(R.id.promotion).getVisibility());
        assertEquals("上海火车站→外滩", text(stops, R.id.textViewRoute));
        assertEquals("1.", ((TextView) row(stops, 0).findViewById(R.id.textViewIndexStopsItem)).getText().toString());
        assertEquals("上海火车站", ((TextView) row(stops, 0).findViewById(R.id.textViewStopsItem)).getText().toString());
        // Starring direction 0 and then swapping to 1 shows an empty star, because saved entries
        // are kept per direction; swapping back shows it full again.
        save(stops);
        stops.findViewById(R.id.changeDirectionButton).performClick();
        assertEquals("外滩→上海火车站", text(stops, R.id.textViewRoute));
        assertEquals("外滩", ((TextView) row(stops, 0).findViewById(R.id.textViewStopsItem)).getText().toString());
        assertEquals("1", stops.directionId);
        assertEquals(false, saved(stops));
        stops.findViewById(R.id.changeDirectionButton).performClick();
        assertEquals(true, saved(stops));
        stops.findViewById(R.id.backMainButton).performClick();
        // Back to main starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), nextStarted(stops).getComponent().getClassName());
    }

    private static void save(DisplayMessageActivity stops) {
        stops.findViewById(R.id.collections).performClick();
    }

    private static boolean saved(DisplayMessageActivity stops) {
        // Compares ConstantStates because each load of the same drawable resource gives a new
        // Drawable object that shares one state.
        return stops.favoriteButton.getDrawable().getConstantState()
                .equals(stops.getResources().getDrawable(R.drawable.collectioned).getConstantState());
    }

    private static String arrivalAfterTap(DisplayMessageActivity stops, int position) {
        ListView list = stops.findViewById(R.id.listViewStops);
        // Clearing arrivalInfo first lets the wait tell this tap's answer apart from an earlier
        // one. The row is fetched again afterwards, since getView with no view to reuse builds a
        // fresh row from current state.
        stops.arrivalInfo = null;
        list.performItemClick(row(stops, position), position, position);
        waitUntil(() -> stops.arrivalInfo != null);
        View row = row(stops, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.stopDetailBar).getVisibility());
        return ((TextView) row.findViewById(R.id.textViewArrivalInfo)).getText().toString();
    }

    @Test
    public void tappingAStopShowsTheNextBusAndTappingAgainCollapses() throws Exception {
        at(8, 5);
        DisplayMessageActivity stops = open("0");
        // At 08:05 the third stop of direction 0 should show the plate "沪D36016", one stop and
        // about one minute away.
        assertEquals("沪D36016 还有1站 约1分钟", arrivalAfterTap(stops, 2));
        ListView list = stops.findViewById(R.id.listViewStops);
        // A second tap on the same row collapses its detail bar.
        list.performItemClick(row(stops, 2), 2, 2);
        assertEquals(View.GONE, row(stops, 2).findViewById(R.id.stopDetailBar).getVisibility());
    }

    @Test
    public void noBusOnItsWayOrAFailedRequestShowsWaiting() throws Exception {
        // Late at night no bus runs. At 08:05 nothing is on its way to the first stop, and a
        // failed request also falls back to "等待发车" rather than an error.
        at(23, 30);
        DisplayMessageActivity stops = open("1");
        assertEquals("等待发车", arrivalAfterTap(stops, 3));
        at(8, 5);
        assertEquals("等待发车", arrivalAfterTap(stops, 0));
        StubServer.failNext(1);
        assertEquals("等待发车", arrivalAfterTap(stops, 3));
    }

    @Test
    public void starSavesAndRemovesTheLineAndDirection() throws Exception {
        prefs(1, 4);
        DisplayMessageActivity stops = open("0");
        assertEquals(View.VISIBLE, stops.findViewById(R.id.promotion).getVisibility());
        save(stops);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        try (android.database.Cursor row = db().rawQuery("select * from line_collection", null)) {
            row.moveToFirst();
            // Columns 1 to 5 hold line name, service hours, line id, direction and the route's
            // ends; column 0 is not checked.
            assertEquals("36路 5:30-22:30 10036 0 (上海火车站-外滩)", row.getString(1) + " " + row.getString(2) + " "
                    + row.getString(3) + " " + row.getString(4) + " " + row.getString(5));
        }
        // A second tap deletes the row, leaving the table empty.
        save(stops);
        assertEquals("已取消收藏！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("line_collection"));
    }
}
