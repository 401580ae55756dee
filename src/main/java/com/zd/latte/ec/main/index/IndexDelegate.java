/*
 * Home tab: the banner shows one ad image, the message button opens MessageDelegate, and an
 * embedded AgentWeb loads the category page, whose link taps are redirected by mWebViewClient. New
 * pages are started from the parent fragment, which pushes them onto the parent's stack instead of
 * this tab's container.
 */
package com.zd.latte.ec.main.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.just.library.AgentWeb;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.delegates.web.LatteWebCommon;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.AgentWebFragment;
import com.zd.latte.ec.main.index.ad.AdHolderCreator;
import com.zd.latte.ec.main.message.MessageDelegate;
import com.zd.latte.ec.web.WebCommon;

import java.util.Collections;

import me.yokeyword.fragmentation.SupportFragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

//首页：广告轮播、消息入口、分类页面
public class IndexDelegate extends BottomItemDelegate {

    private AgentWeb mAgentWeb;

    @Override
    public Object setLayout() {
        return R.layout.delegate_index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        ((ConvenientBanner<Integer>) rootView.findViewById(R.id.index_banner))
                .setPages(new AdHolderCreator(), Collections.singletonList(R.mipmap.ad_banner));
        // The cast assumes the parent fragment is a SupportFragment.
        rootView.findViewById(R.id.index_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SupportFragment) getParentFragment()).start(new MessageDelegate());
            }
        });
        // mWebViewClient is set by a field initializer, so it already exists when onBindView runs,
        // even though it is declared below.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(rootView.findViewById(R.id.index_web), new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(WebCommon.URL_CATEGORY);
    }

    //页面内链接加上 fromType 后在新的网页 Delegate 中打开；非网页链接交给能打开它的应用
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checked first, so links handled outside never open a web delegate.
            if (WebCommon.openOutside(view.getContext(), url)) {
                return true;
            }
            final Bundle bundle = new Bundle();
            // The rewritten url goes under URL_KEY, which AgentWebFragment loads.
            bundle.putString(LatteWebCommon.URL_KEY, WebCommon.withFromType(url));
            ((SupportFragment) getParentFragment()).start(AgentWebFragment.getInstance(bundle));
            // Always true: the embedded view never navigates itself and keeps showing the category
            // page.
            return true;
        }
    };
}
