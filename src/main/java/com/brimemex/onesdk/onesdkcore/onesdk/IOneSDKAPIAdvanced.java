package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The default API plus the channel's own functions. It extends IOneSDKAPI because its proxy is
 * handed out as an IOneSDKAPI too.
 */
public interface IOneSDKAPIAdvanced extends IOneSDKAPI {
    void gameBindWmPassport(IOneSDKListener listener);

    void showWmPassport(IOneSDKListener listener);

    void getBoundPhone(IOneSDKListener listener);

    void startBindPhone(IOneSDKListener listener);

    void verifyBoundPhoneState(IOneSDKListener listener);

    void openUserCenter();

    void onesdkCallFunction(String channelName, String functionName, Class[] parameterTypes, OneSDKParam param, IOneSDKListener... listeners);

    /**
     * The short form has no channel name and no parameter types.
     */
    void onesdkCommonCallFunction(String functionName, OneSDKParam param, IOneSDKListener... listeners);

    void onesdkCommonCallFunction(String channelName, String functionName, Class[] parameterTypes, OneSDKParam param, IOneSDKListener... listeners);

    boolean onesdkCommonIsSupportFunction(String functionName);

    boolean onesdkCommonIsSupportFunction(String channelName, String functionName);

    OneSDKIdentification onesdkGetCommonIdentification();

    boolean onesdkIsSupportFunction(String channelName, String functionName);

    void onesdkSetLoginCallback(IOneSDKAPICallback.ILoginCallback loginCallback);

    void onesdkSetLogoutCallback(IOneSDKAPICallback.ILogoutCallback logoutCallback);

    /**
     * errorCode is a String here, unlike the int codes of the callbacks.
     */
    void onesdkUploadGameLoginCorrect(String userId);

    void onesdkUploadGameLoginError(String loginPlatform, String errorCode, String errorMessage);
}
