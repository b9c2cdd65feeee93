package com.brimemex.fatigue.util;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;

/**
 * The current OneSDK login.
 */
public class OneUtil {

    /**
     * Each call reads OneSDKManager anew; nothing is cached here.
     */
    public static String getUserId() {
        return OneSDKManager.getInstance().getUserId2();
    }

    public static String getToken() {
        return OneSDKManager.getInstance().getToken2();
    }

    public static int getChannelId() {
        return OneSDKManager.getInstance().getChannelId();
    }

    public static boolean oneHasLogin() {
        return OneSDKManager.getInstance().isLoggedIn();
    }
}
