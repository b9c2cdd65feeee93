package com.brimemex.onesdk.onesdkcore.openonesdk;

/**
 * The answer of a channel's common function: a result code (0 = success) and its text.
 */
public interface IOneSDKListener {
    void onOneSDKListenerCallBack(int code, String info);
}
