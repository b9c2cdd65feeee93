package com.talsavan.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the SDK reads about the installed app.
 */
public class GetDeviceInformation {

    /**
     * The app's version code from its package, or 0 when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            // versionCode is deprecated from API 28 in favour of a long version code; this int is
            // its lower 32 bits.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version.
            return 0;
        }
    }
}
