/*
 * Implements the public SDK and lifecycle interfaces as a thin facade over the OneSDKManager
 * singleton. Lifecycle and input callbacks go, with the game's completion callback, to whatever
 * channel base the manager returns at call time. Account, payment, identity and role-report calls
 * go to the manager itself. The class keeps no state beyond the manager reference, so results
 * depend on the manager's current setup, which onesdkInit establishes. It is obtained through its
 * static GETINSTANCE method, which OneSDKManagerAPI looks up by name.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

class OneSDKAPI implements IOneSDKAPI, IOneSDKLifecycleAPI {

    /**
     * OneSDKManagerAPI looks this up by this exact name and invokes it with no receiver, so it
     * must stay static, take no parameters and keep its name.
     */
    static OneSDKAPI GETINSTANCE() {
        return INSTANCE;
    }

    /**
     * Created during class initialization, so the instance exists before GETINSTANCE can first
     * run, whatever order the members are written in.
     */
    private static final OneSDKAPI INSTANCE = new OneSDKAPI();

    /**
     * Captured once when the instance is built; the channel base is not stored here but fetched
     * from the manager on each call.
     */
    private OneSDKManager mOneSDKCore = OneSDKManager.getInstance();

    @Override
    public void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        // The lifecycle and input methods below share this pattern: the callback is passed through
        // untouched, so when it fires is up to the channel base.
        mOneSDKCore.getChannelBase().dispatchTouchEvent(event, completeCallback);
    }

    @Override
    public String getChannelMediaId() {
        // The media id comes from the manager's channel net key, while the platform below comes
        // from its channel key.
        return mOneSDKCore.getChannelNetKey();
    }

    @Override
    public String getChannelPlatform() {
        return mOneSDKCore.getChannelKey();
    }

    @Override
    public int getPlatformOS() {
        return mOneSDKCore.getPlatformType();
    }

    @Override
    public String getUserIP() {
        return mOneSDKCore.getIp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onActivityResult(requestCode, resultCode, data, completeCallback);
    }

    @Override
    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onAttachedToWindow(completeCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig,
            IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onConfigurationChanged(newConfig, completeCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onCreate(savedInstanceState, completeCallback);
    }

    @Override
    @Deprecated
    public void onCreate(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        // This deprecated form forwards a null saved-state Bundle, so the channel base must accept
        // null here.
        mOneSDKCore.getChannelBase().onCreate(null, completeCallback);
    }

    @Override
    public void onDestroy(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onDestroy(completeCallback);
    }

    @Override
    public void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onDetachedFromWindow(completeCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback gameHasView) {
        // Returns the channel base's result unchanged, along with handing it the game's exit
        // callback.
        return mOneSDKCore.getChannelBase().onKeyDown(keyCode, event, gameHasView);
    }

    @Override
    public void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onNewIntent(intent, completeCallback);
    }

    @Override
    public void onPause(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onPause(completeCallback);
    }

    @Override
    public void onRelease(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onRelease(completeCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mOneSDKCore.getChannelBase().onRequestPermissionsResult(requestCode, permissions, grantResults, mICompleteCallback);
    }

    @Override
    public void onRestart(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        // The channel base is told first, then the manager's own restart handling runs; no other
        // lifecycle method here also notifies the manager.
        mOneSDKCore.getChannelBase().onRestart(completeCallback);
        mOneSDKCore.onGameRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mOneSDKCore.getChannelBase().onRestoreInstanceState(savedInstanceState, mICompleteCallback);
    }

    @Override
    public void onResume(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onResume(completeCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mOneSDKCore.getChannelBase().onSaveInstanceState(outState, mICompleteCallback);
    }

    @Override
    public void onStart(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onStart(completeCallback);
    }

    @Override
    public void onStop(IOneSDKAPICallback.ICompleteCallback completeCallback) {
        mOneSDKCore.getChannelBase().onStop(completeCallback);
    }

    @Override
    public String onesdkGetAppUUID() {
        return mOneSDKCore.getDeviceUuid();
    }

    @Override
    public String onesdkGetBIName() {
        // Unlike the other getters this reads through getChannelInfo(), so it needs that call to
        // return an object.
        return mOneSDKCore.getChannelInfo().getBiName();
    }

    @Override
    public int onesdkGetChannelId() {
        return mOneSDKCore.getSdkChannelId();
    }

    @Override
    public String onesdkGetChannelName() {
        return mOneSDKCore.getChannelDisplayName();
    }

    @Override
    public int onesdkGetMainChannelId() {
        return mOneSDKCore.getMainChannelId();
    }

    @Override
    public int onesdkGetSubchannelId() {
        // The sub-channel id is the manager's getNetworkType() value, returned as is.
        return mOneSDKCore.getNetworkType();
    }

    @Override
    public String onesdkGetToken() {
        // Reads getToken and getUserId rather than any other token or user id getter the manager
        // may have.
        return mOneSDKCore.getToken();
    }

    @Override
    public String onesdkGetUserId() {
        return mOneSDKCore.getUserId();
    }

    @Override
    public void onesdkInit(int channelId, String appId, IOneSDKAPICallback.IInitCallback iInitCallback, IOneSDKAPICallback.ILoginCallback iLoginCallback, IOneSDKAPICallback.ILogoutCallback iLogoutCallback) {
        // Hands all three callbacks to the manager in one step; OneSDKAPIAdvanced can later set
        // the login and logout ones separately.
        mOneSDKCore.init(channelId, appId, iInitCallback, iLoginCallback, iLogoutCallback);
    }

    @Override
    public boolean onesdkIsDebug() {
        return mOneSDKCore.isDebug();
    }

    @Override
    public boolean onesdkIsHasLogin() {
        return mOneSDKCore.isLoggedIn();
    }

    @Override
    public void onesdkLogin() {
        mOneSDKCore.login();
    }

    @Override
    public void onesdkLogout() {
        mOneSDKCore.logout();
    }

    @Override
    final public void onesdkPay(OneSDKOrderParams orderParam, IOneSDKAPICallback.IPayCallback mICompleteCallback) {
        mOneSDKCore.pay(orderParam, mICompleteCallback);
    }

    @Override
    public void onesdkSetDebug(boolean debug) {
        mOneSDKCore.setDebug(debug);
    }

    @Override
    public void purchase(OneSDKPurchaseInfo purchaseInfo, IOneSDKAPICallback.IPayCallback mICompleteCallback) {
        // Separate from onesdkPay: it takes a OneSDKPurchaseInfo and calls the manager's purchase
        // rather than pay, sharing only the IPayCallback type.
        mOneSDKCore.purchase(purchaseInfo, mICompleteCallback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitCreateRoleUserinfo(OneSDKUserInfo mOneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback mInitCompleteCallback) {
        // The four deprecated role reports map one to one onto the manager's submitCreateRole,
        // submitEnterServer, submitExitServer and submitLevelUp, each with the game's completion
        // callback.
        mOneSDKCore.submitCreateRole(mOneSDKUserInfo, mInitCompleteCallback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitEnterServerUserinfo(OneSDKUserInfo mOneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback mInitCompleteCallback) {
        mOneSDKCore.submitEnterServer(mOneSDKUserInfo, mInitCompleteCallback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitExitServerUserinfo(OneSDKUserInfo mOneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback mInitCompleteCallback) {
        mOneSDKCore.submitExitServer(mOneSDKUserInfo, mInitCompleteCallback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitLevelUpUserinfo(OneSDKUserInfo mOneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback mInitCompleteCallback) {
        mOneSDKCore.submitLevelUp(mOneSDKUserInfo, mInitCompleteCallback);
    }

}
