/*
 * Loads an order-list web page in a bottom tab with the default progress indicator turned off. The
 * web view is built only in the lazy-init callback, inside the root view kept from onBindView.
 * Link navigations are intercepted: non-web links go outside through WebCommon, and web links open
 * in a new AgentWebFragment started on the parent fragment, so the tab page itself never navigates
 * away. Each time the tab becomes visible again, the page's allOnclick JavaScript function is
 * called instead of reloading.
 */
package com.zd.latte.ec.main.order;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.web.WebCommon;

import me.yokeyword.fragmentation.SupportFragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class OrderDelegate extends BottomItemDelegate {

    private AgentWeb mAgentWeb;
    private SupportFragment mFragment;
    private View mRootView;
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    private WebView mWebView;
    private static final String TAG = "OrderDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_agentweb;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mRootView = rootView;
        // mFragment holds this same fragment.
        mFragment = this;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Runs the base class lazy-init before the web view is built.
        super.onLazyInitView(savedInstanceState);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) mRootView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .closeDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("https://h5.service.example/H5/views/orders/orderList.jsp?fromType=app_android");

        mWebView = mAgentWeb.getWebCreator().get();

    }



    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Converts the API-21 request to a string so both overloads route links the same way.
            final String url = request.getUrl().toString();

            return shouldOverrideUrlLoading(view, url);
        }




        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // Non-web links go to the app that opens them; web links get fromType as
            // WebCommon.withFromType describes.
            if (WebCommon.openOutside(view.getContext(), s)) {
                return true;
            }
            String url = WebCommon.withFromType(s);
            final Bundle bundle = new Bundle();
            bundle.putString("url_key", url);
            ((SupportFragment) getParentFragment()).start(AgentWebFragment.getInstance(bundle));
            // Always true, so the page in this tab stays put and each link opens as a new fragment
            // pushed on the parent, which must be a SupportFragment for the cast above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only logs the URL; the base onPageStarted is not called here.
            Log.i("Info", "url:" + url + " onPageStarted  target:" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // mAgentWeb is null until onLazyInitView has run, so the JavaScript call is skipped before
        // the first load is set up.
        if (mAgentWeb != null) {
            // Calls allOnclick() in the loaded page with no arguments; what it does is up to the
            // page, and no reload happens.
            mAgentWeb.getJsEntraceAccess().quickCallJs("allOnclick");
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

    }



}
