package com.zd.latte.ec.main.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.zd.latte.delegates.bottom.BottomItemDelegate;
import com.zd.latte.ec.R;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class MessageDelegate extends BottomItemDelegate {

    private AgentWeb mAgentWeb;

    @Override
    public Object setLayout() {
        return R.layout.delegate_agentweb;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The web view is built as soon as the view is bound, so this page loads even before the
        // tab is first shown.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) rootView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go("https://h5.service.example/H5/views/message/messageAccordian.jsp?title=我的消息&msgType=private&fromType=app_android");
    }
}
