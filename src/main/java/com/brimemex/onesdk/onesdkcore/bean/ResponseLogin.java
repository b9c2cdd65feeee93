package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

/**
 * The login answer: the OneSDK uid and token, and extraOne (userIp, oneNewUserFlag, oneTempToken).
 */
public class ResponseLogin extends ResponseCommon {
    @Expose
    private String uid;
    @Expose
    private String token;
    /**
     * Typed Object because its JSON shape varies; check its type before reading userIp or the
     * other entries.
     */
    @Expose
    private Object extraOne;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public Object getExtraOne() {
        return extraOne;
    }
}
