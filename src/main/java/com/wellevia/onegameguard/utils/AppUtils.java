package com.wellevia.onegameguard.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.onegameguard.utils.j.HookDetector;

import java.security.MessageDigest;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The device id that the data reporting platform keeps.
     */
    public static String getNdid(Context context) {
        // If the device info has no "ndid" entry, String.valueOf gives the text "null" here, not
        // null.
        return String.valueOf(DfgaPlatform.getInstance().getDeviceInfo(context).get("ndid"));
    }

    /**
     * No OAID provider is present on this device, so the OAID is empty.
     */
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * SHA-1 of the first signing certificate as hex, or "" when the package has none.
     */
    public static String getSignInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed, so a package signed with several gives the
            // hash of that one alone.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Upper-case hex, two digits per byte: the 20-byte SHA-1 gives 40 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package or a missing algorithm, reads the same as
            // having no signature.
            return "";
        }
    }

    public static boolean isXposed() {
        return HookDetector.getInstance().isXposed();
    }

    public static boolean isRooted() {
        return HookDetector.getInstance().isRooted();
    }
}
