package com.brimemex.fatigue.redeem;

import android.content.Context;

import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.redeem.net.RedeemVerifyRequest;
import com.brimemex.fatigue.redeem.net.bean.RedeemVerifyBean;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IVerifyRedeemCallback;

import java.util.HashMap;

/**
 * The redeem-code check of a role.
 */
public class RedeemApi {
    /**
     * Created eagerly. appId and channelId stay 0 until init runs, and requests sent before init
     * carry those zeros.
     */
    private static final RedeemApi INSTANCE = new RedeemApi();
    private int appId;
    private int channelId;

    public static RedeemApi getInstance() {
        return INSTANCE;
    }

    /**
     * appKey is accepted but not kept.
     */
    public void init(int appId, String appKey, int channelId) {
        this.appId = appId;
        this.channelId = channelId;
    }

    /**
     * callback is called exactly once per shown outcome, so it must not be null.
     */
    public void verifyRedeemCode(Context context, String userId, String token, String roleId, String lv, String vip,
                                 int serverId, String redeemCode, HashMap<String, String> extra,
                                 IVerifyRedeemCallback callback) {
        RedeemVerifyRequest.create(context, appId, "RedeemVerifyRequest", channelId, roleId, lv, vip, serverId,
                userId, token, redeemCode, extra, new ResultCallback<RedeemVerifyBean>() {
                    @Override
                    public void onSuccess(RedeemVerifyBean result, String msg) {
                        // Fail (a server code other than 0) and transport error both become false.
                        // The callback only gets the message and cannot tell them apart.
                        callback.verifyRedeem(true, msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.verifyRedeem(false, msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.verifyRedeem(false, msg);
                    }
                }).execute();
    }
}
