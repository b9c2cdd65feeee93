package com.brimemex.onefunction.open.callback;

import com.brimemex.onefunction.open.bean.FatigueBaseInfo;

/**
 * Only groups the anti-addiction callbacks; it has no methods of its own.
 */
public interface IFatigueCallback {

    interface IFatigueCheckCallback {
        void continueGame(FatigueBaseInfo baseInfo);

        void forbidGame(FatigueBaseInfo baseInfo);
    }

    /**
     * Receives the state once, with no continue-or-forbid choice, unlike IFatigueCheckCallback.
     */
    interface IPreLoginCallback {
        void getFatigueManageBaseInfo(FatigueBaseInfo baseInfo);
    }

    /**
     * status 1: the user is real-name certified.
     */
    interface IGetCertifyInfoCallback {
        void getCertifyInfo(int status, String info);
    }

    /**
     * result 0: the real-name certification passed.
     */
    interface ISetCertifyIntentCallback {
        void setCertifyIntent(int result);
    }
}
