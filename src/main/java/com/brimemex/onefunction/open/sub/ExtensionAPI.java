/*
 * Exposes one shared facade over the user-term, redeem, activation-code, QR-code and device-guard
 * managers. init stores the app id, key and channel and hands them to each manager, and
 * setGameUserInfo stores the current player, whose serverId, uid, token and role fields later
 * calls read. Most feature methods share one pattern: check OneUtil.oneHasLogin and, when logged
 * out, fail the caller's callback at once on the calling thread. Otherwise they post the manager
 * call to the main looper and relay each manager result to the caller's callback when that
 * callback is non-null. Calls made before init pass the int defaults (0) and a null key.
 */
package com.brimemex.onefunction.open.sub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.fatigue.cdkey.CdkeyManager;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IExchangeActCodeCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IOpenCdkeyCetifyCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IQueryActCodeCallback;
import com.brimemex.fatigue.platform.AceManager;
import com.brimemex.fatigue.platform.OneGuardManager;
import com.brimemex.fatigue.qrcode.QrCodeManager;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IScanLoginCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IScanResultCallback;
import com.brimemex.fatigue.redeem.RedeemApi;
import com.brimemex.fatigue.redeem.RedeemManager;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IGetUserRoleInfoCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IVerifyRedeemCallback;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.bean.UserTermConfig;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.userterm.UserTermApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtensionAPI {
    /**
     * The holder class runs this constructor once, so the main-looper Handler is made once and
     * shared by every posted call.
     */
    private ExtensionAPI() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * JVM class initialization builds the instance on the first getInstance call and never again.
     */
    private static class ExtensionApiHolder {
        public static final ExtensionAPI instance = new ExtensionAPI();
    }

    public static ExtensionAPI getInstance() {
        return ExtensionApiHolder.instance;
    }

    private int mAppId;
    private String mAppKey;
    private int mChannelId;

    private boolean mInit;
    private Handler mMainHandler;
    private GameUserInfo mGameUserInfo;

    public void init(Context context, int appId, String appKey, int channelId) {
        this.mInit = true;
        this.mAppId = appId;
        this.mAppKey = appKey;
        this.mChannelId = channelId;

        //初始化合规弹窗
        UserTermApi.INSTANCE.init(context, mAppId, mAppKey, mChannelId);
        //初始化redeem
        RedeemApi.getInstance().init(mAppId, mAppKey, mChannelId);
        //初始化RedeemManager
        RedeemManager.getInstance().init(mAppId, mAppKey);
        //扫码登录初始化
        QrCodeManager.getInstance().init(mAppId, mAppKey);
        // AceManager and OneGuardManager share one try block: if AceManager.init throws,
        // OneGuardManager.init is skipped and only the stack trace is printed, so init still
        // returns normally.
        try {
            AceManager.getInstance().init(context, appId, appKey, channelId);
            OneGuardManager.getInstance().init(context, appId, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        try {
            // The pause and resume pairing follows the caller's onStart/onStop; an exception from
            // AceManager skips the OneGuardManager call in the same block.
            AceManager.getInstance().onAppResume();
            OneGuardManager.getInstance().onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        try {
            AceManager.getInstance().onAppPause();
            OneGuardManager.getInstance().onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null clears the stored player, so later activation-code calls fall back to serverId
     * 0 and verifyRedeemCode stops early, but the guard managers keep the last info they were
     * given.
     */
    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        this.mGameUserInfo = gameUserInfo;
        if (gameUserInfo != null) {
            try {
                // Both guard managers get the same four fields; a throw from AceManager leaves
                // OneGuardManager without the new info.
                AceManager.getInstance().setGameInfo(mGameUserInfo.uid,mGameUserInfo.serverId,mGameUserInfo.roleId,mGameUserInfo.token);
                OneGuardManager.getInstance().setGameInfo(mGameUserInfo.uid,mGameUserInfo.serverId,mGameUserInfo.roleId,mGameUserInfo.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //打开用户协议弹窗
    public void openUserTerm(Activity activity, UserTermConfig config) {
        UserTermApi.INSTANCE.openUserTerm(activity, config);
    }

    //外部控制触发合规认证登录
    @Deprecated
    public void agreeUserTerm() {
        UserTermApi.INSTANCE.agreeUserTerm();
    }

    //内部控制触发合规认证登录
    public void openComplianceOnWebView(Activity activity) {
        UserTermApi.INSTANCE.openComplianceOnWebView(activity);
    }

    //开启cdkey
    public void openCdkeyCertify(Activity activity, IExtensionCallback.IOpenCdkeyCetifyCallback callback){
        Logger2.info("FatiguePlatform", "ExtensionAPI openCdkeyCertify mGameUserInfo is null? " + (mGameUserInfo == null));
        // The logged-out check runs before any posting, so the -1001 failure reaches the callback
        // synchronously on the caller's thread.
        if (!OneUtil.oneHasLogin()){
            Logger2.warn("FatiguePlatform", "openCdkeyCertify not login");
            if (callback != null){
                Logger2.warn("FatiguePlatform", "openCdkeyCertify not login");
                callback.cdkeyFail(-1001,"激活过程已取消，未登录。");
            }
            return;
        }

        // The manager call is deferred to the main thread even when called from it, so the result
        // arrives after this method returns.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The server id is read when the Runnable runs, not when the method was called;
                // with no player set it is 0. Here the argument order is appId, serverId, appKey.
                CdkeyManager.INSTANCE.openCdkeyCertify(activity, mAppId, mGameUserInfo != null ? mGameUserInfo.serverId : 0, mAppKey,
                        new IOpenCdkeyCetifyCallback() {
                            @Override
                            public void cdkeyPass(int status, String msg) {
                                if (callback!=null) {
                                    callback.cdkeyPass(status,msg);
                                }
                            }

                            @Override
                            public void cdkeyFail(int errCode, String msg) {
                                if (callback!=null) {
                                    callback.cdkeyFail(errCode,msg);
                                }
                            }
                        });
            }
        });
    }

    //查询用户激活码
    public void queryActCode(Context context, IExtensionCallback.IQueryActCodeCallback callback){
        Logger2.info("FatiguePlatform", "ExtensionAPI queryActCode mGameUserInfo is null? "+(mGameUserInfo==null));
        if (!OneUtil.oneHasLogin()){
            Logger2.warn("FatiguePlatform", "queryActCode not login");
            if (callback != null){
                Logger2.warn("FatiguePlatform", "queryActCode not login");
                callback.onQueryFail(-1001,"激活过程已取消，未登录。");
            }
            return;
        }

        // Same login check and main-thread posting as openCdkeyCertify.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike openCdkeyCertify, this manager call takes appKey before serverId.
                CdkeyManager.INSTANCE.queryActCode(context, mAppId, mAppKey, mGameUserInfo != null ? mGameUserInfo.serverId: 0,
                        new IQueryActCodeCallback() {
                            @Override
                            public void onQuerySuccess(boolean exchanged, int operateType, String actCode) {
                                Logger2.info("FatiguePlatform", "ExtensionAPI onQuerySuccess needActCode=" + exchanged + ", actCodePrompt="+actCode + ", code=" + operateType);
                                if (callback != null) {
                                    callback.onQuerySuccess(exchanged, operateType, actCode);
                                }
                            }

                            @Override
                            public void onQueryFail(int code, String message) {
                                Logger2.info("FatiguePlatform", "ExtensionAPI onQueryFail message=" + message + ", code=" + code);
                                if (callback != null) {
                                    callback.onQueryFail(code, message);
                                }
                            }
                        });
            }
        });
    }

    //激活码激活兑换
    public void exchangeActCode(Context context, String actCode, IExtensionCallback.IExchangeActCodeCallback callback){
        Logger2.info("FatiguePlatform", "ExtensionAPI exchangeActCode mGameUserInfo is null? "+(mGameUserInfo==null));
        Logger2.info("FatiguePlatform", "ExtensionAPI exchangeActCode actCode="+actCode);
        // A logged-out user gets onExchangeFail with -1001 and the code is never sent to
        // CdkeyManager.
        if (!OneUtil.oneHasLogin()){
            Logger2.warn("FatiguePlatform", "exchangeActCode not login");
            if (callback != null){
                Logger2.warn("FatiguePlatform", "exchangeActCode not login");
                callback.onExchangeFail(-1001,"激活过程已取消，未登录。");
            }
            return;
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // actCode is passed through unchanged, after serverId, which again falls back to 0
                // without a player.
                CdkeyManager.INSTANCE.exchangeActCode(context, mAppId, mAppKey, mGameUserInfo != null ? mGameUserInfo.serverId : 0, actCode,
                        new IExchangeActCodeCallback() {
                            @Override
                            public void onExchangeSuccess() {
                                Logger2.info("FatiguePlatform", "ExtensionAPI onExchangeSuccess");
                                if (callback != null){
                                    callback.onExchangeSuccess();
                                }
                            }

                            @Override
                            public void onExchangeFail(int code, String message) {
                                Logger2.info("FatiguePlatform", "ExtensionAPI onExchangeFail message="+message+", code="+code);
                                if (callback != null){
                                    callback.onExchangeFail(code, message);
                                }
                            }
                        });
            }
        });
    }

    //验证兑换码使用
    public void verifyRedeemCode(Context context, String redeemCode, IExtensionCallback.IVerifyRedeemCallback callback) {
        // Delegates with null extra parameters, so both overloads share one path.
        verifyRedeemCode(context, redeemCode, null, callback);
    }

    //使用额外参数验证兑换码使用
    public void verifyRedeemCode(Context context, String redeemCode, HashMap<String, String> extraParams, IExtensionCallback.IVerifyRedeemCallback callback) {
        // The player is required here because the posted call dereferences uid, token, roleId, lv,
        // vip and serverId. In this case the method returns without calling the callback.
        if (mGameUserInfo == null) {
            Logger2.warn("FatiguePlatform", "Please invoke OneFunctionSDK.setGameUserInfo before verifyRedeemCode!!!");
            return;
        }
        // A logged-out user gets verifyRedeem(false, ...) rather than an error code.
        if (!OneUtil.oneHasLogin()){
            Logger2.warn("FatiguePlatform", "verifyRedeemCode not login");
            if (callback != null){
                Logger2.warn("FatiguePlatform", "verifyRedeemCode not login");
                callback.verifyRedeem(false,"未登录");
            }
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // All player fields come from the stored GameUserInfo, and extraParams may be null
                // when the short overload was used.
                RedeemApi.getInstance().verifyRedeemCode(context, mGameUserInfo.uid, mGameUserInfo.token, mGameUserInfo.roleId, mGameUserInfo.lv, mGameUserInfo.vip, mGameUserInfo.serverId, redeemCode, extraParams,
                        new IVerifyRedeemCallback() {
                            @Override
                            public void verifyRedeem(boolean success, String msg) {
                                if (callback != null) {
                                    callback.verifyRedeem(success, msg);
                                }
                            }
                        });
            }
        });
    }

    @Deprecated
    public void disableDataCollect(Context context) {
        Logger2.warn("FatiguePlatform", "ExtensionAPI disableDataCollect");
        return;
    }

    @Deprecated
    public void enableDataCollect(Context context) {
        Logger2.info("FatiguePlatform", "ExtensionAPI enableDataCollect");
        return;
    }

    public void setShowActivationResultToast(boolean show) {
        // Forwards straight to CdkeyManager, so it affects the toast shown after activation-code
        // flows.
        CdkeyManager.INSTANCE.setShowActivationResultToast(show);
    }

    public void getUserRoleInfoList(Context context, IExtensionCallback.IGetUserRoleInfoCallback callback) {
        // Forwards -1 as the server id to the three-argument overload.
        getUserRoleInfoList(context, -1, callback);
    }

    //获取用户角色信息
    public void getUserRoleInfoList(Context context, int serverId, IExtensionCallback.IGetUserRoleInfoCallback callback) {
        if (!OneUtil.oneHasLogin()){
            Logger2.warn("FatiguePlatform", "getUserRoleInfoList not login");
            if (callback != null){
                Logger2.warn("FatiguePlatform", "getUserRoleInfoList not login");
                // A logged-out caller gets code -1001 with an empty list, not null.
                callback.onGetUserRoleInfo(-1001, "未登录", new ArrayList<>());
            }
            return;
        }
        // The user id and token come from OneUtil rather than the stored GameUserInfo, so this
        // works without setGameUserInfo.
        String userId = OneUtil.getUserId();
        String playerToken =OneUtil.getToken();
        // Only whether a token exists is logged, not the token itself.
        Logger2.info("FatiguePlatform", "ExtensionAPI getUserRoleInfoList userId=" + userId + " hasToken=" + (playerToken != null));
        Logger2.info("FatiguePlatform", "ExtensionAPI getUserRoleInfoList serverId=" + serverId);

        // This call is not posted to the main handler; RedeemManager is invoked on the calling
        // thread.
        RedeemManager.getInstance().getUserRoleInfoList(context, userId, playerToken, serverId, new IGetUserRoleInfoCallback() {
            @Override
            public void onGetUserRoleInfo(int code, String token, List<UserRoleInfoResult.UserRoleInfoBean> userRoleInfo) {
                if (callback != null) {
                    callback.onGetUserRoleInfo(code, token, userRoleInfo);
                }
            }
        });
    }

    //扫码登录
    public void launchPCScanLogin(Activity activity, IExtensionCallback.IScanLoginCallback callback) {
        Logger2.info("FatiguePlatform", "ExtensionAPI launchPCScanLogin");
        if (!OneUtil.oneHasLogin()){
            Logger2.warn("FatiguePlatform", "launchPCScanLogin not login");
            if (callback != null){
                Logger2.warn("FatiguePlatform", "launchPCScanLogin not login");
                // A logged-out user gets false, the same value as a failed scan login.
                callback.iScanLoginCallback(false);
            }
            return;
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                QrCodeManager.getInstance().scanLogin(activity, new IScanLoginCallback() {
                    @Override
                    public void iScanLoginCallback(boolean success) {
                        if (callback != null) {
                            callback.iScanLoginCallback(success);
                        }
                    }
                });
            }
        });
    }

    //二维码扫描返回结果
    public void getQRCodeScanResult(Activity activity, IExtensionCallback.IScanResultCallback callback) {
        Logger2.info("FatiguePlatform", "ExtensionAPI getQRCodeScanResult");
        // This method has no login check and always posts the scan to the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                QrCodeManager.getInstance().getScanResult(activity, new IScanResultCallback() {
                    @Override
                    public void onScanResult(String codeType, String codeLink) {
                        // Both scan values are logged before being relayed.
                        Logger2.info("FatiguePlatform", "ExtensionAPI getQRCodeScanResult codeType=" + codeType+" codeLink="+codeLink);
                        if (callback != null) {
                            callback.onScanResult(codeType, codeLink);
                        }
                    }
                });
            }
        });
    }
}
