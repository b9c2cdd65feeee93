package com.wellevia.activity.offline.callback;

/**
 * Outcome of OfflineManager.unzip.
 */
public interface OnUnzipListener {

    /**
     * failInfo is only text; no error code is given.
     */
    void onUnzipFail(String failInfo);

    void onUnzipSuccess();
}
