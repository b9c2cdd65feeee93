package com.wellevia.onegameguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Init settings of the guard, stored as JSON in the preferences.
 */
public class InitConfig {
    /**
     * SerializedName fixes the JSON keys, so stored JSON stays readable when fields are renamed.
     * Expose matters only for a Gson built to skip fields without it.
     */
    @Expose
    @SerializedName("appId")
    private int appId;

    @Expose
    @SerializedName("appKey")
    private String appKey;

    @Expose
    @SerializedName("domain")
    private String domain;

    /**
     * Stored by constant name, so renaming a constant leaves older stored configs unreadable.
     */
    @Expose
    @SerializedName("sdkType")
    private SDKTYPE sdkType;

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDomain() {
        return domain;
    }

    public SDKTYPE getSdkType() {
        return sdkType;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setAppId(int appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setDomain(String domain) {
            config.domain = domain;
            return this;
        }

        public Builder setSDKType(SDKTYPE sdkType) {
            config.sdkType = sdkType;
            return this;
        }

        /**
         * Returns the object the builder holds, so setter calls after build still change it.
         */
        public InitConfig build() {
            return config;
        }
    }
}
