package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The envelope of a /newapi answer: code 0 is success, message is shown to the player.
 */
public class NewApiResponseCommon {
    /**
     * Missing in the reply, code stays 0 and would read as success.
     */
    @Expose
    private int code;
    @Expose
    private String message;
    /**
     * May be null; the values are kept as strings.
     */
    @Expose
    private Map<String, String> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
