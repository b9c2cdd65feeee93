package com.wellevia.activity.net;

/**
 * The outcome of an upload: uuid and response, or a code and message.
 */
public interface AssetUploadCallback {
    void onSuccess(String uuid, String response);

    void onFail(int code, String msg);
}
