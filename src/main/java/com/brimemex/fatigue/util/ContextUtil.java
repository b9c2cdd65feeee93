package com.brimemex.fatigue.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

public class ContextUtil {

    public static String getDeviceId(Context context) {
        // ANDROID_ID; on Android 8 and later it differs per app signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUdid(Context context) {
        // Same value as getDeviceId, under another name.
        return getDeviceId(context);
    }

    /**
     * The advertising id of iOS; Android has none.
     */
    public static String getIdfa(Context context) {
        // Always empty on Android.
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSys() {
        // e.g. "Android 13".
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        // The brand, e.g. the maker's name, not a phone or tablet type.
        return Build.BRAND;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read. This is the deprecated int field, which holds
        // only the low 32 bits.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False for no context, or for an activity that is finishing or destroyed.
     */
    public static boolean isContextValid(String tag, Context context) {
        if (context == null) {
            Logger2.warn(tag, "context null");
            return false;
        }
        // Any non-activity context counts as valid. Only a null context logs a warning.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed needs API 17.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
