/*
 * Gates Android logging behind one process-wide flag. Every level method drops the message unless
 * the flag is on and both tag and message are non-empty. The flag turns on through setDebug, or
 * when a marker file exists in the external storage root, and that file overrides a false passed
 * to setDebug.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogUtil {

    /**
     * An AtomicBoolean, so a value set on one thread is seen by logging calls on other threads
     * without locking.
     */
    public static AtomicBoolean sIsDebug = new AtomicBoolean(false);

    /**
     * Can only turn the flag on. When the file is absent, the current value is left alone.
     */
    public static void checkDebugFile() {
        if (LogUtil.isDevelopMode())
            sIsDebug.set(true);
    }

    public static void d(String tag, String msg) {
        if (LogUtil.isDebug()) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtil.isDebug()) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    @Deprecated
    public static void e(String tag, String msg, Throwable ex) {
        // The throwable is not passed on, so only tag and msg reach the log.
        e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LogUtil.isDebug()) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }

    public static boolean isDebug() {
        return sIsDebug.get();
    }

    /**
     * Checks only that the file exists, not what it contains, and returns false when external
     * storage is not mounted. The class lock makes concurrent checks run one at a time.
     */
    private static boolean isDevelopMode() {
        synchronized (LogUtil.class) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return false;
            }
            final File externalDir = Environment.getExternalStorageDirectory();
            final String propFile = externalDir.getAbsolutePath() + File.separator + "onesdk_develop.properties";
            return new File(propFile).exists();
        }
    }

    public static void logGameUsedMethod(String message) {
        d("onesdk-gameUsedMethod", message);
    }

    @Deprecated
    public static void logcat(String tag, String msg) {
        d(tag, msg);
    }

    @Deprecated
    public static void recordLog(String tag, String msg) {
    }

    /**
     * Example: setDebug(false) with the marker file present still leaves logging on.
     */
    public static void setDebug(boolean isDebug) {
        if (isDevelopMode()) {
            sIsDebug.set(true);
        } else {
            sIsDebug.set(isDebug);
        }
    }

    public static void v(String tag, String msg) {
        if (LogUtil.isDebug()) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtil.isDebug()) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.w(tag, msg);
            }
        }
    }
}
