/*
 * Throttles calls through one timestamp shared by every caller.
 */
package com.zd.latte.util;

//防止短时间内重复执行
public final class FastRunMethodUtil {

    private static final long MIN_INTERVAL = 1000;
    private static long lastRunTime = 0;

    //距上次不足 MIN_INTERVAL 毫秒时返回 true
    public static synchronized boolean isFastDoubleClick() {
        final long time = System.currentTimeMillis();
        // With lastRunTime 5000, a call at 5600 returns true and keeps 5000; a call at 6100
        // returns false.
        if (time - lastRunTime < MIN_INTERVAL) {
            return true;
        }
        lastRunTime = time;
        return false;
    }
}
