/*
 * Callback that gets an HTTP code and message when a response is rejected.
 */
package com.zd.latte.net.callback;

public interface IError {
    void onError(int code, String msg);
}
