/*
 * Exposes a JavaScript bridge whose loginCallback shows the string from the page as a long toast
 * and logs it. The work is posted to the main looper because JavaScript interface methods are
 * called on a WebView background thread.
 */
package com.zd.latte.ec.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.just.library.AgentWeb;
import com.orhanobut.logger.Logger;

public class ManDouHybirdinterface {
    private static final String TAG = "ManDouHybirdinterface";
    public Context context;

    public AgentWeb mAgentWeb;

    public ManDouHybirdinterface(AgentWeb agentWeb, Context context) {
        this.mAgentWeb = agentWeb;
        this.context = context;
    }

    /**
     * Bound to the main looper, so the posted toast runs on the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void loginCallback(String jsonString) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), "" + jsonString, Toast.LENGTH_LONG).show();
                Logger.d(TAG, jsonString);
            }
        });
    }

}
