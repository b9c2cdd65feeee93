/*
 * Checks with the server whether the account has a pending cancellation and, when it can still be
 * withdrawn, lets the user decide in a dialog. checkCancellation sends the check request, and its
 * reply either ends the flow at once or opens the dialog. The dialog's buttons either end the flow
 * or send the cancel request. A static inProgress flag lets only one flow run at a time: it is set
 * when a check starts and cleared by finishCancellation, which every finished flow passes through
 * so the caller's callback runs. Dialog and toast work is posted with runOnUiThread.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.request.CancellationCancelRequest;
import com.brimemex.onesdk.onesdkcore.request.CancellationCheckRequest;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.util.CancellationDialog;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CancellationManager {

    /**
     * Static, so it is shared by every caller. It stays true from the start of a check until
     * finishCancellation, and a second checkCancellation made meanwhile gets only the default
     * toast and its callback.
     */
    private static final AtomicBoolean inProgress = new AtomicBoolean(false);

    private CancellationManager() {
    }

    public static CancellationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Called when a flow ends, whether it ended with a toast, a dialog choice or a failed request.
     */
    public interface CancelCallback {
        void onComplete();
    }

    /**
     * Null or finishing activities and empty text show nothing. The finishing test is repeated on
     * the UI thread because the activity may start finishing between posting and running.
     */
    private void showToast(final Activity activity, final String toast) {
        if (activity == null || TextUtils.isEmpty(toast) || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ToastUtil.makeToast(activity, toast, false);
                }
            }
        });
    }

    /**
     * The flag is cleared before the callback runs, so the callback may start a new check. Passing
     * a null activity ends the flow with no toast, as the dialog buttons do.
     */
    private void finishCancellation(Activity activity, String toast, CancelCallback cancelCallback) {
        inProgress.set(false);
        showToast(activity, toast);
        cancelCallback.onComplete();
    }

    private void showCancellationDialog(final Activity activity,
                                        final String tempToken, final String defaultToast,
                                        final String dialogMsg, final String userId,
                                        final String cancellationId, final CancelCallback cancelCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The activity may have started finishing while the check was in flight; no dialog
                // is shown then, and the flow ends with the default toast.
                if (activity.isFinishing()) {
                    finishCancellation(activity, defaultToast, cancelCallback);
                    return;
                }

                final CancellationDialog dialog = new CancellationDialog(activity);
                dialog.setMessage(dialogMsg);

                dialog.setOnButtonClickListener(new String[]{"撤回注销", "仍然注销"}, new CancellationDialog.OnButtonClickListener() {
                    @Override
                    public void onBackClick() {
                        InnerAnalyticsAPI.getInstance().logCancellationDialogClickRemain(userId);
                        // Choosing to keep the account ends the flow with no toast.
                        finishCancellation(null, null, cancelCallback);
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        InnerAnalyticsAPI.getInstance().logCancellationDialogClickRemain(userId);
                        dialog.dismiss();
                        finishCancellation(null, null, cancelCallback);
                    }

                    @Override
                    public void onConfirmClick(final Dialog dialog) {
                        InnerAnalyticsAPI.getInstance().logCancellationDialogClickWithdraw(userId);
                        // Sends the cancel request with the id from the check reply. On onError or
                        // onNetworkError only a network toast is shown: the dialog stays open and
                        // inProgress stays set, so the user can press again or choose to stay.
                        new CancellationCancelRequest(activity, userId, tempToken, cancellationId, new CancellationCancelRequest.CancelCallback() {
                            @Override
                            public void onError(VolleyError error) {
                                showToast(activity, OneSDKLocalConfig.getInstance().CORE_NETWORK_ERROR);
                            }

                            @Override
                            public void onSuccess(NewApiResponseCommon response) {
                                if (activity.isFinishing()) {
                                    finishCancellation(activity, defaultToast, cancelCallback);
                                    return;
                                }
                                dialog.dismiss();
                                // The server's message becomes the toast whatever the code is; the
                                // code only decides which analytics event is logged.
                                String toast = response.getMessage();
                                finishCancellation(activity, toast, cancelCallback);
                                if (response.getCode() == 0) {
                                    InnerAnalyticsAPI.getInstance().logWithdrawCancellationSuccess(userId);
                                } else {
                                    InnerAnalyticsAPI.getInstance().logWithdrawCancellationFail(userId);
                                }
                            }

                            @Override
                            public void onNetworkError(String msg) {
                                showToast(activity, OneSDKLocalConfig.getInstance().CORE_NETWORK_ERROR);
                            }
                        }).execute();
                    }
                });
                dialog.show();

                // Logged after show(), so the event is recorded only once the dialog has been
                // built and shown.
                InnerAnalyticsAPI.getInstance().logOpenCancellationDialog(userId);
            }
        });
    }

    /**
     * Being synchronized on the singleton, together with the inProgress test-and-set, keeps two
     * concurrent callers from both starting a flow. An early return here leaves the flag
     * untouched, so a running flow is not disturbed.
     */
    public synchronized void checkCancellation(final Activity activity,
                                               final String userId,
                                               final String tempToken,
                                               final String defaultToast,
                                               final CancelCallback cancelCallback) {

        if (activity.isFinishing() || TextUtils.isEmpty(tempToken) || inProgress.get()) {
            showToast(activity, defaultToast);
            cancelCallback.onComplete();
            return;
        }

        inProgress.set(true);
        new CancellationCheckRequest(activity, userId, tempToken, new CancellationCheckRequest.CheckCallback() {
            @Override
            public void onError(VolleyError error) {
                finishCancellation(activity, defaultToast, cancelCallback);
            }

            @Override
            public void onSuccess(NewApiResponseCommon response) {

                if (activity.isFinishing()) {
                    finishCancellation(activity, defaultToast, cancelCallback);
                    return;
                }

                // A non-zero code, a missing or empty result, a cancellationId that is empty or
                // "0", or an empty userId all mean there is nothing to withdraw, and the flow ends
                // with the default toast.
                if (response.getCode() != 0) {
                    finishCancellation(activity, defaultToast, cancelCallback);
                    return;
                }

                Map<String, String> result = response.getResult();
                if (result == null || result.isEmpty()) {
                    finishCancellation(activity, defaultToast, cancelCallback);
                    return;
                }

                // Example: cancellationId "12", userId "u1", cancelable "1" opens the dialog
                // showing msg; the same reply with cancelable "0" ends the flow with msg as the
                // toast. This userId comes from the reply and shadows the parameter.
                String cancellationId = result.get("cancellationId");
                String msg = result.get("msg");
                String userId = result.get("userId");
                String cancelable = result.get("cancelable");
                if (TextUtils.isEmpty(cancellationId)
                        || "0".equals(cancellationId)
                        || TextUtils.isEmpty(userId)) {
                    finishCancellation(activity, defaultToast, cancelCallback);
                    return;
                }

                if ("1".equals(cancelable)) {
                    showCancellationDialog(activity, tempToken, defaultToast, msg, userId, cancellationId, cancelCallback);
                } else {
                    finishCancellation(activity, msg, cancelCallback);
                }
            }

            @Override
            public void onNetworkError(String msg) {
                finishCancellation(activity, defaultToast, cancelCallback);
            }
        }).execute();
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final CancellationManager instance = new CancellationManager();
    }
}
