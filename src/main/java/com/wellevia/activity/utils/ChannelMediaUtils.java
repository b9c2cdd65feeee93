package com.wellevia.activity.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wellevia.activity.manager.ActivityContextManager;

/**
 * Default channel and media ids of the app, read from its manifest meta-data "wp_act_channel_id"
 * and "wp_act_media_id" ("" when absent).
 */
public class ChannelMediaUtils {

    public static String getChannelId() {
        return metaData("wp_act_channel_id");
    }

    public static String getMediaId() {
        return metaData("wp_act_media_id");
    }

    private static String metaData(String key) {
        Context context = ActivityContextManager.getInstance().getContext();
        // Until the context manager holds a context, both ids are "".
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf keeps numeric meta-data readable as text. The manifest stores
            // digit-only values as numbers, so 1001 is returned as "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is logged and gives "".
            Logger.e("ChannelMediaUtils NameNotFoundException e = " + e.getMessage());
            return "";
        }
    }
}
