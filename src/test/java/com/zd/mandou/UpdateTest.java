/*
 * Tests the update check made when the app starts: the dialog for an optional or forced newer
 * version, what its buttons do, and the download and install started by the update button. offer
 * sets the check reply, with the package link on the mock server. start launches the app, waits
 * for a new check request and then keeps running queued work for half a second. Dialogs are
 * compared by identity, so getting the same dialog back from start means no new one was shown.
 */
package com.zd.mandou;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestSupport {
    private static final String CHECK = "/PharmacistAppservice/appVersion/checkUpdate";

    private void offer(boolean newer, boolean forced) {
        // haveLatestVersion and mustUpdate are written in as bare JSON booleans. The package link
        // points at the mock server, so a download shows up as a recorded /app.apk request.
        RESPONSES.put(CHECK, envelope("{\"haveLatestVersion\":" + newer + ",\"versionNo\":\"2.0\",\"upgradeDesc\":\"修复问题\","
                + "\"mustUpdate\":" + forced + ",\"packageLink\":\"" + server().url("/app.apk") + "\"}"));
    }

    /** Starts the app and lets its update check finish; returns the latest dialog. */
    private AlertDialog start() throws Exception {
        final int checks = requests(CHECK).size();
        launch(true, "", "");
        waitUntil(() -> requests(CHECK).size() > checks);
        // Idle runs repeatedly for 500 ms of wall time, so a dialog that follows the reply on
        // another thread has appeared before the latest dialog is read.
        final long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        // Collects every TextView under the view depth first, each followed by |, so the title and
        // message can be matched with their edges. For example, "应用更新|" starts the text, and the
        // message sits between two bars.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        final StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static String button(AlertDialog dialog, int which) {
        // A button the dialog keeps hidden counts as absent, giving null.
        return dialog.getButton(which).getVisibility() == View.VISIBLE ? dialog.getButton(which).getText().toString() : null;
    }

    @Test
    public void optionalVersionOffersThreeButtonsAndIgnoringItSilencesTheNextCheck() throws Exception {
        offer(true, false);
        final AlertDialog dialog = start();
        assertTrue(dialog.isShowing());
        final String text = text(dialog.getWindow().getDecorView());
        assertTrue(text.startsWith("应用更新|") && text.contains("|最新版本：2.0\n\n更新内容\n修复问题|"));
        assertEquals("立即更新", button(dialog, DialogInterface.BUTTON_POSITIVE));
        assertEquals("以后再说", button(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("忽略该版", button(dialog, DialogInterface.BUTTON_NEUTRAL));
        // Ignore closes the dialog, and the next start shows nothing new for the same version.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertSame(dialog, start());
    }

    @Test
    public void forcedVersionOffersOneButtonAndNoNewerVersionShowsNothing() throws Exception {
        offer(true, true);
        final AlertDialog dialog = start();
        assertTrue(text(dialog.getWindow().getDecorView()).contains("|您需要更新应用才能继续使用\n\n最新版本：2.0"));
        // A forced update cannot be cancelled, shows only a 确定 button, and puts a must-update line
        // before the version.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("确定", button(dialog, DialogInterface.BUTTON_POSITIVE));
        assertNull(button(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertNull(button(dialog, DialogInterface.BUTTON_NEUTRAL));
        dialog.dismiss();
        // With no newer version in the reply, the next start shows no dialog.
        offer(false, false);
        assertSame(dialog, start());
    }

    @Test
    public void laterOnlyClosesAndUpdateDownloadsThePackageAndStartsItsInstall() throws Exception {
        RESPONSES.put("/app.apk", "package");
        offer(true, false);
        final Dialog later = start();
        ((AlertDialog) later).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(later.isShowing());
        final AlertDialog dialog = start();
        assertTrue(dialog != later && dialog.isShowing());
        assertTrue(requests("/app.apk").isEmpty());
        // Update closes the dialog, downloads the package once and starts an ACTION_VIEW intent
        // with the package-archive MIME type from the application.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        waitUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        final Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, requests("/app.apk").size());
    }
}
