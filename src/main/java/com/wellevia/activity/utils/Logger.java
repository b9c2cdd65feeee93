package com.wellevia.activity.utils;

import android.util.Log;

/**
 * Log wrapper of the activity SDK: every message goes to logcat under one tag.
 */
public class Logger {
    public static final String TAG = "ActivitySDK";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", so logging never fails on null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
