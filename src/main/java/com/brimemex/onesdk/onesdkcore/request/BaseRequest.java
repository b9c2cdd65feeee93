/*
 * Runs the same dispatch, send, dismiss, hook and cancel cycle as the new-API base, but with
 * RequestCommon bodies and a heavier error path. That path logs the status code, the Volley
 * message and the ErrorCodeUtil code. For every subclass except ChannelUserInfoRequest, it also
 * uploads and logs the failure through InnerAnalyticsAPI and may switch the request domain through
 * DownloadParams. The activity field is package-visible so that subclasses can use it in their
 * hooks for toasts, UI-thread posts and preferences.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.ApiRequester;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;
import com.brimemex.onesdk.onesdkcore.util.ErrorCodeUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> {
    /**
     * Not private or final, so subclasses in this package read it directly, for example for
     * runOnUiThread and SharedPreferences.
     */
    Activity activity;
    private String url;
    private Class<T> responseClass;
    private ApiRequester requester;
    private ProgressDialog progressDialog;

    /**
     * A null message gives a silent request with no dialog. Cancelling the dialog stops the
     * request without calling any hook.
     */
    BaseRequest(Activity activity, String url, Class<T> responseClass, String message) {
        this.activity = activity;
        this.url = url;
        this.responseClass = responseClass;
        requester = new ApiRequester(this.activity);
        if (message != null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel();
                }
            });
        }
    }

    private void dispatch() {
        // The isFinishing check avoids showing a dialog on an activity that is being torn down.
        if (null != progressDialog && !progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
        // -1 means no network is available
        if (LibNetworkUtil.getInstance(activity).getNetworkType() == -1) {
            dismissProgress();
            onNetworkError(OneSDKLocalConfig.getInstance().CORE_NET_ENV);
            cancel();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // buildRequest runs only here, after the connectivity check, so subclasses may assume a
        // network was present when their body is built.
        requester.postRequest(url,
                buildRequest(),
                responseClass,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                    dismissProgress();
                    onSuccess(response);
                    cancel();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != error) {
                            // Stays empty when Volley has no network response; an HTTP 500
                            // response turns it into "" + 500 = "500".
                            String statusCode = "";
                            if (null != error.networkResponse) {
                                LogUtil.d("OneSDKRequest", statusCode);
                                statusCode = statusCode + error.networkResponse.statusCode;
                            }

                            LogUtil.d("OneSDKRequest", "statusCode = " + statusCode);
                            LogUtil.d("OneSDKRequest", "volleyError = " + error.getMessage());

                            // A one-entry map that carries the Volley message as extra analytics
                            // data; the value may be null when the error has no message.
                            Map<String,String> hashMap = new HashMap<>(1);
                            hashMap.put("VolleyErrorMessage", error.getMessage());
                            int volleyErrorCode = ErrorCodeUtil.getErrorCode(error);
                            LogUtil.d("OneSDKRequest", "volleyErrorCode = " + volleyErrorCode);
                            // Channel user info requests do not report network errors
                            if (!(BaseRequest.this instanceof ChannelUserInfoRequest)) {
                                // The upload and the local log both get the URL, the possibly
                                // empty status code and the numeric code as text, so -5 is sent as
                                // "-5".
                                InnerAnalyticsAPI.getInstance().uploadNetError(url, statusCode, volleyErrorCode + "", hashMap);
                                InnerAnalyticsAPI.getInstance().logNetError(url, statusCode, volleyErrorCode + "");
                                handleErrorCode(volleyErrorCode);
                            }
                        }

                        // This runs even for a null error, so onError hooks must tolerate null.
                        dismissProgress();
                        onError(error);
                        cancel();
                    }

                    // Switches to another domain on these error codes
                    private void handleErrorCode(int errorCode) {
                        // Only -6, -5, -3 and -2 trigger a switch; any other code, such as -1,
                        // leaves the domain as is. This instance keeps the url it was built with,
                        // so the switch does not change it.
                        if (errorCode == -6 || errorCode == -5
                                || errorCode == -3 || errorCode == -2) {
                            DownloadParams.switchDomain();
                        }
                    }
        });
    }

    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    void cancel() {
        // requester is assigned in the constructor, so this check only guards against a null that
        // construction never leaves.
        if (null != requester) {
            requester.stop();
        }
    }

    protected abstract void onError(VolleyError error);

    protected abstract void onSuccess(T response);

    protected abstract void onNetworkError(String msg);

    public void execute() {
        dispatch();
    }

    public abstract RequestCommon buildRequest();
}
