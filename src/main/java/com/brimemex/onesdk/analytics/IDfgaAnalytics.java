package com.brimemex.onesdk.analytics;

import android.content.Context;

import java.util.Map;

/**
 * One analytics task of Dfga (OneSDK's own, or the game's).
 */
interface IDfgaAnalytics {
    /**
     * Package-private, so only classes in this package can implement it.
     */
    void addExtraDeviceInfo(Map<String, String> extraDeviceInfo);

    void enterGameScene(String sceneName, int roleLevel, Map<String, String> sceneInfo);

    void exitGameScene();

    String getDeviceModel();

    String getDeviceRAM();

    String getDeviceSys();

    void initDfgaInfo(Context gameActivity);

    /**
     * Same as the one-argument form, but reports completion through the callback.
     */
    void initDfgaInfo(Context gameActivity, InitCallback callback);

    void logEvent(String event, Map<String, String> parameters);

    void onRestart();

    void uploadGameLoginError(String url, String errorCode, String errorMsg);

    void uploadGameUpdateError(String url, String errorCode, String errorMsg);

    void uploadOneNetCorrect(String url, String errorType, int sendSize, Map<String, String> exMap);

    void uploadOneNetError(String url, String errorCode, String exp, Map<String, String> exMap);

    /**
     * onInitComplete carries no status, so success and failure are not told apart.
     */
    interface InitCallback {
        void onInitComplete();
    }
}
