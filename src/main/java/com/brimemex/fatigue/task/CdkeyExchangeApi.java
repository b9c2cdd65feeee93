package com.brimemex.fatigue.task;

import android.content.Context;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.request.ApiRequest;

/**
 * Exchanges an activation code for the user on this server.
 */
public class CdkeyExchangeApi {

    /**
     * Only builds the request; the caller must call execute(). appKey is not used.
     */
    public static ApiRequest<BaseResponseCommon> create(Context context, int appId, int serverId, String appKey,
                                                        String userId, String token, String code,
                                                        ResultCallback<BaseResponseCommon> callback) {
        RequestCommon common = common(appId, serverId, userId, token);
        // Only the exchange request carries the code; the query request built from common() has
        // none.
        common.setExchangeCode(code);
        return new ApiRequest<>(context, "/cdkey/exchange", common, BaseResponseCommon.class, callback);
    }

    /**
     * Shared with CdkeyQueryApi. Each call builds a new RequestCommon, so setting the code on one
     * never leaks into another.
     */
    static RequestCommon common(int appId, int serverId, String userId, String token) {
        RequestCommon common = new RequestCommon(appId);
        common.setServerId(serverId);
        common.setUserId(userId);
        common.setToken(token);
        return common;
    }
}
