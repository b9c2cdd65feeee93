/*
 * Builds and holds the server URLs the SDK calls, from one of two host settings and a test or live
 * mode. setNetMode picks the mode and resets to the main host, and switchDomain alternates between
 * the main and second hosts. Both rebuild every URL through initNetEnv, and until one of them is
 * called the getters return null.
 */
package com.brimemex.onesdk.onesdkcore.net;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.unity3d.player.R;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

public final class DownloadParams implements IProguard {

    // 国内: the API hosts are settings, string resources holding scheme, host and port
    private static final int MAINLAND_MAIN_DOMAIN = R.string.onesdk_main_api;
    private static final int MAINLAND_SECOND_DOMAIN = R.string.onesdk_second_api;

    private static NetMode sNetMode = NetMode.MAINLAND_SAMPLE;
    private static int sCurrentDomainIndex = 0;

    private static String sLogin;
    private static String sOrder;
    private static String sChannelUserInfo;
    private static String sCancellationCheck;
    private static String sCancellationCancel;

    public static String getLoginUrl() {
        return sLogin;
    }

    public static String getPayUrl() {
        return sOrder;
    }

    public static String getChannelUserInfoUrl() {
        return sChannelUserInfo;
    }

    public static String getCancellationCheckUrl() {
        return sCancellationCheck;
    }

    public static String getCancellationCancelUrl() {
        return sCancellationCancel;
    }

    /**
     * Reads the host string through the game activity. The cancellation URLs sit under /newapi on
     * the host and ignore the mode. The others sit under the mode's base path, e.g. host +
     * /sdkapi/test/v2/user/login in MAINLAND_SAMPLE.
     */
    private static void initNetEnv(int domainSetting) {
        String domain = OneSDKContext.getGameActivity().getString(domainSetting);
        String baseUrl;
        switch (sNetMode) {
            case MAINLAND_SAMPLE:
                baseUrl = domain + "/sdkapi/test/v2";
                break;
            default:
                baseUrl = domain + "/sdkapi/v2";
                break;
        }

        sLogin = baseUrl + "/user/login";
        sOrder = baseUrl + "/bill/preBilling";
        sChannelUserInfo = baseUrl + "/user/otherInfo";
        sCancellationCheck = domain + "/newapi/cancellation/check";
        sCancellationCancel = domain + "/newapi/cancellation/cancel";

        LogUtil.d("currentDomain", domain);
    }

    public static void setNetMode(NetMode mode) {
        sNetMode = mode;
        sCurrentDomainIndex = 0;
        initNetEnv(MAINLAND_MAIN_DOMAIN);
    }

    public static void switchDomain() {
        // The index is 0 after setNetMode. The first call makes it 1 (odd, second host), the next
        // makes it 2 (even, main host), and so on.
        initNetEnv(++sCurrentDomainIndex % 2 == 0 ? MAINLAND_MAIN_DOMAIN : MAINLAND_SECOND_DOMAIN);
    }

    public enum NetMode implements IProguard {
        /**
         * 国内正式环境
         */
        MAINLAND_ONLINE,
        /**
         * 国内测试环境
         */
        MAINLAND_SAMPLE
    }
}
