package com.wellevia.activity.offline.callback;

/**
 * Outcome of OfflineManager.downloadFile; progress is a percentage.
 */
public interface OnDownloadListener {

    void onDownLoadFail(String reason);

    /**
     * A percentage, so 50.0 means half downloaded; fractions are possible.
     */
    void onDownLoadProgress(double progress);

    void onDownLoadSuccess();
}
