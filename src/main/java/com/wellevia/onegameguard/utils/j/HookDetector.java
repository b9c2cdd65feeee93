package com.wellevia.onegameguard.utils.j;

import java.io.File;

/**
 * Root and Xposed checks.
 */
public class HookDetector {
    private static final HookDetector INSTANCE = new HookDetector();
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};

    public static HookDetector getInstance() {
        return INSTANCE;
    }

    public boolean isRooted() {
        // One existing path is enough; only existence is checked, not whether the file can run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isXposed() {
        try {
            // Succeeds when the Xposed bridge class is reachable from this class's loader.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            // Without the class, any frame on the current stack whose class name contains
            // lower-case "xposed" still counts.
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (element.getClassName().contains("xposed")) {
                    return true;
                }
            }
            return false;
        }
    }
}
