/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * The answer to a sent message: the message as the server keeps it.
 */
package com.sdk.mxsdk.bean;

public class MXMessageCallbackResult {
    private final MXMessage message;

    public MXMessageCallbackResult(MXMessage message) {
        this.message = message;
    }

    public MXMessage getMessage() {
        return message;
    }
}
