/*
 * Callback pair that gives either a response string on success or a failure message.
 */
package com.talsavan.sdk.impl;

public interface IDataCallback {

    void onSuccess(String response);

    void onFailed(String msg);
}
