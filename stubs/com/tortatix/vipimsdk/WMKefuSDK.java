/*
 * Stand-in for the customer-service chat SDK (not served; its chat and storage servers are not
 * rebuilt).
 * The chat server is this object: each sent message is kept, in order, with a sequence number,
 * and comes back as the local history; the file of a sound or image message is stored under a uuid
 * in the app's files (the storage server), and a download copies it into the chat's cache folder.
 * Nothing initialises the SDK in the game, so it takes the application from the process.
 */
package com.tortatix.vipimsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXSdkApi;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXProgressInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class WMKefuSDK {
    private static final String TAG = "WMKefuSDK";
    private static final WMKefuSDK instance = new WMKefuSDK();

    /** Where downloaded media of each message type lands. */
    public class CachePathConfig {
        public String getCosDir(int msgType) {
            File dir = new File(context().getCacheDir(), "wmkefu/" + msgType);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }
    }

    private final MXSdkApi api = new MXSdkApi();
    private final CachePathConfig cachePathConfig = new CachePathConfig();
    private final List<MXMessage> messages = new ArrayList<>();

    public static WMKefuSDK getInstance() {
        return instance;
    }

    public MXSdkApi getMXSdkApi() {
        return api;
    }

    public CachePathConfig getCachePathConfig() {
        return cachePathConfig;
    }

    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private File store(String uuid) {
        return new File(context().getFilesDir(), "wmkefu_cos/" + uuid);
    }

    public void logout(MXCallBack callBack) {
        Log.d(TAG, "logout");
        callBack.onSuccess();
    }

    public void onStopChat() {
        Log.d(TAG, "chat stopped");
        WMKefuSelectImageActivity.pending = null;
    }

    public synchronized void sendSingleMessage(MXMessage message, int priority, Object offlinePush, String receiver,
                                               MXValueCallBack<MXMessageCallbackResult> callBack) {
        String seq = String.valueOf(messages.size() + 1);
        String uuid = null;
        if (message.getLocalPath() != null) {
            File file = new File(message.getLocalPath());
            uuid = "kefu/" + message.getMsgType() + "/" + seq + "_" + file.getName();
            try {
                store(uuid).getParentFile().mkdirs();
                Files.copy(file.toPath(), store(uuid).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callBack.onError(-1, "cannot upload " + file);
                return;
            }
        }
        message.sent(seq, System.currentTimeMillis(), uuid);
        messages.add(message);
        callBack.onSuccess(new MXMessageCallbackResult(message));
    }

    /** Up to count messages sent before fromMsgSeq (null: the newest), oldest first. */
    public synchronized void getLocalSingleMessageList(String fromMsgSeq, int count, MXValueCallBack<List<MXMessage>> callBack) {
        int end = fromMsgSeq == null ? messages.size() : Math.min(messages.size(), Integer.parseInt(fromMsgSeq) - 1);
        callBack.onSuccess(new ArrayList<>(messages.subList(Math.max(0, end - count), end)));
    }

    public void downloadCOSResource(String uuid, int type, WMKefuDownloadCallback callback) {
        File source = store(uuid);
        if (uuid.isEmpty() || !source.isFile()) {
            callback.onError(-1, "no such resource: " + uuid);
            return;
        }
        File target = new File(cachePathConfig.getCosDir(type), uuid.substring(uuid.lastIndexOf("/") + 1));
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callback.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
        callback.onProgress(new MXProgressInfo(target.length(), target.length()));
        callback.onSuccess(target.getAbsolutePath());
    }

    public void selectImagePath(Activity activity, WMKefuSelectCallback<String> callback) {
        WMKefuSelectImageActivity.pending = callback;
        activity.startActivity(new Intent(activity, WMKefuSelectImageActivity.class));
    }

    public void downloadAvatar(String url, String savePath, WMKefuValueCallback<String> callback) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, new File(savePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onSuccess(savePath);
            } catch (IOException e) {
                callback.onFail(-1, String.valueOf(e.getMessage()));
            }
        }, "wmkefu-avatar").start();
    }
}
