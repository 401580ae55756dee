/*
 * Bottom tab page that inflates the shared web layout and binds nothing to it; its overrides log
 * lifecycle and visibility changes under TAG and then defer to the base class.
 */
package com.zd.latte.ec.main.prescription;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.ec.R;

public class PrescriptionDelegate extends BottomItemDelegate {
    private AgentWeb mAgentWeb;
    private static final String TAG = "PrescriptionDelegate";

    @Override
    public Object setLayout() {
        // Logged each time the base class asks for the layout.
        Log.d(TAG, "setLayout() called");

        return R.layout.delegate_agentweb;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onStart() {
        // Logged before the base onStart runs.
        Log.d(TAG, "onStart: ");
        super.onStart();
    }
    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");

        super.onStop();
    }

    @Override
    public void onResume() {
       super.onResume();}


    @Override
    public void onSupportInvisible() {
        // Logs the tab being hidden before the base class handles it.
        Log.d(TAG, "onSupportInvisible: ");
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        Log.d(TAG, "onSupportVisible: ");
        super.onSupportVisible();
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
         // Only defers to the base lazy-init.
         super.onLazyInitView(savedInstanceState);
    }

    /**
     * JavaScript calls arrive on a bridge thread, so the work is posted through Latte.HANDLER
     * instead of being run here.
     */
    @JavascriptInterface
    public void goHome(){
        Latte.HANDLER.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
