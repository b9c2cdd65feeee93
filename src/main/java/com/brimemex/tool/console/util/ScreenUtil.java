package com.brimemex.tool.console.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read once at init, and dp to pixels.
 */
public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();
    private int screenWidth;
    private int screenHeight;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Until init runs both sizes read 0; only init sets them, so a later rotation isn't reflected.
     */
    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int dip2px(Context context, int dp) {
        // +0.5 rounds to nearest: 10dp at density 1.5 gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
