/*
 * Exercises the bottom-bar screen: tab taps, tab icons and colours, and how each tab's web page
 * handles links, phone numbers and returning from a page it opened. The @Before step opens the
 * tabs with "1" for every test. tab, child and tap address bar items and child fragments by the
 * same index, 0 to 4. Links go straight to the WebViewClient of a tab's WebView, and the screen on
 * top afterwards shows whether a new page opened.
 */
package com.zd.mandou;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.main.ManDouWebViewClient;
import com.zd.latte.ec.main.message.MessageDelegate;
import com.zd.latte.ec.web.WebCommon;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTestSupport {
    private static final String H5 = "https://h5.service.example/H5/";
    private SupportFragment tabs;

    @Before
    public void openTabs() {
        tabs = launchToTabs("1");
    }

    private ViewGroup tab(int index) {
        // Bar items carry their index as an integer tag; the icon is child 0 and the label is
        // child 1.
        return tabs.getView().findViewById(R.id.bottom_bar).findViewWithTag(index);
    }

    private Fragment child(int index) {
        return tabs.getChildFragmentManager().getFragments().get(index);
    }

    private void tap(int index) {
        tab(index).performClick();
        idle();
    }

    private void assertTab(int index, int icon, int color) {
        // Compares the resource the icon drawable was made from, then the label's current text
        // colour.
        assertEquals(icon, shadowOf(((ImageView) tab(index).getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(color, ((TextView) tab(index).getChildAt(1)).getCurrentTextColor());
    }

    /** A link as the page's WebView hands it to the fragment's WebViewClient; returns the screen on top. */
    private SupportFragment link(Fragment fragment, String url) {
        final WebView view = web(fragment);
        // The client must claim every link passed here; returning false would let the WebView load
        // it itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        idle();
        return top();
    }

    /** A phone link leaves the screen on top as it is and goes to the app that dials it. */
    private void assertDialed(Fragment fragment) {
        final SupportFragment onTop = top();
        // A tel: link keeps the same screen on top and sends the number out as the next started
        // activity.
        assertSame(onTop, link(fragment, "tel:" + WebCommon.TEL_NO));
        assertEquals("tel:" + WebCommon.TEL_NO, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void tabTapShowsThatTabAndRecoloursTheBar() {
        // The selected label uses this colour, and the others use Color.GRAY.
        final int clicked = Color.parseColor("#EA8E76");
        assertFalse(child(0).isHidden());
        assertTab(0, R.mipmap.home_selected, clicked);
        assertTab(3, R.mipmap.order, Color.GRAY);
        // A tap swaps visibility and icons between the old and new tab; tapping patients
        // afterwards hides orders again.
        tap(3);
        assertFalse(child(3).isHidden());
        assertTrue(child(0).isHidden());
        assertTab(3, R.mipmap.order_selected, clicked);
        assertTab(0, R.mipmap.home, Color.GRAY);
        tap(1);
        assertTrue(child(3).isHidden());
        assertTab(1, R.mipmap.patient_selected, clicked);
        assertTab(3, R.mipmap.order, Color.GRAY);
    }

    @Test
    public void homeTabShowsCategoryPageAdBannerAndMessageEntry() {
        final Fragment home = child(0);
        assertEquals(WebCommon.URL_CATEGORY, url(home));
        // The home banner pager holds one page.
        assertEquals(1, find(home.getView(), ViewPager.class).getAdapter().getCount());
        // A link from home opens a new page with fromType appended, and that page uses
        // ManDouWebViewClient, so it dials phone links too.
        final SupportFragment page = link(home, WebCommon.BASE_URL + "views/medicalList/list.jsp");
        assertEquals(WebCommon.BASE_URL + "views/medicalList/list.jsp?fromType=app_android", url(page));
        assertTrue(shadowOf(web(page)).getWebViewClient() instanceof ManDouWebViewClient);
        assertDialed(page);
        back();
        assertDialed(home);
        // The message entry opens a MessageDelegate on the private message list.
        home.getView().findViewById(R.id.index_message).performClick();
        idle();
        assertTrue(top() instanceof MessageDelegate);
        assertTrue(url(top()).startsWith(H5 + "views/message/messageAccordian.jsp?title=我的消息&msgType=private"));
    }

    @Test
    public void patientsTabBuildsOnFirstShowOpensLinksAndReloadsOnReturn() {
        final Fragment patients = child(1);
        // The patients child has no WebView until its tab is first shown.
        assertNull(web(patients));
        tap(1);
        final WebView view = web(patients);
        assertEquals(H5 + "views/patients/patientList.jsp?fromType=app_android", url(patients));
        // Reloads are counted from here so that the return can be checked as exactly one more.
        final int reloads = shadowOf(view).getReloadInvocations();
        assertDialed(patients);
        final SupportFragment page = link(patients, H5 + "views/patients/info.jsp?fromType=app_android&id=3");
        assertTrue(page instanceof AgentWebFragment);
        assertEquals(H5 + "views/patients/info.jsp?fromType=app_android&id=3", url(page));
        // Opening a page makes the list's WebView invisible. Back reloads it once, and it becomes
        // visible again within 1.5 s of the next page start.
        assertEquals(View.INVISIBLE, view.getVisibility());
        back();
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());
        shadowOf(view).getWebViewClient().onPageStarted(view, url(patients), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void ordersTabOpensLinksAndCallsAllOnclickOnReturn() {
        tap(3);
        final Fragment orders = child(3);
        assertEquals(H5 + "views/orders/orderList.jsp?fromType=app_android", url(orders));
        assertDialed(orders);
        // For a URL with a fragment, fromType is inserted before #pay.
        assertTrue(link(orders, H5 + "views/orders/detail.jsp#pay") instanceof AgentWebFragment);
        assertEquals(H5 + "views/orders/detail.jsp?fromType=app_android#pay", url(top()));
        // A different script is evaluated first, so allOnclick() being the last one afterwards
        // proves back called it.
        web(orders).evaluateJavascript("before()", null);
        back();
        assertEquals("allOnclick()", shadowOf(web(orders)).getLastEvaluatedJavascript());
    }

    @Test
    public void personalTabOpensLinksAsNewWebPages() {
        tap(4);
        final Fragment personal = child(4);
        assertEquals(H5 + "me.jsp?fromType=app_android", url(personal));
        assertDialed(personal);
        // Personal-tab links open new pages with fromType appended after the existing parameters.
        assertTrue(link(personal, H5 + "account.jsp?a=1") instanceof AgentWebFragment);
        assertEquals(H5 + "account.jsp?a=1&fromType=app_android", url(top()));
    }
}
