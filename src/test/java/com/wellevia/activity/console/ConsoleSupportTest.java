package com.wellevia.activity.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import com.wellevia.activity.data.LogEntry;
import com.wellevia.activity.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsoleSupportTest {

    @Test
    public void logFileIsAppendedAndStartsAnewAtFourMebibytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The third LogEntry value never reaches the file. Each line ends in " : [second value]
        // first value".
        LogFileWriter.getInstance().writeLog(context, new LogEntry("first", "net", "not written"));
        LogFileWriter.getInstance().writeLog(context, new LogEntry("second", "net", null));
        // The log file lives in the external cache dir.
        File file = new File(context.getExternalCacheDir(), "WpLogConsole_wellevia.txt");
        String text = FileUtils.readFileText(file.getPath());
        assertTrue(text, text.contains(" : [net] first") && text.contains(" : [net] second") && !text.contains("not written"));

        try (RandomAccessFile grow = new RandomAccessFile(file, "rw")) {
            // Pads the file to exactly 4 MiB (4,194,304 bytes). The next write then starts the
            // file anew instead of appending.
            grow.setLength(4 * 1024 * 1024);
        }
        LogFileWriter.getInstance().writeLog(context, new LogEntry("third", "net", null));
        assertTrue(file.length() < 100);
        assertTrue(FileUtils.readFileText(file.getPath()).endsWith(" : [net] third"));
    }

    @Test
    public void consoleConfigUsesTheHostsResourcesElseItsFallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // Same resources under another package name. Lookups by name there find nothing, so the
        // built-in fallbacks answer.
        Context host = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.example.host";
            }
        };
        ConsoleConfig config = ConsoleConfig.getInstance();
        config.init(context);
        assertEquals("Log console", config.getString(context, "console_name"));
        assertEquals("WPACTLog_wellevia", config.getString(host, "console_name"));
        assertEquals(Color.parseColor("#0b8700"), config.getColorValue(host, "log_console_green"));
        // The fallback width is 80 dp, converted for the host's density.
        assertEquals(config.dpToPx(host, 80), config.getDimensionPx(host, "console_width"));
        assertEquals(18f, config.getDimensionValue(host, "log_console_text_size_log", false), 0f);
        // Unknown keys answer the empty string and -1. Note that -1 is also the int value of
        // opaque white.
        assertEquals("", config.getString(host, "no_such_key"));
        assertEquals(-1, config.getColorValue(host, "no_such_key"));
    }
}
