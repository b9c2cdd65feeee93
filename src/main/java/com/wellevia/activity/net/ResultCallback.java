/*
 * Callback pair for asynchronous results: onSuccess receives the parsed data, and onFailure
 * receives the error.
 */
package com.wellevia.activity.net;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable e);
}
