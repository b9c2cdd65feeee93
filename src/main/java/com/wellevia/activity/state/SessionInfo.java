/*
 * Holds shared key names for session data, the session start time (recorded once per process) and
 * the current screen orientation as a flag string.
 */
package com.wellevia.activity.state;

import android.content.res.Configuration;

import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.redeem.EncodeUtils;

public class SessionInfo {

    public static final String sessionKey = "session";
    public static final String portraitKey = "portrait";
    public static final String gameLanguageKey = "gameLanguage";
    public static final String boardMaterialHostKey = "boardMaterialHost";
    public static final String bluetoothNameKey = "bluetoothName";

    /**
     * Stays -1 until recordStartTime runs, so calling getStartTime before that encodes the string
     * "-1".
     */
    private static long startTimeMillis = -1L;

    // 方向 竖1 横0（无上下文时为0）
    public static String getPortraitFlag() {
        // Any orientation other than landscape, such as ORIENTATION_UNDEFINED, yields "1".
        return ActivityContextManager.getInstance().getContext() == null || ActivityContextManager.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "0" : "1";
    }

    public static String getStartTime() {
        return EncodeUtils.encodeBase64String(String.valueOf(startTimeMillis));
    }

    /**
     * Only the first call takes effect; later calls keep the original time.
     */
    public static void recordStartTime() {
        if (startTimeMillis < 0) {
            startTimeMillis = System.currentTimeMillis();
        }
    }
}
