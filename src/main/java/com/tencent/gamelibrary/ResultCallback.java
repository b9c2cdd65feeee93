package com.tencent.gamelibrary;

/**
 * 通知结果的callback
 */
public interface ResultCallback {

    /**
     * HttpHelper calls both methods on its worker thread, not the caller's.
     */
    public void onSuccess(String message);

    public void onError(Exception e);
}
