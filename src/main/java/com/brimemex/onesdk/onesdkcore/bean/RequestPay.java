package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The body of the pre-billing request: the logged-in account, the order's fields and their sign.
 */
public class RequestPay extends RequestCommon {
    @Expose
    private String uid;
    @Expose
    private String token;
    /**
     * Held by reference, so changes made to the map after setOrder show up in the body.
     */
    @Expose
    private Map<String, String> order;
    @Expose
    private String version;
    /**
     * Covers the order's fields, so set it only once the order map is final; a later change to
     * order leaves it stale.
     */
    @Expose
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrder(Map<String, String> order) {
        this.order = order;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
