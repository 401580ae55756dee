/*
 * Immutable request built by RestClientBuilder. get() or post() picks the method, a loader is
 * shown when a style was set, and the call is enqueued on the shared RestService with
 * RequestCallBacks carrying the callbacks and loader style.
 */
package com.zd.latte.net;

import android.content.Context;

import com.zd.latte.net.callback.IError;
import com.zd.latte.net.callback.IFailure;
import com.zd.latte.net.callback.ISuccess;
import com.zd.latte.net.callback.RequestCallBacks;
import com.zd.latte.ui.loader.LatteLoader;
import com.zd.latte.ui.loader.LoaderStyle;

import java.util.Map;

import retrofit2.Call;

public final class RestClient {

    private final String URL;
    /**
     * This is the builder's own map, passed without copying, so it reflects later params() calls
     * on that builder.
     */
    private final Map<String, Object> PARAMS;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final Context CONTEXT;
    private final LoaderStyle LOADER_STYLE;

    RestClient(String url, Map<String, Object> params, ISuccess success, IFailure failure,
               IError error, Context context, LoaderStyle loaderStyle) {
        this.URL = url;
        this.PARAMS = params;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.CONTEXT = context;
        this.LOADER_STYLE = loaderStyle;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    private void request(HttpMethod method) {
        // The first call builds Retrofit from the configuration, so Latte must be configured
        // before any request.
        final RestService service = RestCreator.getRestService();
        if (LOADER_STYLE != null) {
            LatteLoader.showLoading(CONTEXT, LOADER_STYLE);
        }
        // Any method other than POST is sent as GET.
        final Call<String> call = method == HttpMethod.POST
                ? service.post(URL, PARAMS)
                : service.get(URL, PARAMS);
        call.enqueue(new RequestCallBacks(null, SUCCESS, FAILURE, ERROR, LOADER_STYLE));
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    public final void post() {
        request(HttpMethod.POST);
    }
}
