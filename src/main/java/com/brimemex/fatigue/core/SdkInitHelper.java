package com.brimemex.fatigue.core;

import android.content.Context;

/**
 * Keeps the application context for the function SDK.
 */
public class SdkInitHelper {
    private static Context appContext;

    public static synchronized void init(Context context) {
        // The first call wins and later contexts are ignored. Only the application context is
        // kept.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
