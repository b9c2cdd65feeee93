/*
 * Starts the TP2Sdk anti-cheat library in two stages: init checks that the library class loads and
 * the context is non-null, then requests parameters from the server; on a reply with enabled data
 * it decrypts the returned key using the last 16 characters of the caller's appKey and calls
 * TP2Sdk.initEx. The initialized flag set there gates setGameInfo, onAppResume and onAppPause, so
 * calls made before that reply are dropped, not queued. setGameInfo keeps the user fields that the
 * inner receiver reads when it uploads detection results through DfgaApi. A single instance is
 * created lazily by the holder class.
 */
package com.brimemex.fatigue.platform;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.core.SdkInitHelper;
import com.brimemex.fatigue.net.RequestClient;
import com.brimemex.fatigue.platform.model.AceParamResponse;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.util.CryptoUtil;
import com.brimemex.fatigue.util.FileLogWriter;
import com.brimemex.fatigue.util.GsonUtil;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.NetworkUtil;
import com.tencent.tersafe2.TP2Sdk;
import com.tencent.tp.TssInfoPublisher;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * @className: AceManager
 * @packageName: com.brimemex.fatigue.platform
 */
public class AceManager {

    /**
     * Becomes true only after TP2Sdk.initEx has been called from the request callback; nothing in
     * this class sets it back to false.
     */
    private boolean initialized = false;

    /**
     * Created and registered on the first successful decrypt; the null check keeps a repeated init
     * from registering a second receiver.
     */
    private AceTssReceiver tssReceiver;

    /**
     * Application context used by the receiver for the event upload and the debug log file; null
     * until init gets a non-null context.
     */
    private Context appContext;

    /**
     * Last values accepted by setGameInfo; the receiver reads them when building a detection
     * event, where a serverId of 0 is left out.
     */
    private String userId;
    private String token;
    private int serverId;
    private String roleId;

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily under the JVM's class initialization.
     */
    private static class SingletonHolder {
        public static final AceManager INSTANCE = new AceManager();
    }

    private AceManager() {
    }

    public static AceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化ace sdk
     */
    public void init(Context context, int gameId, String appKey, int pid) {
        Logger2.debug("FatiguePlatform", "AceManager init ace sdk");
        // Returns early when the TP2Sdk class cannot be loaded, so apps built without the library
        // can still call init.
        if (isAceExcluded()) {
            Logger2.debug("FatiguePlatform", "AceManager initSdk AceManager not found return");
            return;
        }
        if (context != null) {
            appContext = context.getApplicationContext();
            SdkInitHelper.init(context);
            requestAceParams(context, gameId, appKey, pid);
        } else {
            Logger2.debug("FatiguePlatform", "AceManager initSdk context null!");
        }
    }

