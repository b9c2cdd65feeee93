package com.brimemex.fatigue.callback;

/**
 * Result of one request: onSuccess for code 0, onFail for a server code, onError for a transport
 * error (code from ErrorCodeMapper).
 */
public interface ResultCallback<T> {
    void onSuccess(T result, String msg);

    void onFail(int code, String msg);

    /**
     * Transport error codes are negative, from -1 to -7.
     */
    void onError(int code, String msg);
}
