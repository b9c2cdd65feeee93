/*
 * Appends timestamped log entries to one text file in the app's cache directory, through a single
 * shared instance. Each call opens, writes and closes the file. Once the file reaches 4 MiB, the
 * next write starts it afresh. The first exception or OutOfMemoryError stops all later writes.
 */
package com.wellevia.activity.console;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.wellevia.activity.data.LogEntry;
import com.wellevia.activity.console.log.ConsoleLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Description:日志文件相关
 * </p>
 */
public class LogFileWriter {

    /**
     * 单例.
     */
    private LogFileWriter() {

    }

    private static class Holder {
        private static final LogFileWriter INSTANCE = new LogFileWriter();
    }

    public static LogFileWriter getInstance() {
        return LogFileWriter.Holder.INSTANCE;
    }

    private static final String FILE_NAME = "WpLogConsole_wellevia.txt";

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes; a file at or above this size is truncated by the next
     * write.
     */
    private static final int MAX_FILE_SIZE = 4 * 1024 * 1024;


    //输出文件
    private File logFile;



    /**
     * Set by the first failed write and never cleared, so later calls return at once.
     */
    private boolean hasFailed = false;




    /**
     * Return the given time as a formatted date time String.
     *
     * @return A formatted date time string.
     */
    private static String formatTime(long time) {
        // A new formatter is built on each call, so no formatter instance is shared between
        // callers; output has millisecond precision in the default locale.
        SimpleDateFormat formatter =   new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    /**
     * Return the path of the cache directory
     *
     * @param context the context
     * @return cache directory
     */
    private static String getLogDirectory(Context context) {
        // Prefers the external cache when external storage is mounted or not removable and an
        // external cache path exists; otherwise uses the internal cache.
        return ("mounted".equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable())
                && context.getExternalCacheDir() != null
                && !TextUtils.isEmpty(context.getExternalCacheDir().getPath()) ? context.getExternalCacheDir()
                .getPath() : context.getCacheDir().getPath();
    }


    /**
     * log到文件
     *
     * @param context 上下文
     * @param logEntry log message
     */
    public void writeLog(Context context, LogEntry logEntry) {
        if (hasFailed) {
            //只提示一次
            Log.d("LogFileUtil", "printLogFile error return.");
            return;
        }

        try {
            // The path is resolved once and kept, so the directory chosen on the first write is
            // used for the rest of the process.
            if (logFile == null) {
                logFile = new File(getLogDirectory(context), FILE_NAME);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            }

            if (logFile == null || !logFile.exists()) {
                return;
            }

            // The append flag is true only while the existing file is under MAX_FILE_SIZE; a 5 MB
            // file gives false, so FileWriter truncates it and this entry begins the new contents.
            BufferedWriter bufWriter = new BufferedWriter(new FileWriter(logFile,
                    logFile.exists() && logFile.length() < MAX_FILE_SIZE));
            bufWriter.write(formatTime(System.currentTimeMillis()) + " : " + logEntry.toString());
            bufWriter.newLine();

            bufWriter.close();
        } catch (Exception e) {
            ConsoleLogger.error(e.getMessage());
            hasFailed = true;
        } catch (OutOfMemoryError e) {
            ConsoleLogger.error(e.getMessage());
            hasFailed = true;
        }

    }
}
