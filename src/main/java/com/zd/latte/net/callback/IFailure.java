/*
 * Callback, with no details, for a request that got no response at all.
 */
package com.zd.latte.net.callback;

public interface IFailure {
    void onFailure();
}
