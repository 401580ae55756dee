/*
 * Holds the framework's settings in one static map keyed by ConfigType. The map is filled through
 * chained with... calls and sealed by configure(), and reads through getConfiguration fail until
 * that call.
 */
package com.zd.latte.app;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

//配置存放与读取，以 ConfigType 为键
public final class Configurator {

    private static final HashMap<Object, Object> LATTE_CONFIGS = new HashMap<>();
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();

    /**
     * Runs once, on the first getInstance(), seeding the ready flag, the interceptor list and the
     * main handler.
     */
    private Configurator() {
        LATTE_CONFIGS.put(ConfigType.CONFIG_READY, false);
        LATTE_CONFIGS.put(ConfigType.INTERCEPTOR, INTERCEPTORS);
        LATTE_CONFIGS.put(ConfigType.HANDLE, Latte.HANDLER);
    }

    private static class Holder {
        private static final Configurator INSTANCE = new Configurator();
    }

    static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    final HashMap<Object, Object> getLatteConfigs() {
        return LATTE_CONFIGS;
    }

    public final void configure() {
        LATTE_CONFIGS.put(ConfigType.CONFIG_READY, true);
    }

    public final Configurator withApiHost(String host) {
        LATTE_CONFIGS.put(ConfigType.API_HOST, host);
        return this;
    }

    //拦截器在第一次请求创建 OkHttpClient 时读取
    public final Configurator withInterceptor(Interceptor interceptor) {
        // The list is the same object stored under INTERCEPTOR, so the map needs no update.
        INTERCEPTORS.add(interceptor);
        return this;
    }

    private void checkConfiguration() {
        // The unboxing never meets null, because the constructor always stores CONFIG_READY.
        if (!(Boolean) LATTE_CONFIGS.get(ConfigType.CONFIG_READY)) {
            throw new RuntimeException("Configuration is not ready, call configure()");
        }
    }

    @SuppressWarnings("unchecked")
    final <T> T getConfiguration(Object key) {
        checkConfiguration();
        return (T) LATTE_CONFIGS.get(key);
    }
}
