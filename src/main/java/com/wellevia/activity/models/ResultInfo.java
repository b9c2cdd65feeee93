package com.wellevia.activity.models;

import org.json.JSONObject;

/**
 * A numeric code and a message returned to the page as JSON.
 */
public class ResultInfo {
    private int code;
    private String message;

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String toJson() {
        // Builds the JSON by concatenation. The message is inserted with JSON string escaping, and a null
        // message comes out as the text null.
        return "{\"code\":" + code + ",\"message\":" + JSONObject.quote(String.valueOf(message)) + "}";
    }

}
