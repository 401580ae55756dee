/*
 * Receives the result text that RequestCallBacks takes from a successful reply.
 */
package com.zd.latte.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
