package com.wellevia.activity.moment.core;

import com.wellevia.activity.manager.GlobalInfoManager;

/**
 * The moment module: its config, whose app id is the SDK's global app id.
 */
public class MomentSDK {
    private static final MomentSDK INSTANCE = new MomentSDK();
    private final Config config = new Config();

    public static MomentSDK getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * Read on every call, so a later setAppId is seen; never null.
         */
        public String getAppId() {
            return GlobalInfoManager.getInstance().getAppId();
        }
    }
}
