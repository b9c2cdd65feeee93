/*
 * Builds device identifier strings from three sources. getDeviceUuid turns the hash of the
 * advertising-ID lookup and the hash of getPseudoId into a UUID string. getHuntUuid returns a
 * Base64 form of a media DRM device-unique property. getPseudoId joins one digit per build field.
 * Each failure path in the first two falls back to a new random UUID, so those results then differ
 * from call to call.
 */
package com.talsavan.channel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

@SuppressWarnings("all")
public class GetHuntUUID {

    @SuppressLint("MissingPermission")
    public static String getDeviceUuid(Context appContext) {
        return buildDeviceUuid(appContext);
    }

    private static String buildDeviceUuid(Context context) {
        StringBuilder advertisingId = new StringBuilder();
        try {
            // The text appended is the string form of the object the lookup returns, whatever its
            // toString yields.
            advertisingId.append(AdvertisingIdClient.getAdvertisingIdInfo(context));
        } catch (IOException | GooglePlayServicesNotAvailableException |
                GooglePlayServicesRepairableException e) {
            // Any Play services or I/O failure skips the pseudo-ID mix and returns a fresh random
            // UUID.
            return UUID.randomUUID().toString();
        }
        String uuid = advertisingId.toString();
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
        }
        // Each int hash is sign-extended into one 64-bit half, so a hash of -1 gives a half of all
        // ones. Equal inputs always give the same string.
        return new UUID(uuid.hashCode(), getPseudoId().hashCode()).toString();
    }

    @SuppressLint("NewApi")
    public static String getHuntUuid() {
        // The two constants form the scheme UUID given to MediaDrm. If the device does not support
        // that scheme, the constructor throws, and the catch below returns a random UUID.
        UUID widewineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        MediaDrm wvDrm;
        byte[] widewineId;
        String widevineId;
        try {
            wvDrm = new MediaDrm(widewineUuid);
            widewineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (widewineId == null) {
                return UUID.randomUUID().toString();
            }
            // Base64.DEFAULT wraps long output and ends it with a newline.
            widevineId = Base64.encodeToString(widewineId, Base64.DEFAULT);
        } catch (Exception e) {
            return UUID.randomUUID().toString();
        }
        return widevineId;
    }

    /**
     * 解决方案是获取相关字段并输出mod 10得到自己的赛码id
     */
    public static String getPseudoId() {
        // A field of length 23 contributes "3", so the result is a 15-digit string, one digit per
        // field in this order. For SUPPORTED_ABIS the length measured is that of the bracketed,
        // comma-separated text from deepToString.
        return getModuloLength(Build.BOARD) +
                getModuloLength(Arrays.deepToString(Build.SUPPORTED_ABIS)) +
                getModuloLength(Build.DEVICE) +
                getModuloLength(Build.DISPLAY) +
                getModuloLength(Build.HOST) +
                getModuloLength(Build.ID) +
                getModuloLength(Build.MANUFACTURER) +
                getModuloLength(Build.BRAND) +
                getModuloLength(Build.MODEL) +
                getModuloLength(Build.PRODUCT) +
                getModuloLength(Build.BOOTLOADER) +
                getModuloLength(Build.HARDWARE) +
                getModuloLength(Build.TAGS) +
                getModuloLength(Build.TYPE) +
                getModuloLength(Build.USER);
    }

    private static String getModuloLength(String value) {
        // A null field counts as length 0 and contributes "0".
        int length = value != null ? value.length() : 0;
        return String.valueOf(length % 10);
    }
}
