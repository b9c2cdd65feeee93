package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

/**
 * The envelope of every OneSDK API answer: code 0 is success, msg tells why not.
 */
public class ResponseCommon {
    /**
     * A missing code field leaves this at 0, the success value.
     */
    @Expose
    private int code;
    @Expose
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
