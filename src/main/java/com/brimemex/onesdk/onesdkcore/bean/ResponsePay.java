package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

/**
 * The pre-billing answer: the server's order id and extraOne, the order info the channel pays with.
 */
public class ResponsePay extends ResponseCommon {
    @Expose
    private String orderId;
    /**
     * Typed Object because its JSON shape varies; check its type before use.
     */
    @Expose
    private Object extraOne;

    public String getOrderId() {
        return orderId;
    }

    public Object getExtraOne() {
        return extraOne;
    }
}
