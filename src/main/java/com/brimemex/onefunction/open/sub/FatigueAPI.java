/*
 * Wraps FatigueManagerApi behind one shared instance and converts its FatigueManageBaseInfo
 * results into the caller-facing FatigueBaseInfo. init registers one listener whose continue and
 * forbid events go to mFatigueCheckCallback, a field that only afterRoleLogin sets, so those
 * events are dropped until afterRoleLogin has run with a non-null callback. afterRoleLogin reads
 * the player stored by setGameUserInfo; without it, it sends serverId 0 and roleId "0". User id
 * and token are taken from OneUtil at each call, and channel id from the value stored at init.
 */
package com.brimemex.onefunction.open.sub;

import android.app.Activity;
import android.content.Context;

import com.brimemex.onefunction.open.callback.IFatigueCallback.IGetCertifyInfoCallback;
import com.brimemex.onefunction.open.callback.IFatigueCallback.ISetCertifyIntentCallback;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.open.FatigueManagerApi;
import com.brimemex.fatigue.open.IFatigueCheckCallback;
import com.brimemex.fatigue.open.IPreLoginCallback;
import com.brimemex.fatigue.open.IRoleCheckCallback;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.callback.IFatigueCallback;

public class FatigueAPI {
    private FatigueAPI() {
    }

    private static class FatigueApiHolder {
        public static final FatigueAPI instance = new FatigueAPI();
    }

    public static FatigueAPI getInstance() {
        return FatigueAPI.FatigueApiHolder.instance;
    }

    private int mAppId;
    private String mAppKey;
    private int mChannelId;
    private String mAppVersion;

    private GameUserInfo mGameUserInfo;
    /**
     * Shared by the init listener and the afterRoleLogin listener; each afterRoleLogin call
     * replaces it.
     */
    private IFatigueCallback.IFatigueCheckCallback mFatigueCheckCallback;

