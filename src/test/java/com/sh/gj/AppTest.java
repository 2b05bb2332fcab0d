/*
 * Base for the app's Robolectric tests. The StubServer starts once per class and the shared app
 * mode is reset to 0 before each test. waitUntil is the core helper: it pumps the main looper
 * while OkHttp threads answer, and the finders for started screens and pager pages poll through
 * it. The prefs and db helpers set up the launch values and the bus.db rows that the app reads on
 * startup.
 */
package com.sh.gj;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;

import com.sh.gj.util.AppModeStore;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Runs the app under Robolectric with the stand-in server of stubs/ answering its hosts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void resetMode() {
        // AppModeStore is one per process, so without this reset a mode set in one test would
        // carry into the next.
        AppModeStore.getInstance().setMode(0);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the launch preferences MainActivity and Splash read. */
    static void prefs(int userTag, int iTag) {
        // commit writes at once, so an activity built right after reads these values.
        context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putInt("userTag", userTag).putInt("iTag", iTag).commit();
    }

    static int pref(String key) {
        // -1 marks a key that was never written, as refusingConsentFinishes relies on.
        return context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getInt(key, -1);
    }

    /** Runs the main looper until the condition holds, while network threads answer. */
    static void waitUntil(BooleanSupplier condition) {
        // Gives up with a failing assertion after ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs main-thread work posted by Handlers in network callbacks; the sleep lets
            // the OkHttp threads progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The app's database, prepared as the app prepares it. */
    static SQLiteDatabase db() throws Exception {
        BusDatabaseHelper helper = new BusDatabaseHelper(context());
        // initDatabase fills buslines only while the file is absent, so rows a test inserts
        // persist across later db() calls.
        helper.initDatabase();
        return helper.getWritableDatabase();
    }

    static int count(String table) throws Exception {
        return (int) DatabaseUtils.queryNumEntries(db(), table);
    }

    /** Waits until the activity starts the screen, passing over other intents (permissions). */
    static Intent waitForScreen(Activity activity, Class<?> screen) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Each poll takes one started intent off the queue, so intents for other screens are
            // dropped along the way.
            Intent intent = nextStarted(activity);
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The main screen's page of that type, once the pager has made it. */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last matching fragment in the manager's list; the wait ends once any
                // match exists.
                found[0] = type.isInstance(fragment) ? fragment : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Checks that the screen's banner (in rLmain) shows whole on the screen, and gives its top. */
    static int bannerTop(Activity activity) {
        View banner = ((ViewGroup) activity.findViewById(R.id.rLmain)).getChildAt(0);
        // Requires a nonzero height and a bottom edge no lower than the window's decor view.
        assertTrue(banner.getHeight() > 0 && bottom(banner) <= activity.getWindow().getDecorView().getHeight());
        // The top is the bottom minus the height: a 100 pixel banner whose bottom lands at 300
        // gives 200.
        return bottom(banner) - banner.getHeight();
    }

    static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // at[1] is the on-screen y of the top edge.
        return at[1] + view.getHeight();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
