package com.brimemex.onesdk.onesdkcore.framework;

/**
 * The OneSDK server's answer to a pre-billing order.
 */
public interface IOneSDKChannelPay {
    void onOneSDKPayOrderSucceed(String payOrderInfo, String orderId);

    void onOneSDKPayOrderFailed(int errorCode, String msg);
}
