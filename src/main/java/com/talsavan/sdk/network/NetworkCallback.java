/*
 * Callback pair: onSuccess gets the raw response text, and onFailed gets a message.
 */
package com.talsavan.sdk.network;

public interface NetworkCallback {

    /**
     * 响应成功
     */
    void onSuccess(String response);

    /**
     * 响应失败
     */
    void onFailed(String msg);

}
