package com.brimemex.fatigue.util;

import android.util.Log;

/**
 * Logging of the function SDK. Debug mode (the local ACE log file) follows the log level of the
 * tag "FatiguePlatform": adb shell setprop log.tag.FatiguePlatform DEBUG.
 */
public class Logger2 {

    public static boolean isDebug() {
        // Unless set with setprop, the tag's level defaults to INFO, so debug mode is off.
        return Log.isLoggable("FatiguePlatform", Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        // Logs whatever isDebug() says; only the caller decides whether to skip.
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
