package com.brimemex.onefunction.open.config;

/**
 * The game's settings for OneFunctionSDK.initConfig: a module starts only when its sub-config is
 * set.
 */
public class FunctionConfig {
    /**
     * No checks here. appId and channelId stay 0, and the strings null, until set.
     */
    private int appId;
    private String appKey;
    private int channelId;
    private String appVersion;
    /**
     * Both sub-configs start null, so a config built without them turns on neither module.
     */
    private ExtensionConfig extensionConfig;
    private FatigueConfig fatigueConfig;

    public int getAppId() {
        return appId;
    }

    /**
     * Setters return this so a config can be built in one chained expression.
     */
    public FunctionConfig setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public FunctionConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }

    public FunctionConfig setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public FunctionConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public ExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }

    public FunctionConfig setExtensionConfig(ExtensionConfig extensionConfig) {
        this.extensionConfig = extensionConfig;
        return this;
    }

    public FatigueConfig getFatigueConfig() {
        return fatigueConfig;
    }

    public FunctionConfig setFatigueConfig(FatigueConfig fatigueConfig) {
        this.fatigueConfig = fatigueConfig;
        return this;
    }

    /**
     * Turns on the extension module (user term, activation code, redeem, QR, ACE, OneGuard).
     */
    public static class ExtensionConfig {
    }

    /**
     * Turns on anti-addiction; hasToast shows the server's notices as toasts.
     */
    public static class FatigueConfig {
        /**
         * Defaults to false, so notices are not toasted unless the game asks.
         */
        private boolean hasToast;

        public boolean isHasToast() {
            return hasToast;
        }

        public FatigueConfig setHasToast(boolean hasToast) {
            this.hasToast = hasToast;
            return this;
        }
    }
}
