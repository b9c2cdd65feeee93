/*
 * Static helpers that read device facts from android.os.Build; the two model getters return the
 * same value, and both id lookups return empty strings.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getModel() {
        // Spaces are stripped, so a model of "A B" becomes "AB"; a null model gives "unknown".
        return Build.MODEL != null ? Build.MODEL.replaceAll(" ", "") : "unknown";
    }

    public static String getSubscriberId(Context context) {
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL != null ? Build.MODEL.replaceAll(" ", "") : "unknown";
    }
}
