/*
 * Drives the launcher screen through its countdown, the skip tap, the token-sync page and the
 * intro pager, and reads each result from the fragment on top of the activity's stack. Each test
 * starts the app through the shared launch helper. Because the countdown and the page callback run
 * off the test thread, each test then runs queued work with idle or polls with waitUntil. The 2500
 * ms sleeps outlast the countdown, so anything it would still route has happened before the stack
 * is read.
 */
package com.zd.mandou;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zd.latte.ec.laucher.LauncherDelegate;
import com.zd.latte.ec.laucher.LauncherScrollerDelegate;
import com.zd.latte.ec.laucher.ScrollerLaucherTag;
import com.zd.latte.ec.main.EcBottomDelegate;
import com.zd.latte.ec.web.WebLoginDelegate;
import com.zd.latte.util.storage.LattePreference;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTestSupport {

    private TextView timer() {
        return activity.findViewById(R.id.timer_tv);
    }

    @Test
    public void countdownShowsEachSecondThenFirstLaunchOpensTheIntroPages() throws Exception {
        launch(false, "", "");
        // The text steps from 1S to 0S, and the launcher must still be on top between the two
        // waits, which shows that routing waits for the countdown to end.
        waitUntil(() -> timer().getText().toString().equals(" 跳过\n1S"));
        assertTrue(top() instanceof LauncherDelegate);
        waitUntil(() -> timer().getText().toString().equals(" 跳过\n0S"));
        // With false as the first launch argument, the countdown ends on the intro pager, and the
        // first-launch flag is already set by then.
        waitUntil(() -> top() instanceof LauncherScrollerDelegate);
        assertTrue(LattePreference.getAppFlag(ScrollerLaucherTag.HAS_FIRST_LAUCHANGE.name()));
    }

    @Test
    public void skipTapWithoutTokenReplacesTheLauncherByLoginOnce() throws Exception {
        launch(true, "", "");
        // Without a token, the skip tap routes to the login page at once, without waiting for the
        // countdown.
        skip();
        assertTrue(top() instanceof WebLoginDelegate);
        // Sleeping past the countdown and then idling runs any routing it would still do. A single
        // fragment left means that the skip tap stopped it and that the launcher was replaced
        // rather than kept under login.
        Thread.sleep(2500);
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    /**
     * The page calls saveTokenSuccess() on a thread of its own before the countdown has run out;
     * then the countdown's time passes. The stack is read here, before the @After skip tap could
     * stop a countdown that is still running. An exception on the timer's thread is recorded.
     */
    private List<Class<?>> stackAfterTokenSync(String token, List<Throwable> crashes) throws Exception {
        launch(true, token, "1");
        final LauncherDelegate launcher = (LauncherDelegate) top();
        // The launcher's first page carries the token in its query, so the page can hand it back
        // before the countdown ends.
        assertTrue(url(launcher).startsWith("https://app.example/H5/appSyncToken.html?fromType=app_android&token=" + token));
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // While the page thread and the countdown run, an uncaught exception on any thread goes
        // into crashes; the finally block restores the old handler even when a step throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The handler is the launcher itself, fetched under the name android, and is run on
            // its own thread as a page script call would be; join makes sure its posted work is
            // queued before idle.
            final Thread page = new Thread(((LauncherDelegate) shadowOf(web(launcher)).getJavascriptInterface("android"))::saveTokenSuccess);
            page.start();
            page.join();
            idle();
            Thread.sleep(2500);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The classes are kept in manager order, bottom first, so the expected lists check order
        // too.
        final List<Class<?>> stack = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            stack.add(fragment.getClass());
        }
        return stack;
    }

    @Test
    public void tokenSyncPageRoutesOnceAndStopsTheCountdown() throws Exception {
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // With a token, the main tabs start above the launcher, which stays below; with an empty
        // token, login replaces the launcher.
        assertEquals(Arrays.asList(LauncherDelegate.class, EcBottomDelegate.class), stackAfterTokenSync("tok", crashes));
        assertEquals(Collections.singletonList(WebLoginDelegate.class), stackAfterTokenSync("", crashes));
        // Both runs share one list, so an exception from either run fails the test.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void lastIntroPageGoesOnToLogin() {
        launch(false, "", "");
        skip();
        final LauncherScrollerDelegate intro = (LauncherScrollerDelegate) top();
        final ViewPager pager = find(intro.getView(), ViewPager.class);
        // There are three intro pages; a tap on the first does nothing, and only the last one
        // routes onward.
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        idle();
        assertTrue(top() instanceof LauncherScrollerDelegate);
        // The pager jumps to the last page without animation before the tap.
        pager.setCurrentItem(2, false);
        idle();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        idle();
        assertTrue(top() instanceof WebLoginDelegate);
    }
}
