/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * The answer to a call that returns nothing.
 */
package com.sdk.mxsdk;

public interface MXCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
