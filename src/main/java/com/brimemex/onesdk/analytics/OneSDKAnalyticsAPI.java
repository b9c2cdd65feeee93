/*
 * Game-facing analytics singleton built over a DfgaAnalytics created with GAME_TASK_ID and
 * initialized with whatever game activity exists when the instance is first requested. Role
 * lifecycle, resource-progress and generic events check their input on the calling thread, then
 * post a Runnable to a main-looper Handler, so their SDK submit calls, event logging and the
 * create-role bookkeeping run on the main thread in posting order. Role creation is deduplicated
 * per user, role and zone by an in-memory set backed by SharedPreferences. Each nested status enum
 * maps BEGIN, SUCCESS and ERROR to the event name that is logged.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.InetAddressValidator;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 游戏使用的打点工具
 */
public final class OneSDKAnalyticsAPI implements IProguard {
    /**
     * Created and initialized once in the constructor; every tracking call ends up here.
     */
    private IDfgaAnalytics mDfgaAnalytics;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread the game
     * calls from, and a post made on the main thread still runs only after the current message
     * finishes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null if no game activity existed at construction time; checkCreateRoleRepeat then
     * obtains it once a game activity exists, and uses memory only until then.
     */
    private SharedPreferences mSP;
    /**
     * Keys already seen in this process; answers repeat checks without reading SharedPreferences
     * and still deduplicates within the session while mSP is null.
     */
    private Set<String> mTrackCreateRoleMap = new HashSet<>();

