/*
 * Base for app tests. @Before starts a fresh mock server for each test and, once per JVM, installs
 * the redirecting interceptor and warms up with a full launch. Helpers launch MainActivity with
 * chosen stored values, drive the main looper, and inspect fragments, views and recorded requests.
 * @After skips a live countdown and shuts the server down.
 */
package com.zd.mandou;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zd.latte.app.Latte;
import com.zd.latte.ec.laucher.ScrollerLaucherTag;
import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.util.storage.LattePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its main activity; every request of the app goes to a MockWebServer on
 * 127.0.0.1 through an interceptor in Latte's configuration, answered by path from RESPONSES.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Static so that the interceptor, installed once, reads the current test's server on every
     * request.
     */
    private static MockWebServer server;
    /**
     * Stops a second interceptor from being added to Configurator's static list while these
     * statics live on.
     */
    private static boolean redirecting = false;
    private static boolean warmedUp = false;
    protected final Map<String, String> RESPONSES = new HashMap<>();
    /**
     * Written from the server's dispatcher threads while the test thread reads, hence a
     * copy-on-write list.
     */
    private final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                REQUESTS.add(request);
                // The lookup uses the encoded path only, so /a?x=1 answers with the body stored
                // for /a.
                final String body = RESPONSES.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Port 0 lets the system choose a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        if (!redirecting) {
            redirecting = true;
            // Rewrites every request's scheme, host and port to the mock while keeping path and
            // query; it must be added before the first request builds OkHttpClient.
            Latte.init(RuntimeEnvironment.getApplication()).withInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http")
                            .host(server.getHostName()).port(server.getPort()).build()).build()));
        }
        if (!warmedUp) {
            // The first start in a JVM loads many classes: it runs once here, so that a test's
            // start stays well inside the launcher's two-second countdown.
            warmedUp = true;
            // Runs in the first test's instance, so that test's REQUESTS also holds the warm-up
            // requests.
            launchToTabs("1");
        }
    }

    /** A launcher still counting is stopped through its skip tap, so no tick reaches the next test. */
    @After
    public void stopServer() throws Exception {
        // A present timer_tv means the launcher is still on screen.
        if (activity.findViewById(R.id.timer_tv) != null) {
            skip();
        }
        server.shutdown();
    }

    protected static MockWebServer server() {
        return server;
    }

    /**
     * Exact match on the encoded path, in arrival order.
     */
    protected List<RecordedRequest> requests(String path) {
        final List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : REQUESTS) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * envelope of [] gives {"status":"0000","result":[]}; the result is inserted raw, so it must
     * already be JSON.
     */
    protected static String envelope(String result) {
        return "{\"status\":\"0000\",\"result\":" + result + "}";
    }

    protected MainActivity launch(boolean launchedBefore, String token, String isAuth) {
        // The values are written before the activity is built, so everything reading them during
        // start-up sees them.
        LattePreference.setAppFlag(ScrollerLaucherTag.HAS_FIRST_LAUCHANGE.name(), launchedBefore);
        LattePreference.addCustomAppProfile(WebCommon.KEY_TOKEN, token);
        LattePreference.addCustomAppProfile(WebCommon.KEY_ISAUTH, isAuth);
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // the main-looper tasks queued so far.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Launches with a stored token and skips the countdown: the main tabs are on top. */
    protected SupportFragment launchToTabs(String isAuth) {
        // Launches as a returning user with a non-empty token.
        launch(true, "tok", isAuth);
        skip();
        return top();
    }

    protected void skip() {
        activity.findViewById(R.id.timer_tv).performClick();
        idle();
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper; work still running on other threads is not
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // Checks every 20 ms and idles the main looper in between, so callbacks posted from
        // network threads get to run; fails after 15 seconds.
        final long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Returns the last SupportFragment in the activity's own manager list, ignoring child
     * fragments; returns null when there is none.
     */
    protected SupportFragment top() {
        SupportFragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment) {
                top = (SupportFragment) fragment;
            }
        }
        return top;
    }

    /**
     * Depth-first search, root first, returning the first match or null.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static WebView web(Fragment fragment) {
        return find(fragment.getView(), WebView.class);
    }

    /**
     * The fragment's view must contain a WebView; the url is the last one Robolectric recorded as
     * loaded.
     */
    protected static String url(Fragment fragment) {
        return shadowOf(web(fragment)).getLastLoadedUrl();
    }
}
