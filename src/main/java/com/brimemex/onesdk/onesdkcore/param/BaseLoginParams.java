package com.brimemex.onesdk.onesdkcore.param;

import java.util.HashMap;

/**
 * What a channel's login gives the OneSDK login request: its token and uid, and any extras.
 */
public class BaseLoginParams {
    /**
     * All three are stored as given; extraParams is neither copied nor null-checked.
     */
    private final String channelToken;
    private final String channelUid;
    private final HashMap<String, String> extraParams;

    public BaseLoginParams(String channelToken, String channelUid, HashMap<String, String> extraParams) {
        this.channelToken = channelToken;
        this.channelUid = channelUid;
        this.extraParams = extraParams;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }
}
