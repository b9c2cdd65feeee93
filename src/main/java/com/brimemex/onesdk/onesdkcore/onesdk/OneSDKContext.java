package com.brimemex.onesdk.onesdkcore.onesdk;

import android.app.Activity;

/**
 * The game activity that initOneSDKAPI registers; OneSDK shows its dialogs and loads its plugin
 * through it.
 */
public final class OneSDKContext {
    /**
     * Static: the activity stays referenced until it is replaced or set to null, and it is null
     * before any set.
     */
    private static Activity sGameActivity;

    private OneSDKContext() {
    }

    public static Activity getGameActivity() {
        return sGameActivity;
    }

    public static void setGameActivity(Activity activity) {
        sGameActivity = activity;
    }

    /**
     * True once an activity is set; false again only if null is set.
     */
    public static boolean isRegisterActivity() {
        return sGameActivity != null;
    }
}
