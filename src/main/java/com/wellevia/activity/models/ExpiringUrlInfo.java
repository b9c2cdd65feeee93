/*
 * Reads a disable flag, a URL and an expiry time from the data object of a BaseInfo's JSON.
 */
package com.wellevia.activity.models;

import org.json.JSONObject;

public class ExpiringUrlInfo extends BaseInfo {
    private boolean disable;
    private String url;
    private long expireTime;//过期时间

    public ExpiringUrlInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isDisable() {
        return disable;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseJson() {
        // When the check fails, the fields keep their Java defaults: false, null and 0.
        if (!checkJsonObjData()) return;
        JSONObject data = getJsonObject().optJSONObject("data");
        setDisable(data.optBoolean("disable"));
        setUrl(data.optString("url"));
        // optLong gives 0 when expireTime is missing or not a number.
        setExpireTime(data.optLong("expireTime"));
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
