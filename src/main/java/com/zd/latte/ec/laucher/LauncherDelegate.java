/*
 * Launch screen that loads a web page to sync the stored token while a short countdown runs on a
 * text view. A tap on the text, the page calling saveTokenSuccess, or the countdown passing zero
 * cancels the timer. It then picks the next screen: the scroller pages on first launch, otherwise
 * login or the main bottom page depending on login state. mTimer and mCount are shared between the
 * tick and these paths.
 */
package com.zd.latte.ec.laucher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.library.AgentWeb;
import com.zd.latte.app.Latte;
import com.zd.latte.delegates.LatteDelegate;
import com.zd.latte.ec.main.EcBottomDelegate;
import com.zd.latte.ec.util.LogInUtil;
import com.zd.latte.ec.web.WebLoginDelegate;
import com.zd.latte.util.storage.LattePreference;
import com.zd.latte.util.timer.BaseTimerTask;
import com.zd.latte.util.timer.ITimerListener;
import com.zd.mandou.R;

import java.text.MessageFormat;
import java.util.Timer;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class LauncherDelegate extends LatteDelegate implements ITimerListener {
    private static final String TAG="LauncherDelegate";

    /**
     * mCount starts at 1 and ticks come at 0 ms and 1000 ms, so the text shows 1S, then 0S. After
     * the second tick mCount becomes -1, and that tick navigates.
     */
    private int mCount = 1 ;  // 倒计时秒数
    private Timer mTimer = null ;// 计时器

    @BindView(R.id.timer_tv)
    AppCompatTextView timerTv ;

    @OnClick(R.id.timer_tv)
    void timerViewClick(){
        // mTimer is non-null only while counting. Setting it to null here and in onTimer means
        // only one of the click, the page's saveTokenSuccess() (which goes through here) or the
        // last tick navigates, and the first of them stops the countdown. All run on the UI
        // thread, so they do not race.
        if( mTimer != null ){
            mTimer.cancel();
            mTimer = null ;
            checkShowScrollerView() ;
        }
    }
    @Override
    public Object setLayout() {
        Log.d(TAG, "setLayout() called");
        return com.zd.latte.ec.R.layout.delegate_luncher;
    }

   AgentWeb checkLogin;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The token read from preferences is appended to the query string as is.
        String url = "https://app.example/H5/appSyncToken.html?fromType=app_android&token="+LattePreference.getCustomAppProfile("token");
        Log.d(TAG, "loading token sync page");
        LinearLayout checkLoginParent = rootView.findViewById(com.zd.latte.ec.R.id.checkLogin);
        checkLogin = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(checkLoginParent, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(url);
        // 页面同步 token 后回调 saveTokenSuccess
        checkLogin.getJsInterfaceHolder().addJavaObject("android", this);
        initTimer();
    }


    @JavascriptInterface
    public void  saveTokenSuccess(){
        // JavascriptInterface methods are called on a WebView background thread, so the work is
        // posted to Latte.HANDLER instead of being done here.
        Latte.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                timerViewClick();
            }
        });
    }

    private void checkShowScrollerView(){
        // The flag is set before the scroller pages start, so every later launch goes to the login
        // check instead.
        if( !LattePreference.getAppFlag(ScrollerLaucherTag.HAS_FIRST_LAUCHANGE.name()) ){ // 没有首次登录过  启动滑动页面
            LattePreference.setAppFlag(ScrollerLaucherTag.HAS_FIRST_LAUCHANGE.name(),true);
            getSupportDelegate().start(new LauncherScrollerDelegate(), SINGLETOP);
        }else{  // 是否登录 。没有 登录 调转login页面  已经登录了  跳转EC 商城
            if( !LogInUtil.isLogin() ){
                // startWithPop removes this launcher when it opens login; the main page branch
                // uses plain start.
                startWithPop(new WebLoginDelegate());
            }else{
                start(new EcBottomDelegate());
            }
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        mTimer = new Timer();
        final BaseTimerTask task = new BaseTimerTask(this);
        // Zero delay and a one-second period, so the first tick runs at once.
        mTimer.schedule(task, 0, 1000);// 开始读秒
    }

    @Override
    public void onTimer() {
        // Ticks arrive on the timer thread, so the text update and the navigation move to the UI
        // thread.
        getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerTv.setText(MessageFormat.format(" 跳过\n{0}S", mCount));
                mCount--;
                // A tick queued before a click cancelled the timer can still run. The null check
                // keeps it from navigating a second time.
                if( mTimer!=null && mCount < 0 ){
                    mTimer.cancel();
                    mTimer = null ;
                    checkShowScrollerView();
                }
            }
        });
    }
}
