/*
 * Forwards SDK analytics calls to the DfgaPlatform singleton, tagging them with a task id fixed at
 * construction and the application context captured during initialization. initDfgaInfo must run
 * first: it stores mContext and builds the DfgaConfig that registers the app, and the event and
 * upload methods log and return while mContext is still null. The two game upload-error methods
 * report under GAME_TASK_ID and the two One network uploads under ONE_TASK_ID, whatever task id
 * the instance was built with.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.util.AppInfoUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.NetworkUtil;
import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import java.util.HashMap;
import java.util.Map;

/***
 * task_id 用以区别各个不同的 task。
 * task分类：
 *      2，One
 *      3，游戏
 */
final class DfgaAnalytics implements IDfgaAnalytics {
    private static final String TAG = DfgaAnalytics.class.getSimpleName();
    /**
     * Library name and version sent as fixed values with every One network error upload.
     */
    private static final String ONESDK_VOLLEY = "Volley-OneSDK";
    private static final String ONESDK_VOLLEY_VERSION = "1.0.0";

    /**
     * GAME_TASK_ID is used by the game-facing wrapper and ONE_TASK_ID by the SDK-internal one.
     */
    static final int GAME_TASK_ID = 3;
    static final int ONE_TASK_ID = 2;

    /**
     * Set only by initDfgaInfo with a non-null argument; stays null until then.
     */
    private Context mContext;
    private int mTaskId;

    DfgaAnalytics(int taskId) {
        mTaskId = taskId;
    }

    @Override
    public void addExtraDeviceInfo(Map<String, String> extraDeviceInfo) {
        DfgaPlatform.getInstance().addExtraDeviceInfo(mContext, extraDeviceInfo);
    }

    @Override
    public void enterGameScene(String sceneName, int roleLevel, Map<String, String> sceneInfo) {
        DfgaPlatform.getInstance().enterGameScene(mContext, mTaskId, sceneName, roleLevel, sceneInfo);
    }

    @Override
    public void exitGameScene() {
        DfgaPlatform.getInstance().exitGameScene(mContext, mTaskId);
    }

    @Override
    public String getDeviceModel() {
        // The device info map is fetched again on every call, and the value is cast to String, so
        // a non-String value under the key throws ClassCastException.
        Map<String, Object> deviceInfo = DfgaPlatform.getInstance().getDeviceInfo(mContext);
        return (String) deviceInfo.get("dmd");
    }

    @Override
    public String getDeviceRAM() {
        Map<String, Object> deviceInfo = DfgaPlatform.getInstance().getDeviceInfo(mContext);
        return (String) deviceInfo.get("mmr");
    }

    @Override
    public String getDeviceSys() {
        Map<String, Object> deviceInfo = DfgaPlatform.getInstance().getDeviceInfo(mContext);
        return (String) deviceInfo.get("dss");
    }

    @Override
    public void initDfgaInfo(Context gameActivity) {
        initDfgaInfo(gameActivity, null);
    }

    @Override
    public void initDfgaInfo(Context gameActivity, final InitCallback callback) {
        // With a null context nothing is configured and mContext keeps its previous value, so if
        // init never succeeds the guarded methods keep returning early.
        if (gameActivity == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        mContext = gameActivity.getApplicationContext();
        String taskVersion;
        // The One task reports a fixed task version; any other task id reports the host app's
        // version name from AppInfoUtil.
        if (mTaskId == ONE_TASK_ID) {
            taskVersion = "4.6.7";
        } else {
            taskVersion = AppInfoUtil.getVersionName(mContext);
        }
        // Both the app id and the one-app id come from getAppId, the platform field is the channel
        // id as a string, and debug mode follows LogUtil's debug flag.
        DfgaConfig dfgaConfig = new DfgaConfig.Builder()
            .setDebugMode(LogUtil.isDebug())
            .setTaskId(mTaskId)
            .setAppId(OneSDKDevFacade.INSTANCE.getAppId())
            .setChannelId(OneSDKDevFacade.INSTANCE.getChannelId())
            .setTaskVersion(taskVersion)
            .setAccessType(AccessType.MAIN_LAND)
            .setOneAppId(OneSDKDevFacade.INSTANCE.getAppId())
            .setPlatform(String.valueOf(OneSDKDevFacade.INSTANCE.getChannelId()))
            .setMediaId(NetworkUtil.getMediaId(mContext))
            .setOnGetUUID(
                new IDfgaCommonCallback() {
                    @Override
                    public void onCallback(Object uuid) {
                        // The UUID from the platform is cast to String but not forwarded; its
                        // arrival only signals that initialization finished.
                        onUuidReceived((String) uuid);
                    }

                    public void onUuidReceived(String uuid) {
                        // A null callback, as from the one-argument overload, means completion is
                        // not reported.
                        if (null != callback) {
                            callback.onInitComplete();
                        }
                    }
                }
            )
            .build();
        DfgaPlatform.getInstance().initAppInfo(gameActivity.getApplicationContext(), dfgaConfig);
    }

    @Override
    public void logEvent(String event, Map<String, String> parameters) {
        if (mContext == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        // A null map is replaced by a fresh one; a non-null map is the caller's own and gains the
        // uid and versionCode entries in place.
        if (parameters == null) {
            parameters = new HashMap<>(2);
        }
        // Every event carries the current SDK user id and the app version code as a string, e.g.
        // version code 12 is sent as "12"; these overwrite any uid or versionCode the caller
        // supplied.
        String onesdk_uid = OneSDKManager.getInstance().getAccount().getUserId();
        parameters.put("uid", onesdk_uid);
        int versionCode = AppInfoUtil.getVersionCode(mContext);
        parameters.put("versionCode", String.valueOf(versionCode));
        DfgaPlatform.getInstance().uploadEvent(mContext, mTaskId, event, parameters);
    }

    @Override
    public void onRestart() {
        if (mContext == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        DfgaPlatform.getInstance().onRestart(mContext);
    }

    @Override
    public void uploadGameLoginError(String url, String errorCode, String errorMsg) {
        if (mContext == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        // A null or empty url is reported as the text NULL; the update-error path below passes url
        // unchanged.
        url = TextUtils.isEmpty(url) ? "NULL" : url;
        // Always tagged with GAME_TASK_ID, even on an instance built with ONE_TASK_ID.
        DfgaPlatform.getInstance().gameLoginError(mContext, GAME_TASK_ID, url, errorCode, errorMsg);
    }

    @Override
    public void uploadGameUpdateError(String url, String errorCode, String errorMsg) {
        if (mContext == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        DfgaPlatform.getInstance().gameUpdateError(mContext, GAME_TASK_ID, url, errorCode, errorMsg);
    }

    @Override
    public void uploadOneNetCorrect(String url, String errorType, int send_size, Map<String, String> exMap) {
        if (mContext == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        DfgaPlatform.getInstance().uploadNetCorrect(mContext, ONE_TASK_ID, url, errorType, send_size, exMap);
    }

    @Override
    public void uploadOneNetError(String url, String errorCode, String exp, Map<String, String> exMap) {
        if (mContext == null) {
            LogUtil.d(TAG, "GameActivity is NULL");
            return;
        }
        DfgaPlatform.getInstance().uploadNetError(mContext, ONE_TASK_ID, url, errorCode, exp, ONESDK_VOLLEY, ONESDK_VOLLEY_VERSION, exMap);
    }
}
