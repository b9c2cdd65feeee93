/*
 * Wraps DfgaPlatform for the Unity activity. init stores the activity and builds a DfgaConfig from
 * TASK_ID, a fixed app id and the channel id read from string resources, with InitListener
 * registered as the UUID callback. Once that callback has fired, getNDID reads the "ndid" entry
 * from the platform's device info; before that it returns null. report turns a JSON string into an
 * event name plus a string map and uploads it under TASK_ID. init has to run first, because
 * getNDID and report pass the stored activity to the platform.
 */
package com.brimemex.wmsjs.dfga;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.R;
import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dfga
 */
public class DfgaChannel {
    public static final String TAG = "Unity DfgaChannel";
    // 游戏项目id
    private static final int TASK_ID = 4;
    // 单例实现
    private static DfgaChannel instance;
    // debug开关
    private Boolean isOpenDebug = true;
    // Unity Player Activity
    private Activity unityPlayerActivity;
    private InitListener initListener = new InitListener();

    private DfgaChannel() {
    }

    /**
     * Creates the single shared instance on the first call and returns that same object
     * afterwards.
     */
    public static DfgaChannel getInstance() {
        if (instance == null) {
            instance = new DfgaChannel();
        }
        return instance;
    }

    public void init(Activity unityPlayerActivity) {
        log("initSDK");
        this.unityPlayerActivity = unityPlayerActivity;

        initDfgaSDK();
    }

    public void onRestart(Activity activity) {
        log("onRestart");
        DfgaPlatform.getInstance().onRestart(activity);
    }

    public void dispose(Activity activity) {
        log("dispose");
        DfgaPlatform.getInstance().dispose(activity);
    }

    public String getNDID() {
        // hasInit becomes true only after InitListener.onCallback runs, so callers must handle a
        // null result until then.
        if (!initListener.hasInit) {
            log("getDfgaNDID fail : hasInit == false");
            return null;
        }
        //dfga初始化接口回调才能获取NDID
        String dfgaNDID;
        try {
            // Any exception here, such as a failed cast of the value to String, is logged and
            // turned into a null return.
            dfgaNDID = (String) DfgaPlatform.getInstance().getDeviceInfo(unityPlayerActivity).get("ndid");
        } catch (Exception e) {
            Log.e(TAG, "getDfgaNDID error:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        log("getDfgaNDID:" + dfgaNDID);
        return dfgaNDID;
    }

    /**
     * Expects input like {"eventName":"e","params":{"lv":3}}; getString turns the number 3 into
     * "3". A missing eventName or params throws JSONException, which is caught and logged, so
     * nothing is uploaded.
     */
    public void report(String strInfo) {
        try {
            JSONObject json = new JSONObject(strInfo);
            String eventName = json.getString("eventName");
            JSONObject paramsJson = json.getJSONObject("params");
            Map<String, String> params = new HashMap<>();
            Iterator<String> iterator = paramsJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = paramsJson.getString(key);
                params.put(key, value);
            }

            DfgaPlatform.getInstance().uploadEvent(unityPlayerActivity, TASK_ID, eventName, params);
        } catch (Exception e) {
            Log.e(TAG, "Report error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initDfgaSDK() {
        log("initDfgaSDK");
        AccessType accessType = AccessType.OVERSEA;
        // Integer.valueOf throws NumberFormatException if the resource is not numeric, and that
        // exception leaves init uncaught.
        int channelId = Integer.valueOf(unityPlayerActivity.getResources().getString(R.string.hunt_channel_id));

        DfgaConfig dfgaConfig = new DfgaConfig.Builder()
                .setTaskId(TASK_ID)
                .setAppId(1000160)
                .setChannelId(channelId)
                .setOnGetUUID(initListener)
                .build();
        DfgaPlatform.getInstance().initAppInfo(unityPlayerActivity, dfgaConfig);
    }

    /**
     * getNDID reads the public hasInit field. The callback argument is ignored; only the fact that
     * the call happened is recorded.
     */
    private class InitListener implements IDfgaCommonCallback {
        public Boolean hasInit = false;

        @Override
        public void onCallback(Object o) {
            hasInit = true;
            Log.e(TAG, "CanGetUUID true");
        }
    }

    private void log(String message) {
        if (isOpenDebug) {
            Log.e(TAG, message);
        }
    }
}
