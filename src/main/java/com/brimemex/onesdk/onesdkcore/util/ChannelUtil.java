package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Which channels start their init only after the splash and analytics gate: the ids listed in the
 * manifest meta-data "ONESDK_DELAY_INIT_CHANNELS" (comma-separated). Such channels are then called
 * with the common function "onesdk_delayInit".
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static boolean shouldDelayChannelInit(Context context, String channelId) {
        try {
            // GET_META_DATA is needed, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // No meta-data or no such key means no channel is delayed.
            String channels = metaData == null ? null : metaData.getString("ONESDK_DELAY_INIT_CHANNELS");
            // Each item must match exactly: spaces are kept, so "a, b" does not list "b". A null
            // channelId never matches.
            return channels != null && Arrays.asList(channels.split(",")).contains(channelId);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getInitFunctionName() {
        return "onesdk_delayInit";
    }
}
