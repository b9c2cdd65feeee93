/*
 * Stand-in for Tencent Mars xlog (native, not served): the log appender. It loads no native code;
 * open() keeps the log folder and name prefix, and each line is appended as plain text to
 * <logDir>/<prefix>_<yyyyMMdd>.xlog (the real appender compresses and encrypts with the public key).
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {
    public static final int LEVEL_INFO = 2;
    public static final int AppednerModeAsync = 0;

    private static String logDir;
    private static String prefix;

    public static void open(boolean loadLib, int level, int mode, String cacheDir, String logDir, String prefix, String pubKey) {
        new File(logDir).mkdirs();
        Xlog.logDir = logDir;
        Xlog.prefix = prefix;
    }

    public void setMaxAliveTime(long instance, long aliveSeconds) {
    }

    public void setMaxFileSize(long instance, long size) {
    }

    public void setConsoleLogOpen(long instance, boolean open) {
    }

    synchronized void write(String level, String tag, String msg) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        File file = new File(logDir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("[" + level + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "][" + tag + "] " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write " + e);
        }
    }
}
