/*
 * Assembles the request parameters for opening the forum and passes them on. openForum runs the
 * caller's map through buildForumParams, which adds the app id, a JSON string of device details
 * from buildDeviceInfo, and any non-empty fields of the cached game user. It then forwards
 * everything unchanged to ClientHeaderManager.openForum. The class has no instance fields, so
 * calls share no state beyond the single holder-created instance.
 */
package com.wellevia.activity.manager;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.DeviceInfo;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.activity.utils.ChannelMediaUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 论坛
 */
public class ForumManager {
    /**
     * The nested holder class is initialized only on its first use, so the instance is created
     * lazily on the first call, exactly once.
     */
    public static ForumManager getInstance() {
        return ForumManagerHolder.INSTANCE;
    }

    private static class ForumManagerHolder {
        private static final ForumManager INSTANCE = new ForumManager();
    }

    /**
     * Returns the JSON text of app, OS, device and channel fields. If any put throws, the fields
     * added before the failure stay and that partial object is still serialized and returned, so
     * callers never get null from here.
     */
    private static String buildDeviceInfo(Context context,String appId, String channel) {
        JSONObject jsonObject = new JSONObject();
        try {
//          App版本号
            jsonObject.put("version", DeviceInfo.getAppVersionName(context));
            // The numeric version code is stored as a string, while version holds the readable
            // version name.
            jsonObject.put("buildVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
//          操作系统类型
            jsonObject.put("osType", ConfigAPI.getInstance().getOSTypeNum());
//          设备唯一标识
            jsonObject.put("deviceId", DeviceUtils.getDeviceUUID(context));

            jsonObject.put("appId", appId);

            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("phoneSystemVersion", DeviceInfo.getOsVersion());
            // A null or empty channel argument falls back to ChannelMediaUtils.getChannelId(); any
            // non-empty value is used as given.
            jsonObject.put("channelId", TextUtils.isEmpty(channel) ? ChannelMediaUtils.getChannelId() : channel);// 渠道
            // Filled from the same DeviceUtils.getDeviceUUID call as deviceId, so both keys carry
            // the same value.
            jsonObject.put("adm", DeviceUtils.getDeviceUUID(context));
            jsonObject.put("device_type", DeviceInfo.getDeviceType());
            jsonObject.put("device_model", DeviceInfo.getModel());

        } catch (Exception e) {
            Logger.e("generateDeviceInfo Exception e =" + e.getMessage());
        }

        return jsonObject.toString();
    }

    /**
     * Mutates and returns the caller's map, or a new one when it is null. oneAppId and deviceInfo
     * are always written, replacing caller values under those keys. The user fields are written
     * only when non-empty, so a caller's own value for, say, roleId survives when the cached user
     * has none.
     */
    private static HashMap<String, String> buildForumParams(Context context, String appId, String channelId, HashMap<String, String> params) {
        String deviceInfoStr = buildDeviceInfo(context, appId, channelId);
        Logger.d("generateForumParams deviceInfo=" + deviceInfoStr);
        if (params == null) params = new HashMap<>();
        params.put("oneAppId", appId);
        params.put("deviceInfo", deviceInfoStr);
        // When no game user is cached, the map carries only the app id, the device info and the
        // caller's entries.
        GameUserInfo gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (gameUserInfo != null) {
            Logger.d("generateForumParams gameUserInfo=" + gameUserInfo.toString());
            // If a getter throws, the fields already copied stay in the map and the remaining ones
            // are skipped.
            try {
                if (!TextUtils.isEmpty(gameUserInfo.getToken())) {
                    params.put("token", gameUserInfo.getToken());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getUid())) {
                    params.put("userId", gameUserInfo.getUid());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleId())) {
                    params.put("roleId", gameUserInfo.getRoleId());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleLevel())) {
                    params.put("roleLevel", gameUserInfo.getRoleLevel());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleName())) {
                    params.put("roleName", gameUserInfo.getRoleName());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getServiceId())) {
                    // The outgoing key is serverId, but its value comes from getServiceId.
                    params.put("serverId", gameUserInfo.getServiceId());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getServerName())) {
                    params.put("serverName", gameUserInfo.getServerName());
                }
            } catch (Exception ex) {
                Logger.e("generateForumParams Exception e =" + ex.getMessage());
            }
        }
        return params;
    }

    public void openForum(Context activity, String openType, String oneAppId, String fileUrl,
                                 HashMap<String, String> params, boolean backEnable, boolean closeEnable,
                                 String channel, String layout, ActivitySDK.OnActivityDataListener listener) {
        // The map the caller passed in is the one modified, so it holds the added keys after this
        // call.
        params = buildForumParams(activity, oneAppId, channel, params);
        ClientHeaderManager.getInstance().openForum(activity, openType, oneAppId, fileUrl, params, backEnable, closeEnable, channel, layout, listener);
    }

}
