/*
 * Guide pager: the banner view itself is the root layout, filled with three launcher images. A tap
 * on the last page leaves the guide for login or the main tabs, depending on LogInUtil.
 */
package com.zd.latte.ec.laucher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zd.latte.delegates.LatteDelegate;
import com.zd.latte.ec.R;
import com.zd.latte.ec.main.EcBottomDelegate;
import com.zd.latte.ec.util.LogInUtil;
import com.zd.latte.ec.web.WebLoginDelegate;

import java.util.ArrayList;

//首次启动的引导页，点击最后一页进入登录页或主页
public class LauncherScrollerDelegate extends LatteDelegate implements ConvenientBanner.OnItemClickListener {

    private final ArrayList<Integer> INTEGERS = new ArrayList<>();

    @Override
    public Object setLayout() {
        // Returning a View makes BaseDelegate use it as the root without inflation.
        return new ConvenientBanner<Integer>(getContext());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        INTEGERS.add(R.mipmap.launcher_01);
        INTEGERS.add(R.mipmap.launcher_02);
        INTEGERS.add(R.mipmap.launcher_03);
        ((ConvenientBanner<Integer>) rootView)
                .setPages(new ConvenientBannerHolderCreator(), INTEGERS)
                .setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // With three images only position 2 reacts; taps on earlier pages do nothing.
        if (position == INTEGERS.size() - 1) {
            if (!LogInUtil.isLogin()) {
                // startWithPop removes the guide from the stack, while start below keeps it
                // underneath.
                startWithPop(new WebLoginDelegate());
            } else {
                start(new EcBottomDelegate());
            }
        }
    }
}
