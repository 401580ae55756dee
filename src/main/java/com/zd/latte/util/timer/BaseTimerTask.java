/*
 * TimerTask that calls its listener on every run; with a null listener each run does nothing.
 */
package com.zd.latte.util.timer;

import java.util.TimerTask;

//每次执行都通知监听者
public class BaseTimerTask extends TimerTask {

    private final ITimerListener mITimerListener;

    public BaseTimerTask(ITimerListener timerListener) {
        this.mITimerListener = timerListener;
    }

    @Override
    public void run() {
        if (mITimerListener != null) {
            mITimerListener.onTimer();
        }
    }
}
