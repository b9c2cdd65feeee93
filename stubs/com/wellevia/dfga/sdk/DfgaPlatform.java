/*
 * Stand-in for the publisher's analytics SDK (not served). It sends nothing: every event it is
 * given is logged under the tag "DfgaPlatform", so that a caller can see it. The device id (ndid) is
 * a UUID kept in the app's preferences and handed to the init callback once the app is registered.
 */
package com.wellevia.dfga.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DfgaPlatform {
    private static final String TAG = "DfgaPlatform";
    private static final DfgaPlatform INSTANCE = new DfgaPlatform();
    private final Map<Integer, DfgaConfig> configs = new HashMap<>();
    private final Map<String, String> extraDeviceInfo = new HashMap<>();

    private DfgaPlatform() {
    }

    public static DfgaPlatform getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        log("setApplication " + application.getClass().getName());
    }

    public void initAppInfo(Context context, DfgaConfig config) {
        configs.put(config.taskId, config);
        log("initAppInfo " + config);
        if (config.onGetUUID != null) {
            config.onGetUUID.onCallback(ndid(context));
        }
    }

    public Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>(extraDeviceInfo);
        info.put("ndid", ndid(context));
        info.put("dmd", Build.MODEL);
        info.put("dss", "Android " + Build.VERSION.RELEASE);
        info.put("mmr", String.valueOf(Runtime.getRuntime().maxMemory()));
        return info;
    }

    public void addExtraDeviceInfo(Context context, Map<String, String> info) {
        if (info != null) {
            extraDeviceInfo.putAll(info);
        }
        log("addExtraDeviceInfo " + info);
    }

    public void uploadEvent(Context context, int taskId, String eventName, Map<String, String> params) {
        log("uploadEvent task=" + taskId + " " + eventName + " " + params);
    }

    public void uploadEventWithoutTaskId(Context context, String eventName, Map<String, String> params) {
        log("uploadEvent " + eventName + " " + params);
    }

    public void enterGameScene(Context context, int taskId, String sceneName, int roleLevel, Map<String, String> sceneInfo) {
        log("enterGameScene task=" + taskId + " " + sceneName + " level=" + roleLevel + " " + sceneInfo);
    }

    public void exitGameScene(Context context, int taskId) {
        log("exitGameScene task=" + taskId);
    }

    public void gameLoginError(Context context, int taskId, String url, String errorCode, String errorMsg) {
        log("gameLoginError task=" + taskId + " " + url + " " + errorCode + " " + errorMsg);
    }

    public void gameUpdateError(Context context, int taskId, String url, String errorCode, String errorMsg) {
        log("gameUpdateError task=" + taskId + " " + url + " " + errorCode + " " + errorMsg);
    }

    public void uploadNetCorrect(Context context, int taskId, String url, String errorType, int sendSize, Map<String, String> exMap) {
        log("uploadNetCorrect task=" + taskId + " " + url + " " + errorType + " " + sendSize + " " + exMap);
    }

    public void uploadNetError(Context context, int taskId, String url, String errorCode, String exp, String library,
                               String libraryVersion, Map<String, String> exMap) {
        log("uploadNetError task=" + taskId + " " + url + " " + errorCode + " " + exp + " " + library + "/" + libraryVersion + " " + exMap);
    }

    public void onRestart(Context context) {
        log("onRestart");
    }

    public void dispose(Context context) {
        log("dispose");
    }

    private static String ndid(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("dfga_stand_in", Context.MODE_PRIVATE);
        String ndid = preferences.getString("ndid", null);
        if (ndid == null) {
            ndid = UUID.randomUUID().toString();
            preferences.edit().putString("ndid", ndid).apply();
        }
        return ndid;
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }
}