    private OneSDKAnalyticsAPI() {
        // May be null; DfgaAnalytics then skips its setup so its guarded calls log and return, and
        // mSP is left for checkCreateRoleRepeat to obtain later.
        Context context = OneSDKContext.getGameActivity();

        mDfgaAnalytics = new DfgaAnalytics(DfgaAnalytics.GAME_TASK_ID);
        mDfgaAnalytics.initDfgaInfo(context);
        if (context != null) {
            mSP = context.getSharedPreferences("OneSDK", Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns true when this user, role and zone was already recorded, otherwise records it and
     * returns false, so true means the create-role event must not be sent again. It is only called
     * from a Runnable on the main handler, which keeps the set and preference access on one
     * thread.
     */
    private boolean checkCreateRoleRepeat(OneSDKUserInfo onesdkUserInfo) {
        final String userId = OneSDKManager.getInstance().getAccount().getUserId();
        final String key;

        // For example user id u1, role id r9 and zone 3 give the key u1-r9-3; the same role in
        // another zone or under another user is tracked separately.
        key = userId + "-" + onesdkUserInfo.getRoleId() + "-" + onesdkUserInfo.getZoneId();

        if (mTrackCreateRoleMap.contains(key)) {
            return true;
        }
        if (mSP == null) {
            Context context = OneSDKContext.getGameActivity();
            if (context != null) {
                mSP = context.getSharedPreferences("OneSDK", Context.MODE_PRIVATE);
            }
        }
        // A key stored in an earlier session is copied into the set so later checks in this
        // process stay in memory.
        if (mSP != null && mSP.getBoolean(key, false)) {
            mTrackCreateRoleMap.add(key);
            return true;
        }
        // The key is marked before the event is sent, so the first call counts even if the upload
        // later fails; apply writes the preference asynchronously.
        mTrackCreateRoleMap.add(key);
        if (mSP != null) {
            mSP.edit().putBoolean(key, true).apply();
        }

        return false;
    }

    /**
     * Formats host and port for the login-error upload: a valid IPv6 literal h with port p becomes
     * [h]:p so the port colon stays unambiguous, and anything else, including hostnames and
     * invalid strings, becomes h:p.
     */
    private String getIPAndPort(String ip, String port) {
        InetAddressValidator validator = InetAddressValidator.getInstance();
        String ipAndPort;
        if (validator.isValidInet6Address(ip)) {
            ipAndPort = "[" + ip + "]:" + port;
        } else {
            ipAndPort = ip + ":" + port;
        }
        return ipAndPort;
    }

    /**
     * The holder class is initialized on first access, so the instance and its DfgaAnalytics setup
     * are created lazily and once, guarded by JVM class initialization.
     */
    public static OneSDKAnalyticsAPI getInstance() {
        return OneSDKInstanceHolder.instance;
    }

    @Deprecated
    public static OneSDKAnalyticsAPI getInstance(Context context) {
        // The context argument is ignored; the instance always uses the game activity from
        // OneSDKContext.
        return getInstance();
    }

    public String getDeviceModel() {
        LogUtil.logGameUsedMethod("getDeviceModel");
        // Reads the device info on the calling thread, without posting to the handler.
        return mDfgaAnalytics.getDeviceModel();
    }

    public String getDeviceRAM() {
        LogUtil.logGameUsedMethod("getDeviceRAM");
        return mDfgaAnalytics.getDeviceRAM();
    }

    public String getDeviceSys() {
        LogUtil.logGameUsedMethod("getDeviceSys");
        return mDfgaAnalytics.getDeviceSys();
    }

    /**
     * <p>
     * 推荐使用：{@link #tortatixTrackEvent(String, Map)}
     *
     * @param eventName     事件名
     * @param eventParams   参数
     */
    @Deprecated
    public void logEvent(String eventName, HashMap eventParams) {
        // The raw HashMap is passed on unchecked; the try block only covers posting, since the
        // logging itself runs later on the main thread.
        LogUtil.logGameUsedMethod("logEvent");
        try {
            tortatixTrackEvent(eventName, eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * monitor extra device info
     *
     * @param extraDeviceInfo 额外设备信息
     */
    public void trackEventAddExtraDeviceInfo(Map<String, String> extraDeviceInfo) {
        LogUtil.logGameUsedMethod("trackEventAddExtraDeviceInfo");
        // Null or empty maps are dropped before reaching the platform.
        if (extraDeviceInfo == null || extraDeviceInfo.isEmpty()) return;
        mDfgaAnalytics.addExtraDeviceInfo(extraDeviceInfo);
    }

    /**
     * <p>
     * monitor enter the scene
     *
     * @param sceneName  场景名称
     * @param roleLevel 场景开放等级
     * @param sceneInfo  场景信息
     */
    public void trackEventEnterGameScene(final String sceneName, final int roleLevel, final Map<String, String> sceneInfo) {
        LogUtil.logGameUsedMethod("trackEventEnterGameScene");
        // A null or empty scene name drops the call; sceneInfo may be null and is passed through
        // unchanged.
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        mDfgaAnalytics.enterGameScene(sceneName, roleLevel, sceneInfo);
    }

    /**
     * <p>
     * monitor exit game scene
     */
    public void trackEventExitGameScene() {
        LogUtil.logGameUsedMethod("trackEventExitGameScene");
        // Runs at once on the caller's thread, unlike the role events.
        mDfgaAnalytics.exitGameScene();
    }

    /**
     * <p>
     * 角色创建，同一用户、角色和区服只记录一次，随后记录角色登录
     * 时机：每次角色创建完成后，都需要调用此方法
     *
     * @param onesdkUserInfo    数据源
     * @param gamePlatformIP    领域游戏平台IP
     * @param gamePlatformPort  领域游戏平台端口
     */
    public void trackEventRoleCreate(final OneSDKUserInfo onesdkUserInfo, final String gamePlatformIP, final String gamePlatformPort) {
        LogUtil.logGameUsedMethod("trackEventRoleCreate");
        if (onesdkUserInfo == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A repeat create for the same user, role and zone stops here, so neither the SDK
                // submit, the Create_role event nor the follow-up login is issued.
                if (checkCreateRoleRepeat(onesdkUserInfo)) {
                    return;
                }
                // The SDK account layer is told of the new role before the analytics event is
                // logged.
                OneSDKManager.getInstance().submitCreateRole(onesdkUserInfo, null);
                Map<String, String> kvs = new HashMap<>(8);
                kvs.put("roleid", onesdkUserInfo.getRoleId());
                kvs.put("serverid", String.valueOf(onesdkUserInfo.getZoneId()));
                kvs.put("vip", onesdkUserInfo.getVip());
                kvs.put("level", onesdkUserInfo.getLv());
                kvs.put("ip", gamePlatformIP);
                kvs.put("port", gamePlatformPort);
                mDfgaAnalytics.logEvent("Create_role", kvs);

                // A first-time creation is also reported as a role login; trackEventRoleLogin
                // posts again, so its work runs after this Runnable finishes.
                trackEventRoleLogin(onesdkUserInfo, gamePlatformIP, gamePlatformPort);
            }
        });
    }

    /**
     * <p>
     * 角色登录
     * 配套：{@link #trackEventRoleLoginError(OneSDKUserInfo, String, String, String, String)}
     * 时机：每次角色登录领域游戏后，都需要调用此方法
     *
     * @param onesdkUserInfo    数据源
     * @param gamePlatformIP    领域游戏平台IP
     * @param gamePlatformPort  领域游戏平台端口
     */
    public void trackEventRoleLogin(final OneSDKUserInfo onesdkUserInfo, final String gamePlatformIP, final String gamePlatformPort) {
        LogUtil.logGameUsedMethod("trackEventRoleLogin");
        if (onesdkUserInfo == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each login submits the enter-server call and then logs roleLoginSDK with the
                // role fields plus the game server ip and port.
                OneSDKManager.getInstance().submitEnterServer(onesdkUserInfo, null);
                Map<String, String> kvs = new HashMap<>(8);
                kvs.put("roleid", onesdkUserInfo.getRoleId());
                kvs.put("serverid", String.valueOf(onesdkUserInfo.getZoneId()));
                kvs.put("vip", onesdkUserInfo.getVip());
                kvs.put("level", onesdkUserInfo.getLv());
                kvs.put("ip", gamePlatformIP);
                kvs.put("port", gamePlatformPort);
                mDfgaAnalytics.logEvent("roleLoginSDK", kvs);
            }
        });
    }

    /**
     * <p>
     * 角色登录领域平台失败
     * 时机：每次角色登录领域游戏失败后，都需要调用此方法
     *
     * @param onesdkUserInfo    数据源
     * @param gamePlatformIP    领域游戏平台IP
     * @param gamePlatformPort  领域游戏平台端口
     * @param errorCode         错误码
     * @param errorMsg          错误信息
     */
    public void trackEventRoleLoginError(final OneSDKUserInfo onesdkUserInfo, final String gamePlatformIP, final String gamePlatformPort,
                                         final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("trackEventRoleLoginError");
        if (onesdkUserInfo == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> kvs = new HashMap<>(8);
                kvs.put("roleid", onesdkUserInfo.getRoleId());
                kvs.put("serverid", String.valueOf(onesdkUserInfo.getZoneId()));
                kvs.put("vip", onesdkUserInfo.getVip());
                kvs.put("level", onesdkUserInfo.getLv());
                kvs.put("ip", gamePlatformIP);
                kvs.put("port", gamePlatformPort);
                mDfgaAnalytics.logEvent("roleLoginErrorSDK", kvs);

                // The event map holds the raw ip and port, while the error upload gets them joined
                // by getIPAndPort and is reported under the game task id.
                String ipAndPort = getIPAndPort(gamePlatformIP, gamePlatformPort);
                mDfgaAnalytics.uploadGameLoginError(ipAndPort, errorCode, errorMsg);
            }
        });
    }

