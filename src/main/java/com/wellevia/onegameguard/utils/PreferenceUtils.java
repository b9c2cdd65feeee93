/*
 * Wraps one SharedPreferences file with typed getters and setters that tolerate a null context,
 * and stores config objects as JSON strings under fixed keys. Every put commits synchronously
 * before returning. The user info, init config and upload config getters never return null: when
 * parsing yields null they build a default object. The CosInfo getter returns the parsed value as
 * it is. The overloaded get/put methods box primitives and delegate to the typed methods.
 */
package com.wellevia.onegameguard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellevia.onegameguard.InitConfig;
import com.wellevia.onegameguard.UserInfoConfig;
import com.wellevia.onegameguard.bean.CosInfo;
import com.wellevia.onegameguard.bean.UploadConfig;
import com.wellevia.onegameguard.utils.json.JsonUtils;

public class PreferenceUtils {

    /**
     * With this non-empty name a private file of that name is used; the default preferences branch
     * applies only if the name is empty.
     */
    private static String prefsName = "one_game_guard";

    private static SharedPreferences getPreferences(Context ctx) {
        SharedPreferences prefs;
        if (prefsName.isEmpty()) {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        } else {
            prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        // On a null context this getter returns null, not defaultValue, unlike getLong and getInt,
        // which return the default.
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    public static Long getLong(Context context, String key, Long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = getPreferences(context);
        // The Long default is unboxed for SharedPreferences.getLong, so callers must pass a
        // non-null default.
        return prefs.getLong(key, defaultValue);
    }

    public static synchronized Integer getInt(Context context, String key, Integer defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = getPreferences(context);
        return prefs.getInt(key, defaultValue);
    }

    private static SharedPreferences.Editor getEditor(Context ctx) {
        return getPreferences(ctx).edit();
    }

    public static void putLong(Context context, String key, Long value) {
        if(context==null){
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        // commit writes to disk on the calling thread before returning; its boolean success result
        // is ignored by every put method here.
        editor.commit();
    }

    public static void putInt(Context context, String key, Integer value) {
        if(context==null){
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        if(context==null){
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        if(context==null){
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static void removeKey(Context context, String key) {
        if(context==null){
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();
    }

    public static boolean hasKey(Context context, String key) {
        if(context==null){
            return false;
        }
        SharedPreferences preferences = getPreferences(context);
        return preferences.contains(key);
    }


    /**
     * 获取userInfo
     *
     * @param context
     * @return
     */
    public synchronized static UserInfoConfig getUserInfo(Context context) {
        // When nothing usable is stored and parsing yields null, a builder-made default is
        // returned, so callers always get an object.
        UserInfoConfig userInfoConfig = JsonUtils.fromJson(PreferenceUtils.getString(context, "preference_user_info", ""), UserInfoConfig.class);
        return userInfoConfig == null ? new UserInfoConfig.Builder().build() : userInfoConfig;
    }

    /**
     * 获取上传的配置参数
     *
     * @param context
     * @return
     */
    public synchronized static UploadConfig getConfigInfo(Context context) {
        // Same fallback as getUserInfo, but the default is built with the no-argument constructor.
        UploadConfig uploadConfig = JsonUtils.fromJson(PreferenceUtils.getString(context, "preference_config_info", ""), UploadConfig.class);
        return uploadConfig == null ? new UploadConfig() : uploadConfig;
    }

    /**
     * 保存userInfo
     */
    public synchronized static void saveUserInfo(Context context, UserInfoConfig userInfo) {
        if (context == null) {
            return;
        }
        // Written under the same key that getUserInfo reads, so a later get returns this object
        // after a JSON round trip.
        PreferenceUtils.putString(context, "preference_user_info", JsonUtils.toJson(userInfo));
    }

    /**
     * 保存InitConfig
     */
    public synchronized static void saveInitConfig(Context context, InitConfig initConfig) {
        if (context == null) {
            return;
        }
        PreferenceUtils.putString(context, "preference_init_config", JsonUtils.toJson(initConfig));
    }

    /**
     * 获取InitConfig
     *
     * @param context
     * @return
     */
    public synchronized static InitConfig getInitConfig(Context context) {
        // Falls back to a builder-made InitConfig when parsing yields null, mirroring getUserInfo.
        InitConfig config = JsonUtils.fromJson(PreferenceUtils.getString(context, "preference_init_config", ""), InitConfig.class);
        return config == null ? new InitConfig.Builder().build() : config;
    }

    /**
     * 保存UploadConfig
     */
    public synchronized static void saveConfigInfo(Context context, UploadConfig uploadConfig) {
        if (context == null) {
            return;
        }
        PreferenceUtils.putString(context, "preference_config_info", JsonUtils.toJson(uploadConfig));
    }

    /**
     * 保存CosInfo
     */
    public synchronized static void saveCosConfigInfo(Context context, CosInfo cosInfo) {
        if (context == null) {
            return;
        }
        PreferenceUtils.putString(context, "preference_cos_config_info", JsonUtils.toJson(cosInfo));
    }

    /**
     * 获取CosInfo
     *
     * @param context
     * @return
     */
    public synchronized static CosInfo getCosConfigInfo(Context context) {
        // No default is substituted here, so the result of fromJson is returned directly and
        // callers must handle null.
        return JsonUtils.fromJson(PreferenceUtils.getString(context, "preference_cos_config_info", ""), CosInfo.class);
    }

    /**
     * The primitive default is boxed for getLong and the result unboxed; since a primitive is
     * passed, the default is never null.
     */
    public static long get(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    public static int get(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }

    /**
     * Boxes the int and commits through putInt; a null context makes it a no-op.
     */
    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }
}
