package com.brimemex.fatigue.task;

import android.content.Context;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.cdkey.net.bean.QueryCdkey;
import com.brimemex.fatigue.request.ApiRequest;

/**
 * Asks whether the user must enter an activation code on this server.
 */
public class CdkeyQueryApi {

    /**
     * Same app, server, user and token fields as the exchange, but no code. appKey is not used,
     * and the caller must call execute().
     */
    public static ApiRequest<QueryCdkey> create(Context context, int appId, int serverId, String appKey,
                                                String userId, String token, ResultCallback<QueryCdkey> callback) {
        return new ApiRequest<>(context, "/cdkey/query", CdkeyExchangeApi.common(appId, serverId, userId, token),
                QueryCdkey.class, callback);
    }
}
