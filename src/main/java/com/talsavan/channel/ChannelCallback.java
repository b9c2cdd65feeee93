package com.talsavan.channel;

/**
 * Results are routed here from ChannelManager's static Google sign-in, review, Adjust and billing
 * callbacks.
 */
public interface ChannelCallback {
    void onScore(int score);

    void onLoginData(int eventCode, String loginData);

    void onPayData(int stateCode, BillParams params);
}
