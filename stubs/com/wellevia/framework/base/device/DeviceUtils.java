/*
 * Stand-in for the publisher's device-id library (not served): the device UUID, Dfga's udid and the
 * MIIT OAID. The UUID is made once and kept in the app's preferences; the udid is the Android id;
 * there is no OAID service here, so the OAID is "".
 */
package com.wellevia.framework.base.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static synchronized String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wellevia_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDfgaUdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getMiitOAID(Context context) {
        return "";
    }
}
