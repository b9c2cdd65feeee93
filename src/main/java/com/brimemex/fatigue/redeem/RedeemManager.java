package com.brimemex.fatigue.redeem;

import android.content.Context;

import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.redeem.net.RoleListRequest;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IGetUserRoleInfoCallback;

import java.util.ArrayList;

/**
 * The user's role list.
 */
public class RedeemManager {
    private static final RedeemManager INSTANCE = new RedeemManager();
    private int appId;

    public static RedeemManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only appId is kept, and it is 0 until this runs. appKey is ignored.
     */
    public void init(int appId, String appKey) {
        this.appId = appId;
    }

    public void getUserRoleInfoList(Context context, String userId, String token, int serverId, IGetUserRoleInfoCallback callback) {
        RoleListRequest.create(context, appId, "RoleListRequest", serverId, userId, token, new ResultCallback<UserRoleInfoResult>() {
            @Override
            public void onSuccess(UserRoleInfoResult result, String msg) {
                // Success always reports code 0. A missing data list becomes an empty list, so the
                // callback never gets null.
                callback.onGetUserRoleInfo(0, msg, result.getData() != null ? result.getData() : new ArrayList<>());
            }

            @Override
            public void onFail(int code, String msg) {
                // Fail and error pass their own code with an empty list, so an empty list alone
                // does not mean "no roles".
                callback.onGetUserRoleInfo(code, msg, new ArrayList<>());
            }

            @Override
            public void onError(int code, String msg) {
                callback.onGetUserRoleInfo(code, msg, new ArrayList<>());
            }
        }).execute();
    }
}
