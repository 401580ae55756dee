/*
 * Lazily builds one RestService. The first getRestService() loads the holders in a chain from
 * RestServiceHolder through RetrofitHolder to OKHttpHolder, and each reads Latte's configuration
 * once at that moment. A host or interceptors set afterwards are never seen.
 */
package com.zd.latte.net;

import com.zd.latte.app.ConfigType;
import com.zd.latte.app.Latte;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

//Retrofit 单例：API_HOST 为根地址，字符串转换，带配置的拦截器，回调在主线程
public final class RestCreator {

    private static final class OKHttpHolder {
        /**
         * Connect timeout in seconds; the read and write timeouts keep OkHttp's defaults.
         */
        private static final int TIME_OUT = 60;
        private static final OkHttpClient OK_HTTP_CLIENT = addInterceptors().build();

        private static OkHttpClient.Builder addInterceptors() {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS);
            // Throws if configure() has not run, because getConfiguration checks readiness.
            final ArrayList<Interceptor> interceptors = Latte.getConfiguration(ConfigType.INTERCEPTOR);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            return builder;
        }
    }

    private static final class RetrofitHolder {
        private static final Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
                .baseUrl((String) Latte.getConfiguration(ConfigType.API_HOST))
                .client(OKHttpHolder.OK_HTTP_CLIENT)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        Latte.HANDLER.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private static final class RestServiceHolder {
        private static final RestService REST_SERVICE = RetrofitHolder.RETROFIT_CLIENT.create(RestService.class);
    }

    public static RestService getRestService() {
        return RestServiceHolder.REST_SERVICE;
    }
}
