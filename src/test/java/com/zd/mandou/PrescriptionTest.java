/*
 * Tests the prescription tab of the bottom bar and the RestClient it uses. A tap on tab 2 checks
 * the stored isAuth value. A refusal code gives a toast and keeps the tabs, while "1" posts the
 * token to the create endpoint and opens the editor for the returned spec id. The last test runs
 * RestClient against several server replies to show which callback each reaches and that its
 * loader dialog closes.
 */
package com.zd.mandou;

import android.app.Dialog;
import android.os.Looper;

import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.net.RestClient;
import com.zd.latte.util.storage.LattePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrescriptionTest extends AppTestSupport {
    private static final String CREATE = "/PharmacistAppservice/prescription/create/";

    private static void tapPrescription(SupportFragment tabs) {
        tabs.getView().findViewById(R.id.bottom_bar).findViewWithTag(2).performClick();
        idle();
    }

    @Test
    public void refusedQualificationsToastAndKeepTheTab() {
        final SupportFragment tabs = launchToTabs("0");
        // Each row pairs an isAuth value with the toast it must give. The empty value gives none,
        // and every row keeps the home child shown and sends no create request.
        final String[][] cases = {{"0", "您资质审核失败，请重新提交资料"}, {"2", "您的资质审核在进行中，暂时不能进入处方操作"},
                {"3", "您尚未提交资质审核资料，请提交资料"}, {"", null}};
        for (String[] refused : cases) {
            // The reset stops a toast from an earlier row satisfying a later one, so null means
            // none was shown for this row.
            ShadowToast.reset();
            LattePreference.addCustomAppProfile(WebCommon.KEY_ISAUTH, refused[0]);
            tapPrescription(tabs);
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
            assertSame(tabs, top());
            assertFalse(tabs.getChildFragmentManager().getFragments().get(0).isHidden());
        }
        assertTrue(requests(CREATE).isEmpty());
    }

    @Test
    public void createPostsTheTokenOnceAndOpensTheEditorForTheReturnedSpecId() throws Exception {
        RESPONSES.put(CREATE, envelope("{\"specId\":\"S42\"}"));
        final SupportFragment tabs = launchToTabs("1");
        tapPrescription(tabs);
        // Tapping twice still sends only one create request.
        tapPrescription(tabs);
        waitUntil(() -> top() instanceof AgentWebFragment);
        // The returned specId goes into the spescId parameter after fromType, followed by the
        // fixed firstPrescr and source values.
        assertEquals("https://service.example/H5/views/prescription/prescEdit.jsp?fromType=app_android"
                + "&spescId=S42&firstPrescr=true&source=appindex", url(top()));
        assertEquals(1, requests(CREATE).size());
        final RecordedRequest create = requests(CREATE).get(0);
        assertEquals("POST", create.getMethod());
        // The token goes form-encoded in the POST body.
        assertEquals("token=tok", create.getBody().readUtf8());
    }

    @Test
    public void restClientFollowsTheEnvelopeAndClosesItsLoader() throws Exception {
        launch(true, "", "");
        RESPONSES.put("/ok", envelope("{\"a\":1}"));
        // A status of 0001 and a non-JSON body both reach error with the HTTP code 200; a missing
        // path gives error 404, and a shut server gives failure.
        RESPONSES.put("/refused", "{\"status\":\"0001\",\"result\":\"x\"}");
        RESPONSES.put("/html", "<html>busy</html>");
        final List<String> calls = new ArrayList<>();
        request("/ok", calls);
        // The loader passed to the builder is still showing after the success callback.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        request("/refused", calls);
        request("/html", calls);
        request("/missing", calls);
        server().shutdown();
        request("/ok", calls);
        assertEquals("[success {\"a\":1}, error 200, error 200, error 404, failure]", calls.toString());
        // GET params are sent in the query string.
        assertEquals("v", requests("/ok").get(0).getRequestUrl().queryParameter("k"));
        final Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The loader closes within 2 s of main-looper time after its request ends, even a failed
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loader.isShowing());
    }

    private void request(String path, List<String> calls) throws Exception {
        final int before = calls.size();
        RestClient.builder().url("https://service.example" + path).params("k", "v").loader(activity)
                .success(response -> calls.add("success " + response))
                .error((code, message) -> calls.add("error " + code))
                .failure(() -> calls.add("failure"))
                .build().get();
        // Each request adds exactly one entry, so waiting for the list to grow waits for its
        // callback.
        waitUntil(() -> calls.size() > before);
    }
}
