/*
 * Keeps one application context for the whole process: the first init call stores it and later
 * calls are ignored, and getContext returns null until then.
 */
package com.wellevia.onegameguard.utils;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public ContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void init(Context context) {
        if (ContextHolder.context == null) {
            ContextHolder.context = context.getApplicationContext();
        }

    }
}
