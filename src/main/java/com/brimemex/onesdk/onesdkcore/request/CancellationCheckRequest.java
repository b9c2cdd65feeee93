/*
 * Posts a cancellation-check call carrying a user id and a temporary token, with the
 * CORE_NET_REQUEST spinner shown. Each of the three base-class outcomes is forwarded to an
 * optional CheckCallback. The body is built from the constructor values only when the base class
 * sends.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCancellationCheck;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

public final class CancellationCheckRequest extends BaseNewApiRequest<NewApiResponseCommon> {
    private final String userId;
    private final String tempToken;
    private final CheckCallback callback;

    /**
     * The URL is fixed from DownloadParams at construction. A null callback turns every outcome
     * into a no-op.
     */
    public CancellationCheckRequest(Activity activity, String userId, String tempToken, CheckCallback callback) {
        super(activity, DownloadParams.getCancellationCheckUrl(), NewApiResponseCommon.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.userId = userId;
        this.tempToken = tempToken;
        this.callback = callback;
    }

    @Override
    protected void onError(VolleyError error) {
        if (null != callback) {
            callback.onError(error);
        }
    }

    @Override
    protected void onSuccess(NewApiResponseCommon response) {
        if (null != callback) {
            callback.onSuccess(response);
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        if (null != callback) {
            callback.onNetworkError(msg);
        }
    }

    @Override
    public NewApiRequestCommon buildRequest() {
        // Both values are set without checks, so a null user id or token is placed in the body as
        // given.
        NewApiRequestCancellationCheck requestCancellationCheck = new NewApiRequestCancellationCheck();
        requestCancellationCheck.setUserId(userId);
        requestCancellationCheck.setTempToken(tempToken);
        return requestCancellationCheck;
    }

    /**
     * Mirrors the base hooks one for one; onError may receive null, because the base passes
     * Volley's error unfiltered.
     */
    public interface CheckCallback {
        void onError(VolleyError error);

        void onSuccess(NewApiResponseCommon response);

        void onNetworkError(String msg);
    }
}
