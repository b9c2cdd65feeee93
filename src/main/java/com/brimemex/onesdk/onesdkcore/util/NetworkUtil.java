package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;

/**
 * The network type that OneSDK reports, and the media id built from it.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static int getNetworkType(Context context) {
        return LibNetworkUtil.getInstance(context).getNetworkType();
    }

    /**
     * "<channelId>_<networkType>", the same key that getChannelMediaId gives the game.
     */
    public static String getMediaId(Context context) {
        // e.g. channel 1001 on network type 4 gives "1001_4". Read anew on each call, so it
        // follows network changes.
        return OneSDKDevFacade.INSTANCE.getChannelId() + "_" + getNetworkType(context);
    }
}
