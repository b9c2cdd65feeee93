/*
 * Stand-in for the MX instant-messaging SDK under the customer-service chat (not served; its chat
 * server is not rebuilt).
 * How far a transfer has come.
 */
package com.sdk.mxsdk.bean;

public class MXProgressInfo {
    public MXProgressInfo(long current, long total) {
    }
}
