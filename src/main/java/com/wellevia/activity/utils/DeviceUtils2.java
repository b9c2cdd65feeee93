package com.wellevia.activity.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device ids: the Android id, a per-install id (ndid) kept in the SDK's store, and a udid derived
 * from the Android id and the package.
 */
public class DeviceUtils2 {
    private static final String NDID_KEY = "wp_act_ndid";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNdid(Context context) {
        CacheStore store = CacheStore.getInstance(context);
        String ndid = store.getString(NDID_KEY);
        if (TextUtils.isEmpty(ndid)) {
            ndid = UUID.randomUUID().toString();
            store.putString(NDID_KEY, ndid);
        }
        return ndid;
    }

    public static String getUdid(Context context) {
        return FileUtil.md5Hex(getDeviceId(context) + context.getPackageName());
    }
}
