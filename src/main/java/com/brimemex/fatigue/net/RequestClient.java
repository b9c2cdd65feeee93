package com.brimemex.fatigue.net;

import android.content.Context;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.platform.model.AceParamResponse;
import com.brimemex.fatigue.request.ApiRequest;

public class RequestClient {

    /**
     * The ACE switch and key of the game on this channel.
     */
    public static ApiRequest<AceParamResponse> requestAceParam(Context context, int gameId, int pid, String appKey,
                                                               ResultCallback<AceParamResponse> callback) {
        // Returned unsent: the caller runs execute(). The request carries only the game id and the
        // channel.
        return new ApiRequest<>(context, "/ace/param", new RequestCommon(gameId, pid), AceParamResponse.class, callback);
    }
}
