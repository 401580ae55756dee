/*
 * Entry point over Configurator: init stores the application context and returns the configurator
 * for chaining, and every read goes through its readiness check.
 */
package com.zd.latte.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

//框架入口：初始化配置，读取配置
public final class Latte {

    //主线程 Handler，供 JS 回调切回 UI 线程
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Writes straight to the map and skips the ready check; the chain must still end with
     * configure() before any read.
     */
    public static Configurator init(Context context) {
        Configurator.getInstance().getLatteConfigs()
                .put(ConfigType.APPLICATION_CONTEST, context.getApplicationContext());
        return Configurator.getInstance();
    }

    public static <T> T getConfiguration(Object key) {
        return Configurator.getInstance().getConfiguration(key);
    }

    public static Context getApplicationContext() {
        return getConfiguration(ConfigType.APPLICATION_CONTEST);
    }
}
