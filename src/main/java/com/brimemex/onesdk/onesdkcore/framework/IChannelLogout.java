package com.brimemex.onesdk.onesdkcore.framework;

/**
 * How a channel plugin reports its logout.
 */
public interface IChannelLogout {
    void onChannelLogoutSucceed();

    void onChannelLogoutFail(String msg);
}
