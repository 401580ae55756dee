/*
 * Callback invoked by BaseTimerTask each time the task runs.
 */
package com.zd.latte.util.timer;

public interface ITimerListener {
    //在 Timer 的线程上调用
    void onTimer();
}
