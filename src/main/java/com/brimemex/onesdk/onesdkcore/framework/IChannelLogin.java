package com.brimemex.onesdk.onesdkcore.framework;

/**
 * How a channel plugin reports its login: the channel's own step (CommonChannel...) and the OneSDK
 * server's verdict on it (OneSDK...).
 */
public interface IChannelLogin {
    void onOneSDKLoginSucceed();

    void onOneSDKLoginFail(int errorCode, String msg);

    void onCommonChannelLoginSucceed();

    void onCommonChannelLoginFail(int errorCode, String msg);

    void onCommonChannelLoginCancelled();
}
