/* Stand-in for the publisher's COS storage wrapper (not served): the result of one transfer. */
package com.wpsdkwpsdk.cos.api;

public interface CosTaskCallBack<T> {
    void onSuccess(T result);

    void onFail(int errCode, String errMsg);

    void onProgress(long progress, long max);
}
