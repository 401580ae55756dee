/*
 * Decides which links a WebView follows itself: links that WebCommon.openOutside handles leave the
 * WebView, and the rest are left for the WebView to load. The request-based overload, used on
 * Lollipop and later, tags the address with a fromType query and then hands it to the string
 * overload, which makes the final decision.
 */
package com.zd.latte.ec.main;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zd.latte.ec.web.WebCommon;

import me.yokeyword.fragmentation.SupportFragment;

public class ManDouWebViewClient extends WebViewClient {

    private static final String TAG = "ManDouWebViewClient";

    SupportFragment mFragment;
    public ManDouWebViewClient(SupportFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.d(TAG, "shouldOverrideUrlLoading: 111 url = "+ request.getUrl());
        String url = request.getUrl().toString();
        // A link handled outside returns true at once, so the WebView does not load it.
        if (WebCommon.openOutside(view.getContext(), url)) {
            return true;
        }
        // The string overload checks the tagged address again and its result is returned.
        url+="?fromType=app_android";
        return shouldOverrideUrlLoading(view,url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "shouldOverrideUrlLoading: 222 = "  + url);
        // Non-web links such as tel: go to the app that opens them; web links return false.
        return WebCommon.openOutside(view.getContext(), url);//注意如果返回false，则交给webview内核处理了
    }
}
