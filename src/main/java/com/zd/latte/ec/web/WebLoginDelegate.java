/*
 * Shows the H5 login page in an AgentWeb WebView and waits for the page to call loginCallback
 * through the JavaScript object named "android". The WebViewClient sends non-web links to other
 * apps, reloads web links with fromType added, and records the current WebView in onPageStarted.
 * loginCallback posts its work to Latte.HANDLER and accepts a token only while that WebView shows
 * a page under BASE_URL. It then saves the token and isAuth to preferences and starts
 * EcBottomDelegate.
 */
package com.zd.latte.ec.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.just.library.AgentWeb;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.EcBottomDelegate;
import com.zd.latte.util.storage.LattePreference;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class WebLoginDelegate extends BottomItemDelegate {
    private static final String TAG = "WebLoginDelegate";
    private AgentWeb mAgentWeb;
    /**
     * Set in onPageStarted, so it stays null until the first page starts; loginCallback reads its
     * URL to see which page made the call.
     */
    private WebView mWebView;

    /**
     * A plain prefix test on the whole string, so a null URL or any page outside BASE_URL,
     * including the same path over http, is rejected.
     */
    private static boolean isAppPage(String url) {
        return url != null && url.startsWith(WebCommon.BASE_URL);
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_agentweb;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mAgentWeb = AgentWeb.with(this)
                //传入 AgentWeb 的父控件
                .setAgentWebParent((ViewGroup) rootView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                //使用默认进度条
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                // 自定义 Web 处理逻辑
                .setWebViewClient(mWebViewClient)
                //创建AgentWeb
                .createAgentWeb()
                //准备运行
                .ready()
                //运行
                .go(WebCommon.URL_LOGIN_PAGE);
        // Only methods annotated @JavascriptInterface, here loginCallback, can be reached from
        // page scripts through this object.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", this);

    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // Newer WebViews call this overload, and it forwards to the String overload so both paths
        // follow the same rules.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.d(TAG, "shouldOverrideUrlLoading111: url = " + url);
            return this.shouldOverrideUrlLoading(view, url);
        }

        //返回false   交给 WebView 内部处理
        //返回true    由开发者来处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Phone, mail and other non-web links go to the app that opens them; web links get
            // fromType as WebCommon.withFromType describes.
            if (WebCommon.openOutside(view.getContext(), url)) {
                return true;
            }
            // Returning true after loading the rewritten URL keeps the WebView from also loading
            // the original.
            view.loadUrl(WebCommon.withFromType(url));
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Kept so that loginCallback can read the URL of the page now shown.
            mWebView = view;
            Log.d(TAG, "onPageStarted: url = " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @JavascriptInterface
    public void loginCallback(String token, String isAuth) {
        // The JavaScript call arrives off the main thread; the preference writes, the toast and
        // the fragment start run later on the thread of Latte.HANDLER.
        Latte.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The page is checked when the task runs, so the call is accepted only if the
                // WebView shows a page under BASE_URL at that moment.
                String pageUrl = mWebView != null ? mWebView.getUrl() : null;
                if (!isAppPage(pageUrl)) {
                    Log.w(TAG, "loginCallback ignored for page: " + pageUrl);
                    return;
                }
                //将 token 保存到本地
                Log.d(TAG, "loginCallBack = hasToken = " + !TextUtils.isEmpty(token) + " isAuth= " + isAuth);
                // An empty token leaves the stored token and isAuth unchanged, and the login page
                // stays.
                if (!TextUtils.isEmpty(token)) {
                    LattePreference.addCustomAppProfile(WebCommon.KEY_TOKEN, token);
                    // isAuth is stored as given, even if it is null or empty; only the token is
                    // checked.
                    LattePreference.addCustomAppProfile(WebCommon.KEY_ISAUTH, isAuth);
                    Toast.makeText(getContext(),"登录成功",Toast.LENGTH_SHORT).show();
                    // Saving comes first, so screens started from here find the token through
                    // TokenUtil or LogInUtil.
                    start(new EcBottomDelegate());
                }
            }
        });
    }

}
