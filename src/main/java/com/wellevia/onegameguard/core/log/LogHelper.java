/*
 * Opens the Mars xlog file logger once per process under the app cache directory, and offers a
 * debug call that writes a line and flushes it at once. GuardScheduler zips the directory returned
 * by getLogDir for upload, so init must run first; until then that path is null.
 */
package com.wellevia.onegameguard.core.log;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogHelper {

    private static String logDir;
    private static Xlog xlog = new Xlog();
    private static AtomicBoolean opened = new AtomicBoolean(false);

    public static String getLogDir() {
        return logDir;
    }

    public static void init(Context context) {
        // The compareAndSet makes repeat init calls no-ops, so logDir and the appender are set up
        // only once.
        if (opened.compareAndSet(false, true)) {
            logDir = context.getCacheDir().getAbsolutePath() +
                    "/one_game_guard";
            Xlog.open(true, Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, "", logDir, "OneGuard",
                    "51fa768b6576afd5c37ed78fa603324fbc55012d4015147147bd2861468cf610b9bdcf1080c755b4eb1264c29a018227b0cf6b1df77292049af9e5633636a325");
            // Retention is 60*60*24 = 86400, one day in seconds. The size limit on the next line
            // is 1024*30*4 = 122880.
            xlog.setMaxAliveTime(0, 60 * 60 * 24);
            xlog.setMaxFileSize(0, 1024 * 30 * 4);
            xlog.setConsoleLogOpen(0, false);
            Log.setLogImp(xlog);
        }
    }

    public static void debug(String msg) {
        Log.d("OneGuard", msg);
        // Flushing after every line means a zip taken right after a debug call already contains
        // that line.
        Log.appenderFlush();
    }
}
