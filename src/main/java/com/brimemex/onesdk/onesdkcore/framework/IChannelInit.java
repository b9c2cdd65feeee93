package com.brimemex.onesdk.onesdkcore.framework;

/**
 * How a channel plugin reports its init.
 */
public interface IChannelInit {
    void onChannelInitSucceed();

    void onChannelInitFail(String message);
}
