/*
 * Covers startup through MainActivity's back key. Splash's hand-off is timed with ShadowLooper.
 * The consent dialog's links, keys and buttons are driven directly. The first_pref values userTag
 * and iTag, read back after each launch, track consent and the launch counter. The device check
 * runs against StubServer, whose allow and failNext decide the mode MainActivity stores in
 * AppModeStore.
 */
package com.sh.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.sh.gj.util.AppModeStore;
import com.sh.gj.util.DeviceRegistry;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs 1 to 5: splash, consent, launch counter and device check, tabs, back key. */
public class LaunchTest extends AppTest {
    /**
     * A key-down back event, reused for onKeyDown calls and dialog dispatch.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The README's start command: Splash, then the main screen with its three tabs. */
    @Test
    public void splashOpensTheMainScreenAtOnceBeforeConsent() {
        // userTag 0: consent not yet given.
        prefs(0, 4);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Before consent Splash starts MainActivity at once and finishes.
        Intent main = nextStarted(splash);
        assertOpens(MainActivity.class, main);
        assertTrue(splash.isFinishing());
        // Splash consumes back and home, returning true for both.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        // Built from the intent Splash started, so the main screen sees what Splash passed.
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.mainTabLayout);
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void splashAdCountsDownThenOpensMain() {
        // With consent given and custom_skip_btn set, Splash shows its own countdown skip view.
        prefs(1, 4);
        Intent intent = new Intent(context(), Splash.class).putExtra("custom_skip_btn", true);
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        TextView skip = splash.findViewById(R.id.skip_view);
        assertEquals("点击跳过 5", skip.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds take the count from 5 to 3, one step per second, and nothing is started yet.
        assertEquals("点击跳过 3", skip.getText().toString());
        assertNull(nextStarted(splash));
        // Four seconds more (six in all) end the count, and MainActivity opens.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertOpens(MainActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skippingTheAdOpensMainAtOnce() {
        prefs(1, 4);
        Intent intent = new Intent(context(), Splash.class).putExtra("custom_skip_btn", true);
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        // A tap on the skip view opens MainActivity without waiting for the count.
        splash.findViewById(R.id.skip_view).performClick();
        assertOpens(MainActivity.class, nextStarted(splash));
    }

    @Test
    public void withoutAnAdMainOpensAfterTheMinimumTime() {
        prefs(1, 4);
        // With the no-ad position id Splash has nothing to show, yet still waits a minimum time.
        Intent intent = new Intent(context(), Splash.class).putExtra("pos_id", "no-ad");
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(nextStarted(splash));
        // Nothing opened after one second; by two seconds MainActivity has opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertOpens(MainActivity.class, nextStarted(splash));
    }

    @Test
    public void consentDialogLinksTheTextsAndRecordsConsent() {
        // No prefs are set, so userTag is absent and the consent dialog shows on creation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContainerDialog);
        TextView text = dialog.findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first clickable span covers exactly 《隐私政策》.
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        // Each link opens a screen whose key extra picks the text: yinsi for the first, yonghu for
        // the second.
        assertEquals("yinsi", nextStarted(main).getStringExtra("key"));
        links[1].onClick(text);
        assertEquals("yonghu", nextStarted(main).getStringExtra("key"));

        // Neither back key-down nor key-up closes the dialog, and a touch outside cannot cancel
        // it.
        dialog.dispatchKeyEvent(BACK);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // Agreeing closes the dialog, stores userTag 1 and leaves the main screen running.
        dialog.findViewById(R.id.isagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, pref("userTag"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusingConsentFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing finishes the main screen and never writes userTag, which reads back as -1.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(main.isFinishing());
        assertEquals(-1, pref("userTag"));
    }

    @Test
    public void launchCounterRisesAfterConsentAndAnUnknownDeviceGetsMode0() {
        prefs(1, 2);
        // With iTag absent, one launch stores 3.
        context().getSharedPreferences("first_pref", 0).edit().remove("iTag").commit();
        AppModeStore.getInstance().setMode(5);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(3, pref("iTag"));
        // Mode was preset to 5; the unknown id makes the device check set it to 0.
        waitUntil(() -> AppModeStore.getInstance().getMode() == 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two more launches stop at 4, so the counter goes no higher.
        assertEquals(4, pref("iTag"));
        // The id comes back the same on every call.
        assertEquals(DeviceRegistry.getUniqueId(context()), DeviceRegistry.getUniqueId(context()));
    }

    @Test
    public void anAllowedDeviceGetsMode5AndITag4() {
        // Consent not given and iTag 2, yet an allowed device still gets mode 5.
        prefs(0, 2);
        StubServer.allow(DeviceRegistry.getUniqueId(context()));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> AppModeStore.getInstance().getMode() == 5);
        // An allowed device also sets iTag straight to 4.
        assertEquals(4, pref("iTag"));
    }

    @Test
    public void aFailedDeviceCheckCountsAsNotAllowed() {
        StubServer.allow(DeviceRegistry.getUniqueId(context()));
        // The registry would allow the id, but its one request fails, so the mode falls to 0.
        StubServer.failNext(1);
        AppModeStore.getInstance().setMode(5);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> AppModeStore.getInstance().getMode() == 0);
    }

    @Test
    public void tabsShowTheCurrentTabAndTagDddOpensRouteQuery() {
        // Tag ddd, the tag BusStationSelectActivity sends, opens the pager on page 1.
        prefs(1, 2);
        Intent intent = new Intent(context(), MainActivity.class).putExtra("tag", "ddd");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = main.findViewById(R.id.mainTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_unselected), title(tabs, 1).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_selected), title(tabs, 0).getCurrentTextColor());
        assertEquals("更多", title(tabs, 2).getText().toString());
    }

    private static TextView title(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.tvTitle);
    }

    @Test
    public void backTwiceExits() {
        prefs(1, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back returns true, shows the toast and keeps the screen open; the second one
        // finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogAfterThreeLaunches() {
        // iTag 4 makes back show the exit dialog instead of the toast.
        prefs(1, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        Dialog shown = main.exitDialog;
        assertTrue(shown.isShowing());
        // Idling lets the dialog lay out, so each button has its real width.
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.back, R.id.enter}) {
            Button button = shown.findViewById(id);
            int width = button.getWidth();
            // Measured with no limit, each button's width fits in the laid-out width, so its text
            // is not cut.
            button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(button.getMeasuredWidth() <= width);
        }
        shown.findViewById(R.id.back).performClick();
        assertFalse(shown.isShowing());
        // 返回 closes the dialog, and MainActivity replaces it with a new one that is not showing,
        // while the main screen stays open.
        assertNotSame(shown, main.exitDialog);
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
