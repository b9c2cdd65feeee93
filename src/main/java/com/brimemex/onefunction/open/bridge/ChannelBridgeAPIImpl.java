/*
 * Singleton that receives channel bridge calls by function name. Only "AgreeUserTerm" triggers an
 * action, ExtensionAPI.agreeUserTerm; any other name is just logged.
 */
package com.brimemex.onefunction.open.bridge;

import com.brimemex.fatigue.util.Logger2;
import com.brimemex.onefunction.open.OneFunctionSDK;

public class ChannelBridgeAPIImpl {

    private ChannelBridgeAPIImpl() {
    }

    public static ChannelBridgeAPIImpl getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final ChannelBridgeAPIImpl instance = new ChannelBridgeAPIImpl();
    }

    private static final String AGREE_USER_TERM = "AgreeUserTerm";

    /**
     * 处理渠道桥接调用
     */
    void commonCallFunction(String function, ChannelBridgeParam channelBridgeParam,
            IChannelBridgeListener... channelBridgeListener) {
        Logger2.info("", "ChannelBridgeAPIImpl function=" + function + " channelBridgeParam="
                + (channelBridgeParam != null ? channelBridgeParam.toString() : null));
        // Matching is exact and case-sensitive against the constant.
        if (AGREE_USER_TERM.equals(function)) {
            OneFunctionSDK.extensionAPI().agreeUserTerm();
        }
    }

}
