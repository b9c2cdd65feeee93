/*
 * Reads a type and a URL from top-level fields of a BaseInfo's JSON and prints them in toString.
 */
package com.wellevia.activity.models;

public class OpenOutInfo extends BaseInfo {
    private String type;
    private String url;

    public OpenOutInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseJson() {
        // Without a JSON object both fields stay null; otherwise a missing field becomes an empty
        // string.
        if (getJsonObject() == null) return;
        setType(getJsonObject().optString("type"));
        setUrl(getJsonObject().optString("url"));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "OpenOutInfo{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
