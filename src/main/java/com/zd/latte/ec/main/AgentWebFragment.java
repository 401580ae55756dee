/*
 * Web page delegate: its arguments carry the address under URL_KEY, and AgentWeb builds a WebView
 * inside the root layout and loads it. The fragment is exposed to the page's script as WEB_NAME,
 * so the page can call goPay.
 */
package com.zd.latte.ec.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.LatteDelegate;
import com.zd.latte.delegates.web.LatteWebCommon;
import com.zd.latte.ec.R;
import com.zd.latte.ec.pay.PayDelegate;
import com.zd.latte.ec.web.WebCommon;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

//显示 url_key 指定的网页
public class AgentWebFragment extends LatteDelegate {

    private AgentWeb mAgentWeb;

    /**
     * The bundle must hold URL_KEY, since onBindView reads it from the arguments.
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        final AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_agentweb;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) rootView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebViewClient(new ManDouWebViewClient(this))
                .createAgentWeb()
                .ready()
                .go(getArguments().getString(LatteWebCommon.URL_KEY));
        mAgentWeb.getJsInterfaceHolder().addJavaObject(WebCommon.WEB_NAME, this);
    }

    //页面调用，打开支付页
    @JavascriptInterface
    public void goPay(final String orderId, final String price) {
        // JavascriptInterface methods run on a WebView background thread, so the fragment
        // transaction is posted to the main handler.
        Latte.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // PayDelegate receives the order id and price under the keys orderId and price.
                final Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("price", price);
                start(PayDelegate.newInstance(bundle));
            }
        });
    }
}
