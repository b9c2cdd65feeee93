package com.brimemex.fatigue.cdkey;

import android.app.Activity;
import android.content.Context;

import com.brimemex.onefunction.open.callback.IExtensionCallback.IExchangeActCodeCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IOpenCdkeyCetifyCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IQueryActCodeCallback;

/**
 * The activation-code gate: one dialog for the process, so that a passed check is remembered.
 */
public enum CdkeyManager {
    /**
     * Enum singleton: every call shares one dialog, so a passed check and the toast setting hold
     * for the whole process.
     */
    INSTANCE;

    private final CdkeyCertifyDialog certifyDialog = new CdkeyCertifyDialog();

    public void openCdkeyCertify(Activity activity, int appId, int serverId, String appKey, IOpenCdkeyCetifyCallback callback) {
        certifyDialog.showCertify(activity, appId, serverId, appKey, callback);
    }

    public void queryActCode(Context context, int appId, String appKey, int serverId, IQueryActCodeCallback callback) {
        certifyDialog.queryActCode(context, appId, appKey, serverId, callback);
    }

    public void exchangeActCode(Context context, int appId, String appKey, int serverId, String code,
                                IExchangeActCodeCallback callback) {
        certifyDialog.exchangeActCode(context, appId, appKey, serverId, code, callback);
    }

    /**
     * Applies to results shown after this call; earlier ones are unaffected.
     */
    public void setShowActivationResultToast(boolean show) {
        certifyDialog.setShowToast(show);
    }
}
