/*
 * Answers questions about the display and the current window: screen size, status bar height,
 * whether the device has a display cutout, and whether the activity's decor or content is offset
 * from or shorter than the real display. The size getters update ScreenManager with the given
 * context before each read. Cutout detection uses the window's root insets on API 28 and above,
 * and below that falls back to per-manufacturer reflection or system-feature probes chosen by
 * Build.MANUFACTURER. Checks that read insets or view positions depend on the decor view being
 * attached and laid out; before that the insets are null and positions zero.
 */
package com.wellevia.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wellevia.activity.manager.ScreenManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {
    /** The display's full width in pixels, as ScreenManager measures it. */
    public static int getScreenWidth(Context context) {
        // The update runs on every call so the width read next is measured from this context.
        ScreenManager.getInstance().updateScreenSize(context);
        return ScreenManager.getInstance().getScreenWidth();
    }

    /** The display's full height in pixels, as ScreenManager measures it. */
    public static int getScreenHeight(Context context) {
        ScreenManager.getInstance().updateScreenSize(context);
        return ScreenManager.getInstance().getScreenHeight();
    }

    /***
     * 获取状态栏高度
     * */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework's own dimension by name in the "android" package. A result of 0
        // means not found and sends control to the reflection fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback reads the same-named field from the framework's internal dimen class by
            // reflection and parses its string form as the result. Any failure is logged and
            // leaves 0.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                statusBarHeight = Integer.parseInt(field.get(o).toString());
            } catch (Exception e) {
                Logger.e("getStatusBarHeight Exception e = " + e.getMessage());
            }
        }
        Logger.d("statusBarHeight=" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * 判断Phone是否有刘海屏
     */
    private static boolean hasNotchHuawei(Activity activity) {
        boolean hasNotch = false;
        try {
            // Loads a manufacturer helper class through the activity's class loader and calls its
            // no-argument query. On a device without that class, loading throws and the result
            // stays false.
            Class<?> cls = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = cls.getMethod("hasNotchInScreen");
            hasNotch = (boolean) get.invoke(cls);
        } catch (Exception e) {
            Logger.e("hasNotchHw Exception e = " + e.getMessage());
        }
        return hasNotch;
    }

    private static boolean hasNotchOppo(Activity activity) {
        // Relies on a system feature flag, so unlike the other manufacturer probes it needs no
        // reflection or exception handling.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断Phone是否有刘海屏
     */
    private static boolean hasNotchVivo(Activity activity) {
        boolean hasNotch = false;
        try {
            // Calls a static feature query through reflection with a fixed feature code. Any
            // reflection failure, such as the class being absent, leaves false.
            Class<?> classz = Class.forName("android.util.FtFeature");
            Method method = classz.getMethod("isFeatureSupport", int.class);
            hasNotch = (boolean) method.invoke(classz, 0x00000020);

        } catch (Exception e) {
            Logger.e("hasNotchVIVO Exception e = " + e.getMessage());
        }
        return hasNotch;
    }

    /***
     * 判断Phone是否有刘海屏
     * */
    private static boolean hasNotchXiaomi(Activity activity) {
        boolean hasNotch = false;
        try {
            // Reads an integer system property through the hidden SystemProperties class,
            // defaulting to 0. Only the value 1 counts as a cutout; other values or reflection
            // errors give false.
            Class<?> classz = Class.forName("android.os.SystemProperties");
            Method getInt = classz.getMethod("getInt", String.class, int.class);
            hasNotch = ((Integer)getInt.invoke(classz, "ro.miui.notch", 0)) == 1;

        } catch (Exception e) {
            Logger.e("hasNotchXiaoMi Exception e = " + e.getMessage());
        }
        return hasNotch;
    }

    /***
     * 判断异形屏是否适配有问题：
     * 横屏且未使用刘海区域时，DecorView 在屏幕上的横向偏移大于 0 即认为有问题
     * */
    public static boolean isCutOutAdapterError(Activity activity) {
        boolean isAdapterError = false;
        // Below API 28 there is no cutout API, so the method reports false without inspecting the
        // window.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                boolean isCutOut;
                boolean cutOutDisplayShow = false;
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout displayCutout = null;
                if(windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                    Logger.d("isCutOut displayCutout " + windowInsets.hasInsets());
                } else {
                    Logger.d("isCutOut windowInsets is null");
                }
                isCutOut = displayCutout != null;
                // Only SHORT_EDGES counts as drawing into the cutout. Any other mode leaves
                // cutOutDisplayShow false and allows the landscape offset check.
                if(activity.getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                    cutOutDisplayShow = true;
                }
                Logger.d("isAdapterCutOutError isCutOut :" + isCutOut + ", cutOutDisPlayShow = " + cutOutDisplayShow);
                if(!cutOutDisplayShow && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Logger.d("isAdapterCutOutError getDecorView height = " + activity.getWindow().getDecorView().getHeight() +
                            ", width = " + activity.getWindow().getDecorView().getWidth());
                    Logger.d("isAdapterCutOutError content height = " + activity.getWindow().findViewById(android.R.id.content).getHeight() +
                            ", width = " + activity.getWindow().findViewById(android.R.id.content).getWidth());
                    int[] screen = new int[2];
                    // Fills screen with the decor's x and y on the display. Example: in landscape
                    // with the window kept out of a left-side cutout, the decor may start at x =
                    // 80, so screen[0] = 80 and the method returns true. At x = 0 it returns
                    // false.
                    activity.getWindow().getDecorView().getLocationOnScreen(screen);
                    Logger.d("isAdapterCutOutError screen[0] = " + screen[0] + ", screen[1] = " + screen[1]);
                    Logger.d("isAdapterCutOutError getStatusBarHeight = " + ScreenUtils.getStatusBarHeight(activity));

                    if(screen[0] > 0) {
                        isAdapterError = true;
                    }
                }
            } catch (Exception e) {
                // Any exception, for example a null content view while logging its size, leaves
                // the result false.
                Logger.e("isCutOut error:" + e.toString());
            }
        }
        return isAdapterError;
    }

    /**
     * 判断Phone是否有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
        boolean hasNotch = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, a cutout is reported only when the window opts into SHORT_EDGES
            // and the root insets carry a DisplayCutout. In any other mode the answer is false
            // even on a notched device.
            if (activity.getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                DisplayCutout displayCutout = null;
                try {
                    // Root insets are null until the decor view is attached, so calling this too
                    // early in the activity lifecycle yields false.
                    WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                    if(windowInsets != null) {
                        displayCutout = windowInsets.getDisplayCutout();
                        Logger.d("isCutOut displayCutout");
                    } else {
                        Logger.d("isCutOut windowInsets is null");
                    }
                } catch (Exception e) {
                    Logger.e("isCutOut error:" + e.toString());
                }
                hasNotch = displayCutout != null;
            } else {
                Logger.d("isCutOut not LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
            }
        } else {
            // Older releases lack a platform cutout API, so the manufacturer string, compared
            // case-insensitively, picks one probe. An empty or unlisted manufacturer gives false.
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                hasNotch = hasNotchHuawei(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                hasNotch = hasNotchXiaomi(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                hasNotch = hasNotchOppo(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                hasNotch = hasNotchVivo(activity);
            }
        }
        return hasNotch;
    }

    /**
     * 判断Phone是否有刘海屏切全屏模式
     */
    public static boolean isShortEdgesCutOutMode(Activity activity) {
        // Same mode test as the first branch of hasNotch but without consulting the insets, so it
        // can be true on a device with no cutout.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    /***
     * 判断内容区域是否未铺满整个屏幕
     * */
    public static boolean isContentNotFullScreen(Activity activity) {
        boolean isContentNotFullScreen = false;
        if(activity != null) {
            try {
                View viewContent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if(viewContent != null) {
                    WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    Point point = new Point();
                    // getRealSize gives the full physical display including system bars, which is
                    // the size the content edge is compared against.
                    display.getRealSize(point);
                    int[] screen = new int[2];
                    // screen holds the decor's on-screen offset. When positive, it is added to the
                    // content view's right or bottom edge, which is relative to its parent, to get
                    // an absolute edge.
                    activity.getWindow().getDecorView().getLocationOnScreen(screen);
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Logger.d("viewContent.getRight = " + viewContent.getRight() + ", point.x = " + point.x + ", screen[0] = " + screen[0]);
                        // Landscape example: display width 2340, decor offset 80 and content right
                        // 2260 sum to 2340, so the result is false. With content right 2100 the
                        // sum is 2180 and the result is true.
                        if(screen[0] > 0) {
                            isContentNotFullScreen = !(point.x == (viewContent.getRight() + screen[0]));
                        } else {
                            isContentNotFullScreen = !(point.x == viewContent.getRight());
                        }
                    } else {
                        // Portrait compares the bottom edge with the display height. For example,
                        // a 2340-pixel-high display with the content bottom at 2208 and offset 0
                        // reports true, as when a navigation bar sits below the content.
                        Logger.d("viewContent.getBottom = " + viewContent.getBottom() + ", point.y = " + point.y + ", screen[1] = " + screen[1]);
                        if(screen[1] > 0) {
                            isContentNotFullScreen = !(point.y == (viewContent.getBottom() + screen[1]));
                        } else {
                            isContentNotFullScreen = !(point.y == (viewContent.getBottom()));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure reports the content as filling the screen, the same result as a null
                // activity or a missing content view.
                isContentNotFullScreen = false;
            }
        }
        return isContentNotFullScreen;
    }
}
