/*
 * Sends analytics events through one process-wide DfgaManager, which forwards them to a pluggable
 * IDfgaInterface delegate. Callers must run init first. Until then initAppInfo and uploadEvent
 * return without doing anything, so every report method also drops its event. Each report method
 * packs its arguments into a HashMap of strings, adds the fixed sdkVersion entry and passes the
 * map with an event key to uploadEvent. uploadEvent hands the map to the delegate and then logs
 * the key and every entry.
 */
package com.wellevia.activity.dfga;

import android.content.Context;

import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DfgaManager implements IDfgaInterface {

    /**
     * Target of all forwarding. It is null until init runs and is replaced by each later init
     * call; it is a plain field read without any locking.
     */
    private IDfgaInterface delegate;

    /**
     * Volatile, so the double-checked locking in getInstance cannot publish a reference to another
     * thread before construction has finished.
     */
    private static volatile DfgaManager instance;

    /**
     * Checks once without the lock for the common path, then again inside the class lock, so two
     * racing first callers still create only one instance.
     */
    public static DfgaManager getInstance() {
        if (instance == null) {
            synchronized (DfgaManager.class) {
                if (instance == null) {
                    instance = new DfgaManager();
                }
            }
        }
        return instance;
    }

    private DfgaManager() {
    }

    /**
     * Passing null installs the reflective bridge, and any non-null delegate is used as given.
     * Calling init again swaps the delegate for all later events.
     */
    public void init(IDfgaInterface delegateIns) {
        // 如果外部没有提供，则设置默认实现
        this.delegate = delegateIns == null ? new ReflectiveDfgaBridge() : delegateIns;
    }

    @Override
    public void initAppInfo(Context context, String taskVersion) {
        // Guards against calls made before init; in that case the call and its log line are both
        // skipped.
        if (delegate == null) {
            return;
        }
        delegate.initAppInfo(context, taskVersion);
        Logger.i("dfga taskVersion = " + taskVersion);
    }

    @Override
    public void uploadEvent(String eventKey, HashMap hint) {
        if (delegate == null) {
            return;
        }
        // The delegate receives the caller's map itself, and logging happens only after the
        // delegate returns. hint must not be null, because its keys are iterated here.
        delegate.uploadEvent(eventKey, hint);
        Logger.d("dfga eventKey = " + eventKey);
        for (Object key : hint.keySet()) {
            Logger.v("key = " + key.toString() + ", value = " + hint.get(key));
        }
    }

    /**
     * Every int argument goes through String.valueOf, so the map holds only strings; for example,
     * speakerVolume 80 and errorCode -1 become "80" and "-1". reportCloseMicrophone,
     * reportCloseSpeaker, reportOpenMicrophone and reportOpenSpeaker share this exact layout and
     * differ only in event key.
     */
    public void reportCloseMicrophone(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("hasSpeaker", String.valueOf(hasSpeaker));
        map.put("hasMicrophone", String.valueOf(hasMicrophone));
        map.put("speakerStatus", String.valueOf(speakerStatus));
        map.put("microphoneStatus", String.valueOf(microphoneStatus));
        map.put("speakerVolume", String.valueOf(speakerVolume));
        map.put("microphoneVolume", String.valueOf(microphoneVolume));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("CloseMicrophone", map);
    }

    /**
     * Room entry carries only device presence and the error code, with no status or volume fields;
     * reportQuitVoiceRoom sends the same fields.
     */
    public void reportEnterVoiceRoom(String roomId, int hasSpeaker, int hasMicrophone, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("hasSpeaker", String.valueOf(hasSpeaker));
        map.put("hasMicrophone", String.valueOf(hasMicrophone));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("EnterVoiceRoom", map);
    }

    public void reportActWebShowUrl(String url, String openType) {
        HashMap map = new HashMap();
        map.put("url", url);
        map.put("type", openType);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("actWebShowUrlASDK", map);
    }

    /**
     * ctx must be non-null, because its application context is used to look up the stored game
     * user, whose uid, role id and server id are added to the event.
     */
    public void reportStartOpenWebUrl(Context ctx, String url, String openType) {
        HashMap map = new HashMap();
        GameUserInfo gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(ctx.getApplicationContext());
        map.put("url", url);
        map.put("type", openType);
        map.put("uid", gameUserInfo.getUid());
        map.put("roleid", gameUserInfo.getRoleId());
        map.put("serverid", gameUserInfo.getServiceId());
        map.put("sdkVersion", "1.32.9");
        uploadEvent("startOpenWebUrlASDK", map);
    }

    /**
     * The local path is stored under voiceFix and the duration under voiceTime as a decimal
     * string. reportUploadGmeVoice builds the identical map under a different event key.
     */
    public void reportDownloadGmeVoice(String openId, String path, String url, int duration, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("openId", openId);
        map.put("voiceFix", path);
        map.put("voiceURL", url);
        map.put("voiceTime", String.valueOf(duration));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("DownloadGMEVoice", map);
    }

    public void reportCloseSpeaker(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("hasSpeaker", String.valueOf(hasSpeaker));
        map.put("hasMicrophone", String.valueOf(hasMicrophone));
        map.put("speakerStatus", String.valueOf(speakerStatus));
        map.put("microphoneStatus", String.valueOf(microphoneStatus));
        map.put("speakerVolume", String.valueOf(speakerVolume));
        map.put("microphoneVolume", String.valueOf(microphoneVolume));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("CloseSpeaker", map);
    }

    public void reportQuitVoiceRoom(String roomId, int hasSpeaker, int hasMicrophone, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("hasSpeaker", String.valueOf(hasSpeaker));
        map.put("hasMicrophone", String.valueOf(hasMicrophone));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("QuitVoiceRoom", map);
    }

    public void reportFinishOpenWebUrl(String url, String openType) {
        HashMap map = new HashMap();
        map.put("url", url);
        map.put("type", openType);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("finishOpenWebUrlASDK", map);
    }

    public void reportUploadGmeVoice(String openId, String path, String url, int duration, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("openId", openId);
        map.put("voiceFix", path);
        map.put("voiceURL", url);
        map.put("voiceTime", String.valueOf(duration));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("UploadGMEVoice", map);
    }

    /**
     * The value entry is added only when eventJson is non-null and then holds its JSON text, so a
     * null object yields a map with just event and sdkVersion.
     */
    public void reportCustomizeWebUrl(String eventName, JSONObject eventJson) {
        HashMap map = new HashMap();
        map.put("event", eventName);
        map.put("sdkVersion", "1.32.9");
        if (eventJson != null) {
            map.put("value", eventJson.toString());
        }
        uploadEvent("customizeWebUrlASDK", map);
    }

    public void reportOpenWebUrlError(String url, String type, String error) {
        HashMap map = new HashMap();
        map.put("url", url);
        map.put("type", type);
        map.put("error", error);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("errorOpenWebUrlASDK", map);
    }

    /**
     * Flattens params into a string map under a caller-chosen event key, first adding sdkVersion
     * to the caller's own JSONObject, which therefore changes. Nested objects become their JSON
     * text and other values go through optString; for example, {"a":1,"b":{"c":2}} gives a="1",
     * b="{"c":2}" and sdkVersion="1.32.9". A null params throws inside the try and is logged, and
     * the event is still uploaded with an empty map.
     */
    public void reportCustom(String event, JSONObject params) {
        HashMap map = new HashMap();
        try {
            params.put("sdkVersion", "1.32.9");
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = params.opt(key);
                //把value转成字符串
                String strValue = value instanceof JSONObject ? params.optJSONObject(key).toString() : params.optString(key);
                map.put(key, strValue);
            }
        } catch (Exception e) {
            Logger.d("dfga customReportASDK e = " + e.getMessage());
        }
        uploadEvent(event, map);
    }

    public void reportOpenMicrophone(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("hasSpeaker", String.valueOf(hasSpeaker));
        map.put("hasMicrophone", String.valueOf(hasMicrophone));
        map.put("speakerStatus", String.valueOf(speakerStatus));
        map.put("microphoneStatus", String.valueOf(microphoneStatus));
        map.put("speakerVolume", String.valueOf(speakerVolume));
        map.put("microphoneVolume", String.valueOf(microphoneVolume));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("OpenMicrophone", map);
    }

    public void reportOpenSpeaker(String roomId, int hasSpeaker, int hasMicrophone, int speakerStatus, int microphoneStatus, int speakerVolume, int microphoneVolume, int errorCode, String gmeSdkVersion) {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("hasSpeaker", String.valueOf(hasSpeaker));
        map.put("hasMicrophone", String.valueOf(hasMicrophone));
        map.put("speakerStatus", String.valueOf(speakerStatus));
        map.put("microphoneStatus", String.valueOf(microphoneStatus));
        map.put("speakerVolume", String.valueOf(speakerVolume));
        map.put("microphoneVolume", String.valueOf(microphoneVolume));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("GMEsdkVision", gmeSdkVersion);
        map.put("sdkVersion", "1.32.9");
        uploadEvent("OpenSpeaker", map);
    }

}
