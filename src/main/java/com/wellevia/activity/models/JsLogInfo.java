/*
 * Reads a log message and its level from top-level fields of a BaseInfo's JSON.
 */
package com.wellevia.activity.models;

public class JsLogInfo extends BaseInfo {
    private String log;
    private String level;

    public JsLogInfo(BaseInfo baseInfo) {
        super(baseInfo);
        parseJson();
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    @Override
    public void parseJson() {
        // Without a JSON object both fields stay null; otherwise a missing field becomes an empty
        // string.
        if (getJsonObject() == null) return;
        setLog(getJsonObject().optString("log"));
        setLevel(getJsonObject().optString("level"));
    }

    @Override
    public String toString() {
        return "JsLog{" +
                "mLog='" + log + '\'' +
                ", mLevel='" + level + '\'' +
                '}';
    }
}
