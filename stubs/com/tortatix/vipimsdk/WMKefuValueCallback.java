/*
 * Stand-in for the customer-service chat SDK (not served; its chat and storage servers are not
 * rebuilt).
 * The answer to a call that returns a value.
 */
package com.tortatix.vipimsdk;

public interface WMKefuValueCallback<T> {
    void onSuccess(T value);

    void onFail(int code, String msg);
}
