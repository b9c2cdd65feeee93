package com.wellevia.activity.moment.core;

/**
 * The outcome of a moment call: the result, or a code and message.
 */
public interface MomentResultCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
