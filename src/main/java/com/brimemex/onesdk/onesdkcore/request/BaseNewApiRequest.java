/*
 * Runs one POST per call through ApiRequester: execute goes to dispatch, which shows the optional
 * spinner, checks connectivity, and then either reports a network error or posts the body from the
 * subclass's buildRequest. On each of the three outcomes (no network, response, Volley error) the
 * dialog is dismissed, the matching abstract hook runs, and cancel stops the requester. Subclasses
 * supply the body and the three hooks, while the activity, URL and response class are fixed at
 * construction. A user cancel of the dialog also stops the requester, but no hook runs then.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.ApiRequester;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;
import com.brimemex.onesdk.onesdkcore.util.ErrorCodeUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

/**
 * Same flow as BaseRequest but over ApiRequester with NewApiRequestCommon bodies; errors are only
 * logged, with no analytics upload and no domain switch.
 */
public abstract class BaseNewApiRequest<T> {
    private final Activity activity;
    private final String url;
    private final Class<T> responseClass;
    private final ApiRequester requester;
    /**
     * Null when no message was given, which is why every use of it is guarded by a null check.
     */
    private ProgressDialog progressDialog;

    /**
     * A null message means the request runs with no progress dialog. Otherwise the spinner cannot
     * be closed by touching outside it, and a user cancel (such as back) only stops the requester.
     */
    BaseNewApiRequest(Activity activity, String url, Class<T> responseClass, String message) {
        this.activity = activity;
        this.url = url;
        this.responseClass = responseClass;
        // One requester per instance, and it is the object that cancel stops after every outcome.
        requester = new ApiRequester(activity);
        if (message != null) {
            progressDialog = new ProgressDialog(activity);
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
        // The dialog is shown only if it exists, is not already showing and the activity is not
        // finishing, because showing a dialog on a finishing activity can fail.
        if (null != progressDialog && !progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
        // -1 means no network is available
        if (LibNetworkUtil.getInstance(activity).getNetworkType() == -1) {
            // The dialog is dismissed before the hook runs, so the subclass reacts with no spinner
            // on screen. The message passed is the CORE_NET_ENV text from OneSDKLocalConfig.
            dismissProgress();
            onNetworkError(OneSDKLocalConfig.getInstance().CORE_NET_ENV);
            cancel();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // buildRequest is called here, at send time, so a body is built only once the network
        // check has passed.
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
                            // Stays empty when Volley has no network response; with an HTTP 404
                            // response it becomes "" + 404 = "404".
                            String statusCode = "";
                            if (null != error.networkResponse) {
                                LogUtil.d("OneSDKRequest", "");
                                statusCode = statusCode + error.networkResponse.statusCode;
                            }

                            LogUtil.d("OneSDKRequest", "statusCode = " + statusCode);
                            LogUtil.d("OneSDKRequest", "volleyError = " + error.getMessage());

                            int volleyErrorCode = ErrorCodeUtil.getErrorCode(error);
                            LogUtil.d("OneSDKRequest", "volleyErrorCode = " + volleyErrorCode);
                        }

                        // This still runs when error is null, so onError implementations must
                        // accept a null argument.
                        dismissProgress();
                        onError(error);
                        cancel();
                    }
                });
    }

    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Package-private so that subclasses and the dialog's cancel listener can stop the in-flight
     * request. requester is final and set in the constructor, so the null check is defensive.
     */
    void cancel() {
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

    /**
     * Subclasses fill a NewApiRequestCommon subtype from their own fields; it is posted to the URL
     * given at construction.
     */
    public abstract NewApiRequestCommon buildRequest();
}
