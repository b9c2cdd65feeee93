/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * How far a transfer has come.
 */
package com.sdk.mxsdk.bean;

public class MXProgressInfo {
    private final long current;
    private final long total;

    public MXProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
