/*
 * Collects request settings through chained setters and hands them to RestClient in build(); the
 * constructor is package-private, so callers start from RestClient.builder().
 */
package com.zd.latte.net;

import android.content.Context;

import com.zd.latte.net.callback.IError;
import com.zd.latte.net.callback.IFailure;
import com.zd.latte.net.callback.ISuccess;
import com.zd.latte.ui.loader.LoaderStyle;

import java.util.LinkedHashMap;

public final class RestClientBuilder {

    /**
     * Keeps parameter order, and a repeated key overwrites its value. The map is shared with every
     * client this builder builds.
     */
    private final LinkedHashMap<String, Object> PARAMS = new LinkedHashMap<>();
    private String mUrl = null;
    private ISuccess mSuccess = null;
    private IFailure mFailure = null;
    private IError mError = null;
    private Context mContext = null;
    private LoaderStyle mLoaderStyle = null;

    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder params(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }

    //请求期间显示加载框；style 为 null 时不显示
    public final RestClientBuilder loader(Context context, LoaderStyle style) {
        // RestClient uses the context only to show the loader dialog.
        this.mContext = context;
        this.mLoaderStyle = style;
        return this;
    }

    public final RestClientBuilder loader(Context context) {
        return loader(context, LoaderStyle.DEFAULT);
    }

    /**
     * Unset parts pass through as null; a null style means RestClient shows no loader.
     */
    public final RestClient build() {
        return new RestClient(mUrl, PARAMS, mSuccess, mFailure, mError, mContext, mLoaderStyle);
    }
}
