/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * The answer to a call that returns a value.
 */
package com.sdk.mxsdk;

public interface MXValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String info);
}
