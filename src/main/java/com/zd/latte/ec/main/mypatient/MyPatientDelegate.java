/*
 * Shows a patient-list web page in a bottom tab and sends its link navigations to other screens.
 * The web view is built lazily, inside the root view saved at bind time. Its client sends non-web
 * links out through WebCommon and opens web links in a new AgentWebFragment on the parent
 * fragment. When the tab is left, the view is hidden; when it returns, the page reloads and
 * onPageStarted shows the view 1.5 seconds later.
 */
package com.zd.latte.ec.main.mypatient;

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
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.web.WebCommon;

import me.yokeyword.fragmentation.SupportFragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class MyPatientDelegate extends BottomItemDelegate {
    private AgentWeb mAgentWeb;
    private View mRootView;
    private static final String TAG = "MyPatientDelegate";
    private WebView mWebView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_agentweb;
    }



    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mRootView = rootView;

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Runs on first lazy init, and mAgentWeb stays null until then, which is why the
        // visibility callbacks check it first.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) mRootView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("https://h5.service.example/H5/views/patients/patientList.jsp?fromType=app_android");

        mWebView = mAgentWeb.getWebCreator().get();
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The API-21 overload only turns the request into a URL string, so both overloads
            // share one routing path.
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
            // The new fragment gets the rewritten URL under url_key; the cast below requires the
            // parent fragment to be a SupportFragment.
            bundle.putString("url_key", url);
            ((SupportFragment) getParentFragment()).start(AgentWebFragment.getInstance(bundle));
            // Returning true in every branch means this WebView never follows a link itself, so
            // the tab keeps its first page.
            return true;
        }


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // However the view was hidden, it becomes visible again 1500 ms after each page start,
            // including the reload done in onSupportVisible.
            Latte.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.setVisibility(View.VISIBLE);
                }
            },1500);        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mAgentWeb != null) {
            // Reloads the page each time the tab becomes visible again, so the list is fetched
            // anew.
            mAgentWeb.getLoader().reload();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mAgentWeb != null) {
            // The mAgentWeb check also covers mWebView, since both are set together in
            // onLazyInitView; the view stays hidden until the delayed runnable in onPageStarted
            // shows it after the next reload starts.
            mWebView.setVisibility(View.INVISIBLE);
        }
    }

}
