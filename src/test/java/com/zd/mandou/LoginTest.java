/*
 * Checks the web login page that appears after skipping with no token: how its WebViewClient
 * rewrites links, what its script callback stores and where it routes. It also covers logout from
 * the personal tab and the token helpers. Script calls are made directly on the object registered
 * under the name android. Results are read from LattePreference, the latest toast and the fragment
 * on top.
 */
package com.zd.mandou;

import android.webkit.WebView;

import com.zd.latte.ec.main.EcBottomDelegate;
import com.zd.latte.ec.main.personal.PersonalDelegate;
import com.zd.latte.ec.util.LogInUtil;
import com.zd.latte.ec.util.TokenUtil;
import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.ec.web.WebLoginDelegate;
import com.zd.latte.util.storage.LattePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestSupport {

    /** The login page's WebView, whose later loads run the page-start callbacks as a page would. */
    private WebView openLogin() {
        launch(true, "", "");
        skip();
        final WebView view = web((WebLoginDelegate) top());
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        return view;
    }

    private static void link(WebView view, String page, String loaded) {
        // A link is handed to the client as a tap in the page would hand it. The URL the WebView
        // then holds shows fromType=app_android added once: as the query start, after existing
        // parameters, or before a fragment. For example, register.jsp#top becomes
        // register.jsp?fromType=app_android#top, and a URL that already has fromType is left
        // unchanged.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, WebCommon.BASE_URL + page);
        assertEquals(WebCommon.BASE_URL + loaded, view.getUrl());
    }

    private static void pageCalls(WebView view, String token, String isAuth) {
        ((WebLoginDelegate) shadowOf(view).getJavascriptInterface("android")).loginCallback(token, isAuth);
        idle();
    }

    @Test
    public void loginFromTheLoginPageStoresTheTokenAndOpensTheMainTabs() {
        final WebView view = openLogin();
        assertEquals(WebCommon.URL_LOGIN_PAGE, shadowOf(view).getLastLoadedUrl());
        link(view, "register.jsp#top", "register.jsp?fromType=app_android#top");
        link(view, "login.jsp?a=1", "login.jsp?a=1&fromType=app_android");
        link(view, "login.jsp?fromType=app_android", "login.jsp?fromType=app_android");
        // A mailto link is claimed by the client and handed to another app as an intent, while the
        // WebView stays on the last login URL.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:a@b.example"));
        assertEquals("mailto:a@b.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(WebCommon.BASE_URL + "login.jsp?fromType=app_android", view.getUrl());
        idle();
        // On the login page, a non-empty token is stored together with isAuth, a success toast is
        // shown, and the main tabs replace login.
        pageCalls(view, "tok", "1");
        assertEquals("tok", LattePreference.getCustomAppProfile(WebCommon.KEY_TOKEN));
        assertEquals("1", LattePreference.getCustomAppProfile(WebCommon.KEY_ISAUTH));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof EcBottomDelegate);
    }

    @Test
    public void loginCallbackIsIgnoredFromForeignPagesAndWithAnEmptyToken() {
        final WebView view = openLogin();
        // While the WebView shows a page of another host, the callback stores nothing, shows no
        // toast and leaves login on top.
        view.loadUrl("https://other.example/login.jsp");
        idle();
        pageCalls(view, "tok", "1");
        assertEquals("", LattePreference.getCustomAppProfile(WebCommon.KEY_TOKEN));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof WebLoginDelegate);

        view.loadUrl(WebCommon.URL_LOGIN_PAGE);
        idle();
        // Back on the login page, an empty token is still ignored, so isAuth is not stored either.
        pageCalls(view, "", "1");
        assertEquals("", LattePreference.getCustomAppProfile(WebCommon.KEY_ISAUTH));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof WebLoginDelegate);
    }

    @Test
    public void logoutFromThePersonalPageEmptiesTheTokenAndShowsLogin() {
        final SupportFragment tabs = launchToTabs("1");
        // Bar item tag 4 is the personal tab, and its web child's interface is the
        // PersonalDelegate itself.
        tabs.getView().findViewById(R.id.bottom_bar).findViewWithTag(4).performClick();
        idle();
        final PersonalDelegate personal = (PersonalDelegate) shadowOf(web(tabs.getChildFragmentManager().getFragments().get(4)))
                .getJavascriptInterface("android");
        personal.logOutCallBack();
        idle();
        assertEquals("", LattePreference.getCustomAppProfile(WebCommon.KEY_ISAUTH));
        assertFalse(LogInUtil.isLogin());
        // Logout clears isAuth, ends the login state and removes the tabs instead of leaving them
        // under the login page.
        assertTrue(top() instanceof WebLoginDelegate);
        assertFalse(tabs.isAdded());
    }

    @Test
    public void tokenHelpersNeedANonEmptyToken() {
        launch(true, "", "");
        // With no stored token, isLogin is false and gainToken throws a RuntimeException; once a
        // token is added to the profile, both helpers return it.
        assertFalse(LogInUtil.isLogin());
        try {
            TokenUtil.gainToken();
            fail();
        } catch (RuntimeException e) {
            assertEquals("token can not be empty", e.getMessage());
        }
        LattePreference.addCustomAppProfile(WebCommon.KEY_TOKEN, "tok");
        assertTrue(LogInUtil.isLogin());
        assertEquals("tok", TokenUtil.gainToken());
    }
}