    public void init(Context context, String appVer, int appId, String appKey, int channelId, boolean test) {
        this.mAppId = appId;
        this.mAppKey = appKey;
        this.mChannelId = channelId;
        this.mAppVersion = appVer;

        // The manager's fobidGame is mapped to the caller's forbidGame, and the info handed over
        // is converted from the manager's own argument.
        FatigueManagerApi.INSTANCE.init(context, appVer, appId, appKey, channelId, test, new IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueManageBaseInfo baseInfo) {
                if (mFatigueCheckCallback != null) {
                    mFatigueCheckCallback.continueGame(transformFunFatigueManageBaseInfo(baseInfo));
                }
            }

            @Override
            public void fobidGame(FatigueManageBaseInfo baseinfo) {
                if (mFatigueCheckCallback != null) {
                    mFatigueCheckCallback.forbidGame(transformFunFatigueManageBaseInfo(baseinfo));
                }
            }
        });
    }

    public void beforeRoleLogin(Context context, IFatigueCallback.IPreLoginCallback preLoginCallback) {
        // The user id is read at call time, so it reflects whoever OneUtil reports as logged in
        // now.
        String userId = OneUtil.getUserId();
        Logger2.info("FatiguePlatform", "FatigueAPI beforeRoleLogin userId=" + userId);
        FatigueManagerApi.INSTANCE.beforeRoleLogin(context, userId, new IPreLoginCallback() {
            @Override
            public void getFatigueManageBaseInfo(FatigueManageBaseInfo baseInfo) {
                if (preLoginCallback != null) {
                    preLoginCallback.getFatigueManageBaseInfo(transformFunFatigueManageBaseInfo(baseInfo));
                }
            }
        });
    }

    public FatigueBaseInfo getFatigueBaseInfo() {
        // Returns null when the manager has no info, because the converter maps null to null.
        return transformFunFatigueManageBaseInfo(FatigueManagerApi.INSTANCE.getFatigueManageBaseInfo());
    }

    public void afterRoleLogin(Context context, IFatigueCallback.IFatigueCheckCallback callback) {
        if (mGameUserInfo == null) {
            Logger2.warn("FatiguePlatform", "Please invoke OneFunctionSDK.setGameUserInfo before afterRoleLogin!!!");
        } else {
            Logger2.info("FatiguePlatform", "FatigueAPI afterRoleLogin roleId=" + mGameUserInfo.roleId);
        }
        // Set before the manager call so that results from this check, and later ones from the
        // init listener, reach the new callback.
        this.mFatigueCheckCallback = callback;
        // Missing player info is logged but not fatal: the check still runs with serverId 0 and
        // roleId "0".
        FatigueManagerApi.INSTANCE.afterRoleLogin(context, OneUtil.getUserId(), mGameUserInfo != null ? mGameUserInfo.serverId : 0, mGameUserInfo != null ? mGameUserInfo.roleId : "0", new IRoleCheckCallback() {
            @Override
            public void continueGame() {
                if (mFatigueCheckCallback != null) {
                    // The result carries no info of its own, so the current manager info is
                    // fetched and converted here, possibly null.
                    mFatigueCheckCallback.continueGame(getFatigueBaseInfo());
                }
            }

            @Override
            public void fobidGame() {
                if (mFatigueCheckCallback != null) {
                    mFatigueCheckCallback.forbidGame(getFatigueBaseInfo());
                }
            }
        });
    }

    public void afterRoleLogout() {
        FatigueManagerApi.INSTANCE.afterRoleLogout();
    }

    public void clearFatigueManageBaseInfo() {
        Logger2.info("FatiguePlatform", "FatigueApi clearFatigueManageBaseInfo");
        FatigueManagerApi.INSTANCE.clearFatigueManageBaseInfo();
    }

    public void getCertifyInfo(Context context, IFatigueCallback.IGetCertifyInfoCallback callback) {
        // mChannelId is 0 if init has not run yet.
        FatigueManagerApi.INSTANCE.getCertifyInfo(context, OneUtil.getUserId(), mChannelId, new IGetCertifyInfoCallback() {
            @Override
            public void getCertifyInfo(int status, String info) {
                if (callback != null) {
                    callback.getCertifyInfo(status, info);
                }
            }
        });
    }

    public void setCertifyIntent(Activity activity, IFatigueCallback.ISetCertifyIntentCallback callback) {
        // Takes both the user id and the token from OneUtil when called.
        FatigueManagerApi.INSTANCE.setCertifyIntent(activity, OneUtil.getUserId(), mChannelId, OneUtil.getToken(), new ISetCertifyIntentCallback() {
            @Override
            public void setCertifyIntent(int result) {
                if (callback != null) {
                    callback.setCertifyIntent(result);
                }
            }
        });
    }

    public void onStart() {
        FatigueManagerApi.INSTANCE.onStart();
    }

    public void onStop() {
        FatigueManagerApi.INSTANCE.onStop();
    }

    public void setFatigueCheckForSpecialChannels(IFatigueCallback.IFatigueCheckCallback callback) {
        // A null callback is rejected with a warning and nothing is registered with the manager.
        if (callback == null) {
            Logger2.warn("FatiguePlatform", "setFatigueCheckForSpecialChannels callback null!");
            return;
        }
        FatigueManagerApi.INSTANCE.setFatigueCheckForSpecialChannels(new IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueManageBaseInfo baseInfo) {
                // The baseInfo argument is ignored; current info is fetched through
                // getFatigueBaseInfo instead.
                if (callback != null) {
                    callback.continueGame(getFatigueBaseInfo());
                }
            }

            @Override
            public void fobidGame(FatigueManageBaseInfo baseinfo) {
                if (callback != null) {
                    callback.forbidGame(getFatigueBaseInfo());
                }
            }
        });
    }

    /**
     * Copies the seventeen fields one by one; a field added to either bean reaches callers only if
     * a line is added here.
     */
    private FatigueBaseInfo transformFunFatigueManageBaseInfo(FatigueManageBaseInfo baseInfo) {
        if (baseInfo == null) {
            return null;
        }
        FatigueBaseInfo result = new FatigueBaseInfo();
        result.setAppId(baseInfo.getAppId());
        result.setUserId(baseInfo.getUserId());
        result.setStatus(baseInfo.getStatus());
        result.setHeartbeatInterval(baseInfo.getHeartbeatInterval());
        result.setNewHeartbeatInterval(baseInfo.getNewHeartbeatInterval());
        result.setBannedType(baseInfo.getBannedType());
        result.setBreakNotice(baseInfo.getBreakNotice());
        result.setBannedReason(baseInfo.getBannedReason());
        result.setRealUser(baseInfo.getRealUser());
        result.setCivicType(baseInfo.getCivicType());
        result.setGender(baseInfo.getGender());
        result.setAge(baseInfo.getAge());
        result.setAccountType(baseInfo.getAccountType());
        result.setDayOnlineDuration(baseInfo.getDayOnlineDuration());
        result.setRequestIp(baseInfo.getRequestIp());
        result.setRealNameAuthCategory(baseInfo.getRealNameAuthCategory());
        result.setWmAuthTips(baseInfo.getWmAuthTips());
        return result;
    }

    /**
     * Only stored for afterRoleLogin; nothing is forwarded to FatigueManagerApi here, so a change
     * takes effect at the next afterRoleLogin.
     */
    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        this.mGameUserInfo = gameUserInfo;
    }
}
