package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

/**
 * The body of the login request: the channel's token and uid for the server to verify.
 */
public class RequestLogin extends RequestCommon {
    @Expose
    private String channelToken;
    @Expose
    private String channelUid;
    /**
     * A HashMap, unlike the Map in the other beans, so setExtraJson accepts only a HashMap.
     */
    @Expose
    private HashMap<String, String> extraJson;
    @Expose
    private String version;

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setExtraJson(HashMap<String, String> extraJson) {
        this.extraJson = extraJson;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
