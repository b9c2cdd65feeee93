/*
 * Stand-in for the customer-service chat SDK (not served; its chat and storage servers are not
 * rebuilt).
 * The answer to a media download.
 */
package com.tortatix.vipimsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

public interface WMKefuDownloadCallback {
    void onSuccess(String path);

    void onError(int code, String msg);

    void onProgress(MXProgressInfo progress);
}
