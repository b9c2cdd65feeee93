package com.wellevia.activity.console.log;

import android.util.Log;

/**
 * Logger of the log console's own messages.
 */
public class ConsoleLogger {
    public static final String TAG = "LogConsole";

    public static void info(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