    /**
     * 请求ace参数
     */
    private void requestAceParams(Context context, int gameId, String appKey, int pid) {
        // A network type of -1 ends the attempt here with no retry; the SDK stays uninitialized
        // until init is called again.
        if (NetworkUtil.getInstance(context).getNetworkType() == -1) {
            Logger2.debug("FatiguePlatform", "doRedeemVerify Network error");
            return;
        }

        // initialized is set only inside this callback, so callers cannot rely on it being true
        // when init returns.
        RequestClient.requestAceParam(context, gameId, pid, appKey, new ResultCallback<AceParamResponse>() {
            @Override
            public void onSuccess(AceParamResponse result, String message) {
                Logger2.debug("FatiguePlatform", "doAceParamRequest onSuccess result: " + GsonUtil.toJson(result) + ", message: " + message);
                if (result == null || result.getData() == null) {
                    return;
                }

                AceParamResponse.AceParamData data = result.getData();
                // A disabled response leaves the SDK uninitialized without any log line.
                if (data.isEnabled()) {
                    int aceAppId = data.getAceAppId();
                    String aceAppKey = data.getAceAppKey();
                    Logger2.debug("FatiguePlatform", "doAceParamRequest onSuccess getAceAppKey: " + aceAppKey);
                    // The check is on the caller's appKey, not the server's aceAppKey, which is
                    // passed to CryptoUtil.decode as is.
                    if (!TextUtils.isEmpty(appKey)) {
                        try {
                            byte[] keyBytes = CryptoUtil.decode(aceAppKey);
                            // 取appKey末16位作为解密密钥
                            String keySuffix = appKey.substring(appKey.length() - 16);
                            // An appKey shorter than 16 characters makes the substring above
                            // throw, and the catch below swallows it, leaving the SDK
                            // uninitialized; for a 32-character appKey the suffix is characters 16
                            // to 31.
                            String aceGameKey = CryptoUtil.decrypt(keyBytes, keySuffix);
                            Logger2.debug("FatiguePlatform", "doAceParamRequest onSuccess gameId: " + aceAppId + ", gameKey: " + (aceGameKey == null ? "null" : "******"));
                            // A null or empty decrypted key skips initialization without logging
                            // an error.
                            if (!TextUtils.isEmpty(aceGameKey)) {
                                if (tssReceiver == null) {
                                    tssReceiver = new AceTssReceiver();
                                    // 注册tss信息回调接口
                                    TP2Sdk.registTssInfoReceiver(tssReceiver);
                                }
                                // initEx runs on every successful reply, while receiver
                                // registration above happens only once.
                                TP2Sdk.initEx(aceAppId, aceGameKey);
                                initialized = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger2.error("FatiguePlatform", "doAceParamRequest onSuccess appKey null!");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Logger2.debug("FatiguePlatform", "doAceParamRequest onFail code: " + code + ", message: " + msg);
            }

            @Override
            public void onError(int code, String msg) {
                Logger2.debug("FatiguePlatform", "doAceParamRequest onError code: " + code + ", message: " + msg);
            }
        }).execute();
    }

    /**
     * 设置用户信息
     */
    public void setGameInfo(String userId, int serverId, String roleId, String token) {
        Logger2.debug("FatiguePlatform", "AceManager setGameInfo userId=" + userId + ", serverId=" + serverId + ", roleId=" + roleId + ", token=" + (token == null ? "null" : "******"));
        // Calls that arrive before initialization are dropped and their values are not stored, so
        // they have to be sent again afterwards.
        if (!initialized) {
            Logger2.debug("FatiguePlatform", "AceManager setGameInfo not init");
            return;
        }
        // The token is stored but never counts as a change, so a new token alone does not trigger
        // onUserLogin.
        if (this.token == null || !this.token.equals(token)) {
            this.token = token;
        }
        // Collects differences in userId, serverId and roleId; for example, the same user and role
        // with serverId 3 after 2 reports a new login.
        boolean isChanged = false;
        // A null stored userId always counts as different, so repeated calls with a null userId
        // report a login every time; roleId behaves the same way below.
        if (this.userId == null || !this.userId.equals(userId)) {
            this.userId = userId;
            isChanged = true;
        }
        if (this.serverId != serverId) {
            this.serverId = serverId;
            isChanged = true;
        }
        if (this.roleId == null || !this.roleId.equals(roleId)) {
            this.roleId = roleId;
            isChanged = true;
        }

        if (isChanged) {
            Logger2.debug("FatiguePlatform", "AceManager onUserLogin");
            // Substitutes the string "null" only for the SDK call; the stored field stays null.
            if (userId == null) {
                Logger2.error("FatiguePlatform", "Error AceManager onUserLogin userId=" + userId);
                userId = "null";
            }
            TP2Sdk.onUserLogin(99, serverId, userId, roleId);
        }
    }

    /**
     * Both lifecycle forwards, here and in onAppPause, reach TP2Sdk only after initialization;
     * earlier calls are dropped.
     */
    public void onAppResume() {
        Logger2.debug("FatiguePlatform", "AceManager onAppResume");
        if (!initialized) {
            Logger2.debug("FatiguePlatform", "AceManager onAppResume not init");
            return;
        }
        TP2Sdk.onAppResume();
    }

    public void onAppPause() {
        Logger2.debug("FatiguePlatform", "AceManager onAppPause");
        if (!initialized) {
            Logger2.debug("FatiguePlatform", "AceManager onAppPause not init");
            return;
        }
        TP2Sdk.onAppPause();
    }

    /**
     * Returns false at once after initialization; before that it probes for TP2Sdk by name on each
     * call, and any Exception or Error, such as ClassNotFoundException or NoClassDefFoundError,
     * marks the library as absent.
     */
    private boolean isAceExcluded() {
        if (initialized) {
            return false;
        }
        try {
            Class.forName("com.tencent.tersafe2.TP2Sdk");
            return false;
        } catch (Exception e) {

            Logger2.debug("FatiguePlatform", "AceManager isAceExclude exception return");
            return true;
        } catch (Error e) {
            Logger2.debug("FatiguePlatform", "AceManager isAceExclude error return");
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A non-static inner class, so each callback reads the outer user fields and context as they
     * are when it arrives.
     */
    private class AceTssReceiver implements TssInfoPublisher.TssInfoReceiver {

        /**
         * tss信息回调：type 1 为检测结果，type 2 为心跳
         */
        @Override
        public void onReceive(int type, String s) {
            // Every failure, including a null returned by decTssInfo that makes equals throw, is
            // caught and printed, so no exception escapes into the SDK callback.
            try {
                if (type == 1) {
                    String aceStr = TP2Sdk.decTssInfo(s);
                    // A decoded value of "-1" is dropped with no upload and no log.
                    if (aceStr.equals("-1")) {
                        return;
                    }
                    // Only non-empty user fields go into the event; the ace entry is always
                    // present.
                    HashMap<String, String> map = new HashMap<>();

                    if (!TextUtils.isEmpty(userId)) {
                        map.put("userid", userId);
                    }
                    if (!TextUtils.isEmpty(roleId)) {
                        map.put("roleid", roleId);
                    }
                    if (serverId != 0) {
                        map.put("serverid", String.valueOf(serverId));
                    }
                    map.put("ace", aceStr);
                    if (!TextUtils.isEmpty(token)) {
                        map.put("sessionid", token);
                    }
                    //埋点
                    DfgaApi.INSTANCE.uploadAceEvent(appContext, map);

                    Logger2.debug("FatiguePlatform", String.format(Locale.getDefault(), "AceManager [TSS_INFO_TYPE_DETECT_RESULT TSS INFO]:%d|%s", type, aceStr));

                    //日志开关打开时，将日志记录到本地
                    if (Logger2.isDebug()) {
                        // The debug copy needs appContext to find the external files directory.
                        if (appContext == null) {
                            return;
                        }
                        // getExternalFilesDir can return null; new File(null, name) then treats
                        // the name as a plain relative path.
                        File file = appContext.getExternalFilesDir("log");
                        String filePath = new File(file, "function_ace_log.txt").getAbsolutePath();
                        String info = String.format(Locale.getDefault(), "TSS_INFO_TYPE_DETECT_RESULT %d|%s", type, aceStr);
                        FileLogWriter.write(filePath, info);
                    }

                } else if (type == 2) {
                    //通过TP2Sdk.decTssInfo解密tss数据
                    String aceStr = TP2Sdk.decTssInfo(s);
                    if (aceStr.equals("-1")) {
                        return;
                    }
                    // Heartbeats are only logged and written to the debug file, never uploaded.
                    Logger2.debug("FatiguePlatform", String.format(Locale.getDefault(), "AceManager [TSS_INFO_TYPE_HEARTBEAT TSS INFO]:%d|%s", type, aceStr));

                    //日志开关打开时，将日志记录到本地
                    if (Logger2.isDebug()) {
                        if (appContext == null) {
                            return;
                        }
                        File file = appContext.getExternalFilesDir("log");
                        String filePath = new File(file, "function_ace_log.txt").getAbsolutePath();
                        String info = String.format(Locale.getDefault(), "TSS_INFO_TYPE_HEARTBEAT %d|%s", type, aceStr);
                        FileLogWriter.write(filePath, info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
