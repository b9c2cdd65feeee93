package com.wellevia.activity.models;

import org.json.JSONObject;

/**
 * The envelope of a call from a page: its JSON object. The models built from it read their fields
 * in parseJson, which the copy constructor does not call, so that their own field defaults are set
 * first.
 */
public class BaseInfo {
    private final JSONObject jsonObject;

    public BaseInfo(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public BaseInfo(BaseInfo baseInfo) {
        // A null source gives a null object, so checkJsonObjData returns false and toString gives
        // "null".
        this(baseInfo == null ? null : baseInfo.getJsonObject());
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /** True when the object has a "data" object. */
    public boolean checkJsonObjData() {
        // False also when "data" is present but is not an object.
        return jsonObject != null && jsonObject.optJSONObject("data") != null;
    }

    public void parseJson() {
    }

    @Override
    public String toString() {
        return String.valueOf(jsonObject);
    }
}
