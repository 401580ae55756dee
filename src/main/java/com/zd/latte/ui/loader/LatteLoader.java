/*
 * Keeps every loading dialog it opens in one static list, so stopLoader can close them all
 * together.
 */
package com.zd.latte.ui.loader;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.ProgressBar;

import java.util.ArrayList;

//请求时的加载框
public final class LatteLoader {

    private static final ArrayList<AppCompatDialog> LOADERS = new ArrayList<>();

    public static void showLoading(Context context, LoaderStyle style) {
        final AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setContentView(new ProgressBar(context));
        LOADERS.add(dialog);
        dialog.show();
    }

    /**
     * Cancels whichever dialogs are still showing, then forgets them all; two open requests share
     * one stop.
     */
    public static void stopLoader() {
        for (AppCompatDialog dialog : LOADERS) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
        LOADERS.clear();
    }
}
