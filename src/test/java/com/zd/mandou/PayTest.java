/*
 * Covers the payment screen that a web page's script opens from the home tab: the amount and QR
 * code it shows, the order request, the polling of the order state and the route taken once paid.
 * Server replies are set per path in RESPONSES, wrapped by envelope, and sent requests are read
 * back with requests. The opening web page is built on the first openPay call and kept in page, so
 * later calls reuse it and back can be checked against it.
 */
package com.zd.mandou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.pay.PayDelegate;
import com.zd.latte.ec.web.WebCommon;

import org.junit.Test;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestSupport {
    private static final String ORDER = "/PharmacistAppservice/wxpay/unifiedorder";
    private static final String QUERY = ORDER + "/queryByPayFlowNo";
    /**
     * The result field is itself a JSON string, here holding trade_state SUCCESS, which is the
     * reply that ends polling.
     */
    private static final String PAID = envelope("{\"result\":\"{\\\"trade_state\\\":\\\"SUCCESS\\\"}\"}");
    private AgentWebFragment page;

    /** Opens a web page from the home tab, whose script then calls the payment entry. */
    private PayDelegate openPay(String orderId, String price) {
        if (page == null) {
            final Fragment home = launchToTabs("1").getChildFragmentManager().getFragments().get(0);
            final WebView view = web(home);
            // Handing the order-list URL to the home tab's client opens it as a new web page on
            // top, and that fragment is also its registered script interface.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, WebCommon.URL_ORDER_LIST);
            idle();
            page = (AgentWebFragment) top();
        }
        ((AgentWebFragment) shadowOf(web(page)).getJavascriptInterface(WebCommon.WEB_NAME)).goPay(orderId, price);
        idle();
        return (PayDelegate) top();
    }

    private static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void payEntryShowsTheQrCodeAndPollingEndsOnTheSuccessPage() throws Exception {
        RESPONSES.put(ORDER, envelope("{\"qrcodekey\":\"K1\",\"payFlowNo\":\"F1\"}"));
        RESPONSES.put(QUERY, PAID);
        final PayDelegate pay = openPay("O1", "9.9");
        assertEquals("确认付款", text(pay, R.id.nav_title));
        assertEquals("支付金额:9.9元", text(pay, R.id.pay_amount));
        // The QR code appears only once the order reply has arrived, so the test waits for it; the
        // order request carried orderId O1.
        waitUntil(() -> visibility(pay, R.id.QR_code) == VISIBLE);
        assertEquals("O1", requests(ORDER).get(0).getRequestUrl().queryParameter("orderId"));
        // Polling gets SUCCESS from QUERY with payFlowNo F1 from the order reply, then opens the
        // success page as a new web page and removes the payment screen.
        waitUntil(() -> top() instanceof AgentWebFragment && top() != page);
        assertEquals("https://pay-service.example/H5/views/orders/paySuccess.jsp?fromType=app_android", url(top()));
        assertEquals("F1", requests(QUERY).get(0).getRequestUrl().queryParameter("payFlowNo"));
        assertFalse(pay.isAdded());
    }

    @Test
    public void radioButtonsToggleButtonAndQrCodeAndNoIdOrPriceLoadsNothing() {
        final PayDelegate pay = openPay("", "9.9");
        final RadioButton wechat = pay.getView().findViewById(R.id.weChatRb);
        final RadioButton daifu = pay.getView().findViewById(R.id.daifuRb);
        // Daifu starts checked, which hides the pay button.
        assertTrue(daifu.isChecked());
        assertEquals(GONE, visibility(pay, R.id.pay_button));
        // The two radio buttons act as one group: WeChat shows the pay button and hides the QR
        // code, and daifu does the reverse.
        wechat.performClick();
        assertEquals(VISIBLE, visibility(pay, R.id.pay_button));
        assertEquals(GONE, visibility(pay, R.id.QR_code));
        assertFalse(daifu.isChecked());
        daifu.performClick();
        assertEquals(GONE, visibility(pay, R.id.pay_button));
        assertEquals(VISIBLE, visibility(pay, R.id.QR_code));
        assertFalse(wechat.isChecked());
        pay.getView().findViewById(R.id.back).performClick();
        idle();
        assertTrue(top() == page);
        // A null price leaves the amount text empty. Together with the empty order id above, no
        // order request is ever sent.
        final PayDelegate noPrice = openPay("O1", null);
        assertEquals("", text(noPrice, R.id.pay_amount));
        assertTrue(requests(ORDER).isEmpty());
    }

    @Test
    public void pollingStopsWhenThePaymentScreenIsHiddenAndStartsAgainOnReturn() throws Exception {
        RESPONSES.put(ORDER, envelope("{\"qrcodekey\":\"K1\",\"payFlowNo\":\"F1\"}"));
        final PayDelegate pay = openPay("O1", "9.9");
        // Waiting for a first poll makes sure polling has started before the screen is covered.
        waitUntil(() -> !requests(QUERY).isEmpty());
        final Bundle bundle = new Bundle();
        bundle.putString(WebCommon.URL_KEY, WebCommon.URL_ORDER_LIST);
        // Starting another page above the payment screen hides it, after which the poll count must
        // not grow over 3.5 s.
        pay.start(AgentWebFragment.getInstance(bundle));
        idle();
        final int polls = requests(QUERY).size();
        Thread.sleep(3500);
        idle();
        assertEquals(polls, requests(QUERY).size());
        // Once the reply is SUCCESS, back uncovers the screen, and it leaving the stack shows that
        // polling resumed.
        RESPONSES.put(QUERY, PAID);
        activity.onBackPressed();
        waitUntil(() -> !pay.isAdded());
    }
}
