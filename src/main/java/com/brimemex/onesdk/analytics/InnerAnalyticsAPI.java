package com.brimemex.onesdk.analytics;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 内部打点工具，仅限内部使用
 */
public final class InnerAnalyticsAPI implements IProguard {
    /**
     * Holds listeners waiting for init; set to null once init completes, and null is the "already
     * initialized" marker checked in addOnInitListener. Both sides lock on the class.
     */
    private static List<OnInitListener> sOnInitListeners = new ArrayList<>();

    private IDfgaAnalytics mDfgaAnalytics;

    private InnerAnalyticsAPI() {
        // Built lazily on first getInstance through the holder class; initialization needs a game
        // activity already present, else mContext stays null and every event is dropped.
        mDfgaAnalytics = new DfgaAnalytics(DfgaAnalytics.ONE_TASK_ID);
        mDfgaAnalytics.initDfgaInfo(OneSDKContext.getGameActivity(), new IDfgaAnalytics.InitCallback() {
            @Override
            public void onInitComplete() {
                synchronized (InnerAnalyticsAPI.class) {
                    // Guards against a second completion callback after the list was already
                    // flushed and nulled.
                    if (sOnInitListeners == null) {
                        return;
                    }
                    if (!sOnInitListeners.isEmpty()) {
                        for (OnInitListener onInitListener : sOnInitListeners) {
                            if (onInitListener != null) {
                                onInitListener.onInitComplete();
                            }
                        }
                        sOnInitListeners.clear();
                    }
                    // Nulling rather than only clearing makes later addOnInitListener calls run
                    // immediately instead of queueing forever.
                    sOnInitListeners = null;
                }
            }
        });
    }

    /**
     * A listener added after init completes is invoked synchronously on the caller's thread while
     * holding the class lock; one added before runs on whatever thread delivers the init callback.
     */
    public static void addOnInitListener(OnInitListener onInitListener) {
        if (onInitListener == null) return;
        synchronized (InnerAnalyticsAPI.class) {
            if (sOnInitListeners == null) {
                onInitListener.onInitComplete();
            } else {
                sOnInitListeners.add(onInitListener);
            }
        }
    }

    /**
     * Initialization-on-demand holder: the JVM guarantees the instance is created once, on first
     * call, without explicit locking.
     */
    public static InnerAnalyticsAPI getInstance() {
        return InnerInstanceHolder.instance;
    }

    /***
     * [Login scenes]
     * For remain clicked in the cancellation dialog.
     * @param userId user id
     */
    public void logCancellationDialogClickRemain(String userId) {
        // The key is "userid", distinct from the "uid" that DfgaAnalytics adds to every event, so
        // both are sent.
        HashMap<String, String> kvs = new HashMap<>(4);
        kvs.put("userid", userId);
        logEvent("clickRemainCancellationButton", kvs);
    }

    /***
     * [Login scenes]
     * For withdraw clicked in the cancellation dialog.
     * @param userId user id
     */
    public void logCancellationDialogClickWithdraw(String userId) {
        HashMap<String, String> kvs = new HashMap<>(4);
        kvs.put("userid", userId);
        logEvent("clickWithdrawCancellationButton", kvs);
    }

    /***
     * [Login scenes]
     * For opening the cancellation dialog.
     * @param userId user id
     */
    public void logOpenCancellationDialog(String userId) {
        HashMap<String, String> kvs = new HashMap<>(4);
        kvs.put("userid", userId);
        logEvent("openWithdrawCancellationView", kvs);
    }

    /***
     * [Login scenes]
     * For failure of withdraw cancellation.
     * @param userId user id
     */
    public void logWithdrawCancellationFail(String userId) {
        HashMap<String, String> kvs = new HashMap<>(4);
        kvs.put("userid", userId);
        logEvent("withdrawCancellationFail", kvs);
    }

    /***
     * [Login scenes]
     * For success of withdraw cancellation.
     * @param userId user id
     */
    public void logWithdrawCancellationSuccess(String userId) {
        HashMap<String, String> kvs = new HashMap<>(4);
        kvs.put("userid", userId);
        logEvent("withdrawCancellationSuccess", kvs);
    }

    /***
     * [Login scenes]
     * For login begin.
     */
    public void logLoginBeginSDK() {
        logEvent("loginBegin", null);
    }

    /***
     * [Login scenes]
     * For login success.
     */
    public void logLoginSuccessSDK() {
        logEvent("loginSDK", null);
    }

    /***
     * [Logout scenes]
     * For logout.
     */
    public void logLogoutSDK() {
        logEvent("logoutSDK", null);
    }

    /**
     * @param url       request url
     * @param errorCode error code
     * @param errorMsg  error message
     */
    public void logNetError(String url, String errorCode, String errorMsg) {
        // Null values are stored as-is; this map goes to logEvent, which adds uid and versionCode
        // to it.
        HashMap<String, String> kvs = new HashMap<>(4);
        kvs.put("url", url);
        kvs.put("errorCode", errorCode);
        kvs.put("errorMsg", errorMsg);
        logEvent("sdkNetworkError", kvs);
    }

    /**
     * [Login scenes]
     * For first time logged in after account registered.
     */
    public void logNewUserLoginSDK() {
        logEvent("New_Login", null);
    }

    /**
     * For game start.
     */
    public void logStartGame() {
        logEvent("startGame", null);
    }

    /**
     * For SDK start.
     */
    public void logStartSDK() {
        logEvent("startSDK", null);
    }

    /**
     * Logs an event with the given parameters.
     *
     * @param eventName event name
     * @param exMap     event parameters
     */
    public void logEvent(String eventName, Map<String, String> exMap) {
        // Runs on the caller's thread, unlike the game-facing API, which posts to the main thread.
        mDfgaAnalytics.logEvent(eventName, exMap);
    }

    public void onRestart() {
        mDfgaAnalytics.onRestart();
    }

    public void uploadNetCorrect(String url, String errorType, int send_size, Map<String, String> exMap) {
        mDfgaAnalytics.uploadOneNetCorrect(url, errorType, send_size, exMap);
    }

    public void uploadNetError(String url, String errorCode, String exp, Map<String, String> exMap) {
        mDfgaAnalytics.uploadOneNetError(url, errorCode, exp, exMap);
    }

    private static class InnerInstanceHolder {
        private static InnerAnalyticsAPI instance = new InnerAnalyticsAPI();
    }

    public interface OnInitListener {
        void onInitComplete();
    }
}
