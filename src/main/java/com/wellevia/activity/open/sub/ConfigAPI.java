package com.wellevia.activity.open.sub;

import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.manager.GlobalInfoManager;

/**
 * Runtime settings of the SDK: OS type, game language, the permission-text switch and the global
 * app id and signing secret.
 */
public class ConfigAPI {
    private static final ConfigAPI INSTANCE = new ConfigAPI();
    private String language = "";
    private boolean openAndroid13PermissionName;

    public static ConfigAPI getInstance() {
        return INSTANCE;
    }

    /**
     * config must not be null. A null language becomes the empty string, so getLanguage never
     * returns null.
     */
    public void applyConfig(ActivityConfig config) {
        language = config.mLanguage == null ? "" : config.mLanguage;
        openAndroid13PermissionName = config.mOpenAndroid13PermissionName;
    }

    public String getOSTypeNum() {
        return "1";
    }

    public String getOSType() {
        return "android";
    }

    public String getLanguage() {
        return language;
    }

    public boolean isOpenAndroid13PermissionName() {
        return openAndroid13PermissionName;
    }

    /**
     * Makes appId the global app id and secret the key that signs the following requests.
     */
    public void setActGlobalConfig(String appId, String secret) {
        // The app id is set before the secret, and both apply to requests made after this call.
        GlobalInfoManager.getInstance().setAppId(appId);
        ActivityContextManager.getInstance().setSecret(secret);
    }
}
