package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The fields every OneSDK API request carries; ApiRequester fills them.
 */
public class RequestCommon {
    /**
     * Primitive ints, so a field that is never set holds 0 rather than being absent.
     */
    @Expose
    private int appId;
    @Expose
    private int channelId;
    @Expose
    private int platformId;
    /**
     * Raw Map: its entries are serialized as whatever types they hold.
     */
    @Expose
    private Map device;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setDevice(Map device) {
        this.device = device;
    }
}
