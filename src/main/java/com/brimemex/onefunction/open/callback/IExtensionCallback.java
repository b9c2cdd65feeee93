/*
 * Groups the callback interfaces that extension calls use to return results: role info, cdkey
 * certification, activation-code exchange and query, redeem verification, scan login, scan result,
 * and user-term consent.
 */
package com.brimemex.onefunction.open.callback;

import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;

import java.util.List;

/**
 * The outer interface declares no methods. Each nested interface is implicitly public and static,
 * so callers implement, for example, IExtensionCallback.IUserTermCallback directly.
 */
public interface IExtensionCallback {

    public interface IGetUserRoleInfoCallback {

        /**
         * Returns a status code and message together with the list of role entries.
         */
        public void onGetUserRoleInfo(int code, String message,
                List<UserRoleInfoResult.UserRoleInfoBean> userRoleInfos);
    }

    public interface IOpenCdkeyCetifyCallback {

        /**
         * 认证未通过回调
         */
        void cdkeyFail(int code, String message);

        /**
         * 认证通过回调
         */
        void cdkeyPass(int isMature, String type);
    }

    public interface IExchangeActCodeCallback {

        void onExchangeFail(int code, String message);

        void onExchangeSuccess();
    }

    public interface IVerifyRedeemCallback {

        public void verifyRedeem(boolean isVerify, String message);
    }

    public static interface IQueryActCodeCallback {

        public void onQueryFail(int code, String status);

        /**
         * A successful query reports the bind state, a platform code and an account id.
         */
        public void onQuerySuccess(boolean isBind, int platform, String accountId);
    }

    public static interface IScanLoginCallback {

        void iScanLoginCallback(boolean success);
    }

    public static interface IScanResultCallback {

        void onScanResult(String bizReqId, String ext);
    }

    /**
     * Exactly one of agree or disagree is meant to be called for the consent prompt.
     */
    public static interface IUserTermCallback {

        void agree();

        void disagree();
    }
}