    /**
     * <p>
     * 角色登出
     * 配套：{@link #trackEventRoleLogin(OneSDKUserInfo, String, String)}
     * 时机：每次角色登出时，都需要调用此方法
     *
     * @param onesdkUserInfo 数据源
     */
    public void trackEventRoleLogout(final OneSDKUserInfo onesdkUserInfo) {
        LogUtil.logGameUsedMethod("trackEventRoleLogout");
        if (onesdkUserInfo == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Logout carries no ip or port; it submits the exit-server call and then logs the
                // four role fields.
                OneSDKManager.getInstance().submitExitServer(onesdkUserInfo, null);
                Map<String, String> kvs = new HashMap<>(6);
                kvs.put("roleid", onesdkUserInfo.getRoleId());
                kvs.put("serverid", String.valueOf(onesdkUserInfo.getZoneId()));
                kvs.put("vip", onesdkUserInfo.getVip());
                kvs.put("level", onesdkUserInfo.getLv());
                mDfgaAnalytics.logEvent("roleLogoutSDK", kvs);
            }
        });
    }

    /**
     * <p>
     * 角色升级
     * 时机：角色升级数据更新后，调用此方法来记录升级情况
     *
     * @param onesdkUserInfo 数据源
     */
    public void trackEventRoleUpdate(final OneSDKUserInfo onesdkUserInfo) {
        LogUtil.logGameUsedMethod("trackEventRoleUpdate");
        if (onesdkUserInfo == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OneSDKManager.getInstance().submitLevelUp(onesdkUserInfo, null);
                Map<String, String> kvs = new HashMap<>(6);
                kvs.put("roleid", onesdkUserInfo.getRoleId());
                kvs.put("serverid", String.valueOf(onesdkUserInfo.getZoneId()));
                kvs.put("vip", onesdkUserInfo.getVip());
                kvs.put("level", onesdkUserInfo.getLv());
                // The level is part of the event name, so each level gets its own event, e.g.
                // getLv returning 15 logs roleLevelUpTo15.
                mDfgaAnalytics.logEvent(
                        "roleLevelUpTo" + onesdkUserInfo.getLv(),
                        kvs);
            }
        });
    }

    /**
     * 游戏报 进入游戏主界面 成功
     */
    @Deprecated
    public void uploadGameLoginCorrect(String url) {
        // Only records that the method was used; no event is sent.
        LogUtil.logGameUsedMethod("uploadGameLoginCorrect");
    }

    /**
     * 游戏进入游戏主界面 失败，网络请求失败或解析失败
     */
    @Deprecated
    public void uploadGameLoginError(String url, String errorCode, String errorMsg) {
        LogUtil.logGameUsedMethod("uploadGameLoginError");
        // Unlike the tortatix methods, this reports directly on the caller's thread and logs no
        // accompanying event.
        mDfgaAnalytics.uploadGameLoginError(url, errorCode, errorMsg);
    }

    /**
     * @param eventStatus 事件的状态，开始、成功、失败
     * @param url         请求的地址以及参数
     * @param errorCode   eventStatus 为错误时有该参数
     * @param errorMsg    eventStatus 为错误时有该参数
     */
    public void tortatixGameGetServerListEvent(final TortatixGameGetServerListEventStatus eventStatus, final String url,
                                             final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameGetServerListEvent");
        // Without a status there is no event name, so a null status drops the call.
        if (eventStatus == null) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only ERROR adds errorCode and errorMsg and triggers the update-error upload;
                // BEGIN and SUCCESS log just the url. For example ERROR logs
                // gameGetServerListError with all three keys and then uploads the same url, code
                // and message.
                boolean isError = eventStatus == TortatixGameGetServerListEventStatus.ERROR;
                Map<String, String> kv = new HashMap<>(4);
                kv.put("url", url);
                if (isError) {
                    kv.put("errorCode", errorCode);
                    kv.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(eventStatus.key, kv);
                if (isError) {
                    // Server-list failures go through the game update-error upload, the same
                    // channel the resource request and asset download errors use.
                    mDfgaAnalytics.uploadGameUpdateError(url, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * <p> 游戏资源解压过程 点位
     *
     * @param eventStatus 事件的状态，开始、成功、失败
     * @param errorMsg    解压过程失败的异常信息
     */
    public void tortatixGameResDecEvent(final TortatixGameResDecEventStatus eventStatus, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameResDecEvent");
        if (eventStatus == null) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Decompression events have no url and no error upload; ERROR adds errorMsg, and
                // other states log an empty map that DfgaAnalytics fills with uid and versionCode.
                boolean isError = eventStatus == TortatixGameResDecEventStatus.ERROR;
                Map<String, String> kv = new HashMap<>(3);
                if (isError) {
                    kv.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(eventStatus.key, kv);
            }
        });
    }

    /**
     * <p> 后台请求资源下载路径的过程 点位
     *
     * @param eventStatus 事件的状态，开始、成功、失败
     * @param url         请求的地址以及参数
     * @param errorCode   eventStatus 为错误时有该参数
     * @param errorMsg    eventStatus 为错误时有该参数
     */
    public void tortatixGameResReqEvent(final TortatixGameResReqEventStatus eventStatus, final String url,
                                      final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameResReqEvent");
        if (eventStatus == null) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same shape as the server-list event: url always, error fields and the
                // update-error upload only for ERROR.
                boolean isError = eventStatus == TortatixGameResReqEventStatus.ERROR;
                Map<String, String> kv = new HashMap<>(5);
                kv.put("url", url);
                if (isError) {
                    kv.put("errorCode", errorCode);
                    kv.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(eventStatus.key, kv);
                if (isError) {
                    mDfgaAnalytics.uploadGameUpdateError(url, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * <p> 资源下载过程 点位
     *
     * @param eventStatus  事件的状态，开始、成功、失败
     * @param url          请求的地址以及参数
     * @param errorCode    eventStatus 为错误时有该参数
     * @param errorMsg     eventStatus 为错误时有该参数
     */
    public void tortatixGameUpdateAssetEvent(final TortatixGameUpdateAssetEventStatus eventStatus, final String url,
                                      final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameUpdateAssetEvent");
        if (eventStatus == null) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Asset download follows the same rule; a null url is put into the map as is.
                boolean isError = eventStatus == TortatixGameUpdateAssetEventStatus.ERROR;
                Map<String, String> kv = new HashMap<>(5);
                kv.put("url", url);
                if (isError) {
                    kv.put("errorCode", errorCode);
                    kv.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(eventStatus.key, kv);
                if (isError) {
                    mDfgaAnalytics.uploadGameUpdateError(url, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * <p> 通用事件
     *
     * @param eventName   事件名称
     * @param eventParams 事件参数
     */
    public void tortatixTrackEvent(final String eventName, final Map<String, String> eventParams) {
        LogUtil.logGameUsedMethod("tortatixTrackEvent");
        // Null or empty names are dropped here; the params map is read when the Runnable runs, so
        // later changes by the caller are seen, and DfgaAnalytics adds uid and versionCode to a
        // non-null map in place.
        if (TextUtils.isEmpty(eventName)) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDfgaAnalytics.logEvent(eventName, eventParams);
            }
        });
    }

    /**
     * @see #tortatixGameGetServerListEvent(TortatixGameGetServerListEventStatus, String, String, String)
     */
    public enum TortatixGameGetServerListEventStatus implements IProguard {
        BEGIN("gameGetServerListBegin"),
        SUCCESS("gameGetServerListSuccess"),
        ERROR("gameGetServerListError");

        /**
         * Event name logged for this state, read directly by the outer class's tortatix methods.
         */
        private String key;

        TortatixGameGetServerListEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * @see #tortatixGameResDecEvent(TortatixGameResDecEventStatus, String)
     */
    public enum TortatixGameResDecEventStatus implements IProguard {
        BEGIN("gameResDecBegin"),
        SUCCESS("gameResDecSuccess"),
        ERROR("gameResDecError");

        private String key;

        TortatixGameResDecEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * @see #tortatixGameResReqEvent(TortatixGameResReqEventStatus, String, String, String)
     */
    public enum TortatixGameResReqEventStatus implements IProguard {
        BEGIN("gameResReqBegin"),
        SUCCESS("gameResReqSuccess"),
        ERROR("gameResReqError");

        private String key;

        TortatixGameResReqEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * @see #tortatixGameUpdateAssetEvent(TortatixGameUpdateAssetEventStatus, String, String, String)
     */
    public enum TortatixGameUpdateAssetEventStatus implements IProguard {
        BEGIN("gameUpdateAssetBegin"),
        SUCCESS("gameUpdateAssetSuccess"),
        ERROR("gameUpdateAssetError");

        private String key;

        TortatixGameUpdateAssetEventStatus(String key) {
            this.key = key;
        }
    }

    private static class OneSDKInstanceHolder {
        private static OneSDKAnalyticsAPI instance = new OneSDKAnalyticsAPI();
    }
}
