package com.brimemex.fatigue.util;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;

/**
 * The current OneSDK login.
 */
public class OneUtil {

    public static String getUserId() {
        return OneSDKManager.getInstance().getUserId();
    }

    public static String getToken() {
        return OneSDKManager.getInstance().getToken();
    }

    public static int getChannelId() {
        return OneSDKManager.getInstance().getChannelId();
    }

    public static boolean oneHasLogin() {
        return OneSDKManager.getInstance().isLoggedIn();
    }
}
