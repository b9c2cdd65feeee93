/*
 * Posts a cancellation-cancel call carrying a user id, a temporary token and a cancellation id. It
 * shows the CORE_NET_REQUEST text in a spinner while the call runs. Each of the three base-class
 * outcomes is forwarded to an optional CancelCallback. The body is assembled from the constructor
 * values only when the base class actually sends.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCancellationCancel;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

public final class CancellationCancelRequest extends BaseNewApiRequest<NewApiResponseCommon> {
    private final String userId;
    private final String tempToken;
    private final String cancellationId;
    private final CancelCallback callback;

    /**
     * The URL is read from DownloadParams once, here, so later changes there do not affect this
     * instance. A null callback is allowed, and every hook then does nothing.
     */
    public CancellationCancelRequest(Activity activity, String userId, String tempToken, String cancellationId, CancelCallback callback) {
        super(activity, DownloadParams.getCancellationCancelUrl(), NewApiResponseCommon.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.userId = userId;
        this.tempToken = tempToken;
        this.cancellationId = cancellationId;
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
        // The three stored values are set without checks, so nulls given to the constructor end up
        // in the body.
        NewApiRequestCancellationCancel requestCancellationCancel = new NewApiRequestCancellationCancel();
        requestCancellationCancel.setUserId(userId);
        requestCancellationCancel.setTempToken(tempToken);
        requestCancellationCancel.setCancellationId(cancellationId);
        return requestCancellationCancel;
    }

    /**
     * Maps one to one onto the base hooks. onError receives whatever Volley delivered, which the
     * base does not filter for null.
     */
    public interface CancelCallback {
        void onError(VolleyError error);

        void onSuccess(NewApiResponseCommon response);

        void onNetworkError(String msg);
    }
}
