package com.brimemex.onesdk.onesdkcore.framework;

/**
 * The OneSDK server's answer to a channel login (startChannelLogin).
 */
public interface IOneSDKChannelLogin {
    /**
     * extraOne arrives as a String here, while ResponseLogin holds it as an Object.
     */
    void onOneSDKChannelLoginSucceed(String extraOne);

    void onOneSDKChannelLoginFailed(int errorCode, String msg);
}
