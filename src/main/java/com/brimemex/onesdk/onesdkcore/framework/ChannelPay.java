package com.brimemex.onesdk.onesdkcore.framework;

/**
 * How a channel plugin reports a payment. The order id is set by the framework only.
 */
public abstract class ChannelPay {
    public abstract void onCommonChannelPayUnknow(String msg);

    public abstract void onCommonChannelPaySucceed();

    public abstract void onCommonChannelPayFail(int errorCode, String msg);

    public abstract void onCommonChannelPayCancelled();

    public abstract void onOneSDKPayOrderSucceed();

    public abstract void onOneSDKPayOrderFailed(int errorCode, String msg);

    /**
     * Package-private and abstract: a class outside this package can't implement it, so concrete
     * ChannelPay objects come only from this package.
     */
    abstract void setOrderId(String orderId);
}
