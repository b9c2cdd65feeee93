package com.brimemex.fatigue.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.certify.util.ToastUtil2;
import com.brimemex.fatigue.request.ApiRequest;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IScanLoginCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IScanResultCallback;

/**
 * QR scanning through ZXing's scanner (QrScanActivity starts it): getScanResult hands on the code,
 * scanLogin confirms a PC login with the current user.
 */
public class QrCodeManager {
    private static final QrCodeManager INSTANCE = new QrCodeManager();
    private int appId;
    /**
     * Only one scan waits at a time. Starting another replaces both fields without telling the
     * first caller.
     */
    private IScanResultCallback pendingScan;
    private Runnable pendingCancel;

    public static QrCodeManager getInstance() {
        return INSTANCE;
    }

    public void init(int appId, String appKey) {
        this.appId = appId;
    }

    public void getScanResult(Activity activity, IScanResultCallback callback) {
        scan(activity, callback, null);
    }

    private void scan(Activity activity, IScanResultCallback callback, Runnable onCancel) {
        pendingScan = callback;
        pendingCancel = onCancel;
        activity.startActivity(new Intent(activity, QrScanActivity.class));
    }

    /**
     * The scanner's answer; a null code is a cancelled scan.
     */
    void onScanned(String codeType, String codeLink) {
        IScanResultCallback callback = pendingScan;
        Runnable onCancel = pendingCancel;
        // Cleared before the callbacks run, so a callback that starts a new scan keeps its own
        // pending state.
        pendingScan = null;
        pendingCancel = null;
        if (codeLink != null && callback != null) {
            callback.onScanResult(codeType, codeLink);
        } else if (codeLink == null && onCancel != null) {
            onCancel.run();
        } else {
            Logger2.info("FatiguePlatform", "QrCodeManager scan cancelled");
        }
    }

    public void scanLogin(Activity activity, IScanLoginCallback callback) {
        // Each path answers the callback once. Confirm passes on the server's result; the cancel
        // button, back, or a cancelled scan give false.
        scan(activity, (codeType, codeLink) -> new AlertDialog.Builder(activity)
                .setTitle("扫码登录")
                .setMessage("确认使用当前账号登录电脑端？")
                .setPositiveButton("确认登录", (dialog, which) -> confirmLogin(activity, codeLink, callback))
                .setNegativeButton("取消", (dialog, which) -> callback.iScanLoginCallback(false))
                .setOnCancelListener(dialog -> callback.iScanLoginCallback(false))
                .show(), () -> callback.iScanLoginCallback(false));
    }

    private void confirmLogin(Context context, String qrValue, IScanLoginCallback callback) {
        // Sent without a channel. The user and token are read at the moment the user confirms.
        RequestCommon common = new RequestCommon(appId);
        common.setUserId(OneUtil.getUserId());
        common.setToken(OneUtil.getToken());
        common.setQrValue(qrValue);
        new ApiRequest<>(context, "/qrcode/login", common, BaseResponseCommon.class, new ResultCallback<BaseResponseCommon>() {
            @Override
            public void onSuccess(BaseResponseCommon result, String msg) {
                callback.iScanLoginCallback(true);
            }

            @Override
            public void onFail(int code, String msg) {
                // A server message, if any, is toasted before the callback gets false.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil2.show(context, msg);
                }
                callback.iScanLoginCallback(false);
            }

            @Override
            public void onError(int code, String msg) {
                // Transport errors are toasted with a fixed network message.
                onFail(code, "网络连接不可用，请检查您当前的网络连接是否正常.");
            }
        }).execute();
    }
}
