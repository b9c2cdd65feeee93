package com.wellevia.activity.models;

import android.content.Context;

import com.wellevia.activity.utils.CacheStore;
import com.wellevia.activity.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game's user info in the SDK's store, so that it outlives the process.
 */
public class GameUserInfoHolder {
    private static final GameUserInfoHolder INSTANCE = new GameUserInfoHolder();
    private static final String KEY = "gameUserInfo";

    public static GameUserInfoHolder getInstance() {
        return INSTANCE;
    }

    public void setGameUserInfo(Context context, GameUserInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", info.getUid());
            json.put("token", info.getToken());
            json.put("roleId", info.getRoleId());
            json.put("roleName", info.getRoleName());
            json.put("roleLevel", info.getRoleLevel());
            json.put("roleVip", info.getRoleVip());
            json.put("serverId", info.getServiceId());
            json.put("serverName", info.getServerName());
        } catch (JSONException e) {
            Logger.e("setGameUserInfo JSONException e = " + e.getMessage());
        }
        CacheStore.getInstance(context).putString(KEY, json.toString());
    }

    /** The stored user info as JSON, or null when none is stored. */
    public JSONObject getGameUserInfo(Context context) {
        String json = CacheStore.getInstance(context).getString(KEY);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.e("getGameUserInfo JSONException e = " + e.getMessage());
            return null;
        }
    }

    public GameUserInfo getGameUserInfoBean(Context context) {
        JSONObject json = getGameUserInfo(context);
        if (json == null) {
            return null;
        }
        return new GameUserInfo(json.optString("uid"), json.optString("token"), json.optString("roleId"),
                json.optString("roleName"), json.optString("roleLevel"), json.optString("roleVip"), json.optString("serverId"),
                json.optString("serverName"));
    }
}
