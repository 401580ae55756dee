/*
 * Loads the personal web page in a bottom tab and lets that page log the user out. The web view is
 * built only in the lazy-init callback, inside the root view kept from onBindView, and this
 * fragment is then exposed to the page's JavaScript as the object android. Link navigations use
 * the same routing as the other tabs: non-web links go out through WebCommon, and web links open
 * in a new AgentWebFragment on the parent fragment. When the page calls android.logOutCallBack(),
 * the stored login values are cleared and the parent swaps this screen for the login screen.
 */
package com.zd.latte.ec.main.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.ec.web.WebLoginDelegate;
import com.zd.latte.util.storage.LattePreference;

import me.yokeyword.fragmentation.SupportFragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class PersonalDelegate extends BottomItemDelegate {

    private AgentWeb mAgentWeb;
    private View mRootView;

    private static final String TAG = "PersonalDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_agentweb;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mRootView = rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) mRootView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("https://h5.service.example/H5/me.jsp?fromType=app_android");
        // Only methods marked @JavascriptInterface, such as logOutCallBack, can be called from the
        // page through this object.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",this);
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Turns the API-21 request into a string and reuses the routing of the string
            // overload.
            final String url = request.getUrl().toString();
            Log.d(TAG, "shouldOverrideUrlLoading111: url = " + url);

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
            // Always true, so this WebView never follows links itself; the cast above requires the
            // parent fragment to be a SupportFragment.
            return true;
        }


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Only logs; the base onPageStarted is not called.
            Log.d(TAG, "onPageStarted: url = " + s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };


    @JavascriptInterface
    public void logOutCallBack(){
        // Bridge calls arrive on a WebView background thread, so the preference writes and the
        // fragment transaction are posted through Latte.HANDLER instead of being run here.
        Latte.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Overwrites token and isAuth with empty strings rather than removing the keys.
                LattePreference.addCustomAppProfile("token","");
                LattePreference.addCustomAppProfile("isAuth","");
                ((SupportFragment) getParentFragment()).startWithPop(new WebLoginDelegate());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
