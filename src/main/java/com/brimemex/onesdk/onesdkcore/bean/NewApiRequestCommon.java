package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

/**
 * The fields every /newapi request carries; ApiRequester fills them.
 */
public class NewApiRequestCommon {
    @Expose
    private int appId;
    @Expose
    private int channelId;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
