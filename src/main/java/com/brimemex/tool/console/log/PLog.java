package com.brimemex.tool.console.log;

import android.util.Log;

/**
 * The console's own log.
 */
public final class PLog {
    /**
     * Every console message goes under this one tag, whatever its level.
     */
    private static final String TAG = "ConsoleManager";

    private PLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
