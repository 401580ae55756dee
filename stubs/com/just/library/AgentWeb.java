/*
 * Builds a WebView page through a fluent chain that runs AgentWeb.with, the builder setters,
 * createAgentWeb, ready and then go, which loads the URL and returns the AgentWeb.
 */
package com.just.library;

import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Stand-in for AgentWeb (the library is not served): the builder chain puts a WebView with
 * JavaScript on, under a progress bar of the given height (none after closeDefaultIndicator()),
 * into the given parent and loads the URL. The one object also serves as its JS interface
 * holder, web creator, JS entrance and loader.
 */
public class AgentWeb {

    public enum SecurityType {
        default_check, strict
    }

    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    /**
     * Each of these getters returns this same object in this stub, whereas AgentWeb returns
     * separate holder, creator, entrance and loader objects.
     */
    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public AgentWeb getJsEntraceAccess() {
        return this;
    }

    public AgentWeb getLoader() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    public WebView get() {
        return mWebView;
    }

    public void quickCallJs(String method) {
        mWebView.evaluateJavascript(method + "()", null);
    }

    public void reload() {
        mWebView.reload();
    }

    public static class AgentBuilder {
        private final Fragment mFragment;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor = -1;
        private int mIndicatorHeight = 2;
        private WebViewClient mWebViewClient = new WebViewClient();

        AgentBuilder(Fragment fragment) {
            mFragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * Color -1 keeps the theme's color; the height is in dp.
         */
        public AgentBuilder setIndicatorColorWithHeight(int color, int heightDp) {
            mIndicatorColor = color;
            mIndicatorHeight = heightDp;
            return this;
        }

        public AgentBuilder closeDefaultIndicator() {
            mIndicatorHeight = 0;
            return this;
        }

        /**
         * The security type is ignored in this stub, unlike AgentWeb, which applies the chosen
         * security check.
         */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            final LinearLayout frame = new LinearLayout(mFragment.getContext());
            frame.setOrientation(LinearLayout.VERTICAL);
            final ProgressBar indicator = new ProgressBar(mFragment.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            if (mIndicatorColor != -1) {
                indicator.setProgressTintList(ColorStateList.valueOf(mIndicatorColor));
            }
            final float density = mFragment.getResources().getDisplayMetrics().density;
            frame.addView(indicator, new LinearLayout.LayoutParams(MATCH_PARENT, (int) (mIndicatorHeight * density)));
            final WebView webView = new WebView(mFragment.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(mWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress < 100 && mIndicatorHeight > 0 ? View.VISIBLE : View.GONE);
                }
            });
            frame.addView(webView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            mParent.addView(frame, mLayoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }
}
