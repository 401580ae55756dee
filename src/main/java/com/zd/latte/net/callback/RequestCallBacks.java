/*
 * Turns a Retrofit String response into calls on the optional callbacks. A 2xx reply is parsed as
 * JSON: status "0000" with a non-empty result sends that result to ISuccess, while any other
 * status or an unparseable body goes to IError with the HTTP code and message. A non-2xx reply
 * goes to IError too. A network failure goes to IFailure and then to IRequest.onRequestEnd. Every
 * path schedules the loader to close two seconds later when a loader style was given.
 */
package com.zd.latte.net.callback;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zd.latte.ui.loader.LatteLoader;
import com.zd.latte.ui.loader.LoaderStyle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallBacks implements Callback<String> {
    private static final String TAG = "RequestCallBacks";
    /**
     * new Handler() binds to the looper of the thread that first loads this class, and the delayed
     * loader close runs there.
     */
    private static final Handler HANDLER = new Handler();
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;
    /**
     * Only checked for null, to decide whether onRequestFinish closes the loader.
     */
    private final LoaderStyle LOADERSTYLE;

    public RequestCallBacks(IRequest request, ISuccess success,
                            IFailure failure, IError error, LoaderStyle loaderStyle) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.ERROR = error;
        this.FAILURE = failure;
        this.LOADERSTYLE = loaderStyle;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.d(TAG, "onResponse: response = " + response.body());
        if (response.isSuccessful()) {
            if (call.isExecuted()) {
                // With SUCCESS null, nothing is parsed and IError is not called either, even for a
                // bad status.
                if (SUCCESS != null && response != null && response.body() != null) {
                    // A body that is not a JSON object, such as an HTML error page, has no status
                    // and goes to ERROR below.
                    JSONObject result = null;
                    try {
                        result = JSON.parseObject(response.body());
                    } catch (JSONException e) {
                        Log.e(TAG, "onResponse: body is not JSON", e);
                    }
                    // For {"status":"0000","result":"..."}, status is "0000"; a missing field
                    // gives null and goes to ERROR.
                    String status = result == null ? null : (String) result.get("status");
                    if (!TextUtils.isEmpty(status) && status.equals("0000")) {
                        // getString also turns an object or array result into its JSON text, so
                        // ISuccess may get a JSON string that it must parse again.
                        String data = result.getString("result");
                        // An empty result calls neither callback; only a log line is written.
                        if (!TextUtils.isEmpty(data))
                            SUCCESS.onSuccess(data);
                        else
                            Log.e(TAG, "onResponse: result = null!");
                    } else {
                        if (ERROR != null) {
                            Log.e(TAG, "onResponse: onError status = " + status);
                            // The code passed here is a 2xx, since the rejection comes from the
                            // body's status and not from HTTP.
                            ERROR.onError(response.code(), response.message());
                        }
                    }
                }
            }
        } else {
            if (ERROR != null) {
                Log.e(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                ERROR.onError(response.code(), response.message());
            }
        }
        // Runs on every path, including those where no callback fired.
        onRequestFinish();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.e(TAG, "onFailure() called with: call = [" + call + "], t = [" + t + "]");
        // onResponse does not call IRequest; only this failure path ends with onRequestEnd.
        onRequestFinish();
        if (FAILURE != null)
            FAILURE.onFailure();
        if (REQUEST != null)
            REQUEST.onRequestEnd();
    }

    private void onRequestFinish() {
        Log.d(TAG, "onRequestFinish() called");
        if (LOADERSTYLE != null) {
            //延时关闭加载框
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LatteLoader.stopLoader();
                }
            }, 2000);
        }
    }
}
