package com.wellevia.onegameguard.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellevia.onegameguard.utils.IProguard;

import java.util.Map;

/**
 * Response of the config request; result 0 means success, data holds the config entries.
 */
public class ConfigResult implements IProguard {
    /**
     * Null when the response has no data.
     */
    @Expose
    @SerializedName("data")
    protected Map<String, Object> configInfo;

    @Expose
    @SerializedName("msg")
    protected String message;

    /**
     * When "result" is absent it stays 0, which isSuccess counts as success.
     */
    @Expose
    @SerializedName("result")
    protected int result;

    public Map<String, Object> getConfigInfo() {
        return configInfo;
    }

    public boolean isSuccess() {
        return result == 0;
    }
}
