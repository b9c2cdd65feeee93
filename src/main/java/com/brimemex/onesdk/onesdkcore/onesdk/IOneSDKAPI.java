package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

/**
 * What the game calls: init, login, logout, pay, role data and the getters, plus the lifecycle.
 */
public interface IOneSDKAPI extends IOneSDKLifecycleAPI {
    String getChannelMediaId();

    String getChannelPlatform();

    int getPlatformOS();

    String getUserIP();

    String onesdkGetAppUUID();

    String onesdkGetBIName();

    int onesdkGetChannelId();

    String onesdkGetChannelName();

    int onesdkGetMainChannelId();

    int onesdkGetSubchannelId();

    String onesdkGetToken();

    String onesdkGetUserId();

    /**
     * The login and logout callbacks are given once here; onesdkLogin and onesdkLogout take none.
     */
    void onesdkInit(int appId, String appKey, IOneSDKAPICallback.IInitCallback initCallback,
                    IOneSDKAPICallback.ILoginCallback loginCallback, IOneSDKAPICallback.ILogoutCallback logoutCallback);

    boolean onesdkIsDebug();

    boolean onesdkIsHasLogin();

    void onesdkLogin();

    void onesdkLogout();

    /**
     * The pay callback is given per order, and each of its results carries the order id.
     */
    void onesdkPay(OneSDKOrderParams orderParams, IOneSDKAPICallback.IPayCallback payCallback);

    void onesdkSetDebug(boolean debug);

    void purchase(OneSDKPurchaseInfo purchaseInfo, IOneSDKAPICallback.IPayCallback payCallback);

    /**
     * Each submit answers through completeCallback; OneSDKChannelBase's defaults call it at once.
     */
    void onesdkSubmitCreateRoleUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onesdkSubmitEnterServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onesdkSubmitExitServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onesdkSubmitLevelUpUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback completeCallback);
}
