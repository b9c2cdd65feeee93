/*
 * Reads web-page options from a page parameter map of strings through static helpers, each of
 * which looks up one key. Flag readers return true only for specific values, and numeric readers
 * fall back to 0 on a missing or unparsable value, so bad content never makes a reader throw. The
 * map itself must be non-null, because every helper calls get on it directly.
 */
package com.wellevia.activity.state;

import android.text.TextUtils;

import com.wellevia.activity.utils.Logger;

import java.util.Map;

public class WebViewParams {

    public static final String offlineCacheKey = "offlinecache";
    private static final String rotationKey = "rotation";
    private static final String timeoutKey = "timeout";
    private static final String multipleWebviewKey = "multipleWebview";
    private static final String cutOutAdaptKey = "cutOutAdapt";
    private static final String setOrientationKey = "setOrientation";
    private static final String closingNoticeKey = "closingNotice";
    private static final String chatPageKey = "chatPage";
    private static final String fullscreenKey = "fullscreen";
    private static final String showCloseButtonKey = "showCloseButton";
    private static final String webViewModeKey = "webViewMode";


    public static final String portraitKey = "portrait";
    public static final String sensorLandscapeKey = "sensorLandScape";
    public static final String sensorKey = "sensor";

    public static final String webViewIdKey = "webViewId";
    public static final String hideNavigationBarKey = "hideNavigationBar";
    public static final String notFocusModeKey = "notFocusMode";
    public static final String closeNumKey = "closeNum";

    /**
     * 当前打开活动第几次
     *
     * @param params 页面参数
     */
    public static String getCloseNum(Map<String, String> params) {
        // Returns the raw value, or null when the key is absent; nothing is parsed or checked.
        return params.get(closeNumKey);
    }

    /**
     * 活动界面关闭时是否需要二次确认
     *
     * @param params 页面参数
     */
    public static boolean isClosingNotice(Map<String, String> params) {
        String value = params.get(closingNoticeKey);
        // Only the exact string "1" enables the notice, so "true", "01" or a missing key give
        // false. isHideNavigationBar, isCutOutAdapt, isFullscreen, isNotFocusMode,
        // isShowCloseButton and isChatPage follow this same rule.
        return !TextUtils.isEmpty(value) && "1".equals(value);
    }

    /**
     * 强制屏幕旋转
     *
     * @param params 页面参数
     * @return 方向参数，未设置时为空串
     */
    public static String getSetOrientation(Map<String, String> params) {
        // Maps both a missing key and an empty value to "", so callers can test the result with
        // isEmpty instead of checking for null.
        String val = params.get(setOrientationKey);
        if (!TextUtils.isEmpty(val)) {
            return val;
        }
        return "";
    }

    /**
     * 自动消失
     *
     * @param params 页面参数
     * @return 默认0
     */
    public static long getTimeout(Map<String, String> params) {
        // Accepts any long, negative ones included: "3000" gives 3000 and "-5" gives -5, while
        // "3s" or an out-of-range number gives 0.
        long time = 0;
        String val = params.get(timeoutKey);
        if (!TextUtils.isEmpty(val)) {
            try {
                time = Long.parseLong(val);
            } catch (NumberFormatException e) {
                Logger.d("offScreenType NumberFormatException e = " + e.getMessage());
                return time;
            }
        }
        return time;
    }

    /**
     * 是否隐藏虚拟按键
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isHideNavigationBar(Map<String, String> params) {
        String value = params.get(hideNavigationBarKey);
        return !TextUtils.isEmpty(value) && "1".equals(value);
    }

    /**
     * 刘海屏是否自适应
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isCutOutAdapt(Map<String, String> params) {
        String cutOutAdapt = params.get(cutOutAdaptKey);
        return !TextUtils.isEmpty(cutOutAdapt) && "1".equals(cutOutAdapt);
    }

    /**
     * 窗口是否全屏
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isFullscreen(Map<String, String> params) {
        String fullscreen = params.get(fullscreenKey);
        return !TextUtils.isEmpty(fullscreen) && "1".equals(fullscreen);
    }

    /**
     * 是否是多窗口
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isMultipleWebview(Map<String, String> params) {
        String val = params.get(multipleWebviewKey);
        // Unlike the "1"-only flags, any non-empty value except "0" turns this on, so "1", "2" and
        // "yes" all give true. isRotation uses the same rule.
        return !TextUtils.isEmpty(val) && !"0".equals(val);
    }

    /**
     * 是否为不抢焦点模式
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isNotFocusMode(Map<String, String> params) {
        String mode = params.get(notFocusModeKey);
        return !TextUtils.isEmpty(mode) && "1".equals(mode);
    }

    /**
     * 活动是否根据屏幕方向旋转
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isRotation(Map<String, String> params) {
        // A missing key or an empty value counts as no rotation.
        String rotation = params.get(rotationKey);
        return !TextUtils.isEmpty(rotation) && !"0".equals(rotation);
    }

    /**
     * 是否显示关闭按钮
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isShowCloseButton(Map<String, String> params) {
        String show = params.get(showCloseButtonKey);
        return !TextUtils.isEmpty(show) && "1".equals(show);
    }

    /**
     * 是否是webview2.0
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isWebViewModeTwo(Map<String, String> params) {
        String val = params.get(webViewModeKey);
        // Only "2" selects this mode, so it and isWebViewModeOne are never both true. Any other
        // value, such as "3" or a missing key, makes both false.
        return !TextUtils.isEmpty(val) && "2".equals(val);
    }

    /**
     * 是否是webview1.0
     *
     * @param params 页面参数
     * @return true/false
     */
    public static boolean isWebViewModeOne(Map<String, String> params) {
        String val = params.get(webViewModeKey);
        return !TextUtils.isEmpty(val) && "1".equals(val);
    }

    /**
     * 离线缓存参数
     *
     * @param params 页面参数
     * @return 默认0
     */
    public static int getOfflineCache(Map<String, String> params) {
        // Same fallback as getTimeout but parsed as an int: "2" gives 2, while "2.5" or a value
        // beyond the int range gives 0.
        int offlineCache = 0;
        String val = params.get(offlineCacheKey);
        if (!TextUtils.isEmpty(val)) {
            try {
                offlineCache = Integer.parseInt(val);
            } catch (NumberFormatException e) {
                Logger.d("offScreenType NumberFormatException e = " + e.getMessage());
                return offlineCache;
            }
        }
        return offlineCache;
    }

    /**
     * 是否是会话页面
     *
     * @param params 页面参数
     */
    public static boolean isChatPage(Map<String, String> params) {
        String value = params.get(chatPageKey);
        return !TextUtils.isEmpty(value) && "1".equals(value);
    }
}
