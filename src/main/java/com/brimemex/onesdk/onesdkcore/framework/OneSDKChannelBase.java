package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKLifecycleAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;

/**
 * The base of a channel plugin. PluginLoader finds the plugin's subclass in assets/common.jar and
 * makes it with its public no-argument constructor. The plugin inits, logs in and pays through its
 * channel and reports back through the given callbacks; a channel login is verified with the
 * OneSDK server through startChannelLogin. The lifecycle calls complete at once unless the plugin
 * overrides them.
 */
public abstract class OneSDKChannelBase extends OneSDKLifecycleAPI {

    /**
     * Protected, so the plugin's subclass must itself have the public no-argument constructor that
     * PluginLoader uses.
     */
    protected OneSDKChannelBase() {
    }

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract String getChannelVersion();

    public abstract int getMainChannelId();

    public abstract String getLoginSchemeVersion();

    public abstract String getPaySchemeVersion();

    public abstract void onInitImpl(IChannelInit channelInit);

    public abstract void onLoginImpl(IChannelLogin channelLogin);

    public abstract void onLogoutImpl(IChannelLogout channelLogout);

    public abstract void onPayImpl(OneSDKOrderParams orderParams, String payOrderInfo, ChannelPay channelPay);

    /**
     * Sends the channel's login to the OneSDK server; the answer comes to channelLogin.
     */
    protected final void startChannelLogin(Activity activity, BaseLoginParams loginParams, IOneSDKChannelLogin channelLogin) {
        // Final in this class, so every plugin goes through OneSDKManager for the server check.
        OneSDKManager.getInstance().startChannelLogin(activity, loginParams, channelLogin);
    }

    /**
     * A new reader on every call: nothing read through one reader shows in another.
     */
    public ConfigReader getConfigReader() {
        return new ConfigReader();
    }

    /**
     * The shared singleton, so every plugin sees the same facade unless it overrides this.
     */
    public OneSDKDevFacade initOneSDKDevEnv() {
        return OneSDKDevFacade.INSTANCE;
    }

    /**
     * 0 keeps the default timeout.
     */
    public int getChannelNetworkTimeout() {
        return 0;
    }

    /**
     * Null keeps the game's order as it is.
     */
    public BaseOrderParams onPayInit(OneSDKOrderParams orderParams) {
        return null;
    }

    /**
     * The float view calls do nothing unless the plugin overrides them.
     */
    public void showFloatViewImpl() {
    }

    public void dismissFloatViewImpl() {
    }

    public void destroyFloatViewImpl() {
    }

    /**
     * A new, unfilled identification on every call.
     */
    public OneSDKIdentification getChannelIdentification() {
        return new OneSDKIdentification();
    }

    /**
     * False for every name, so common functions are off unless the plugin overrides this.
     */
    public boolean commonIsSupportFunction(String functionName) {
        return false;
    }

    /**
     * Does nothing by default and calls none of the listeners, so a caller waiting on them never
     * hears back.
     */
    public void commonCallFunction(String functionName, OneSDKParam param, IOneSDKListener... listeners) {
    }

    /**
     * The submit defaults call callback straight away, so callback must not be null.
     */
    public void submitCreateRoleUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }

    public void submitEnterServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }

    public void submitLevelUpUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }

    public void submitExitServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }
}
