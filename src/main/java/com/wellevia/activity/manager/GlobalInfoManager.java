package com.wellevia.activity.manager;

import android.content.Context;

/**
 * The global app id and channel of the SDK.
 */
public class GlobalInfoManager {
    private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();
    private String appId = "";
    /**
     * Zero until setChannel is called.
     */
    private int channel;

    public static GlobalInfoManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        // Null becomes the empty string, so getAppId never returns null.
        this.appId = appId == null ? "" : appId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public Context getApplicationContext() {
        return ActivityContextManager.getInstance().getContext();
    }
}
