/*
 * Converts dp and sp values to pixels and records the screen size in pixels. getDensity can
 * overwrite the density in the resources' shared DisplayMetrics with the real display density, so
 * pxToDip and any other reader of that field see the new value afterwards. screenWidth and
 * screenHeight stay 0 until updateScreenSize has run.
 */
package com.wellevia.activity.manager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.DeviceInfo;

public class ScreenManager {

    private int screenWidth;
    private int screenHeight;

    private ScreenManager(){}

    public static ScreenManager getInstance(){
        return ScreenManagerHolder.INSTANCE;
    }

    private static class ScreenManagerHolder{
        private static final ScreenManager INSTANCE = new ScreenManager();
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    /**
     * 获取屏幕密度
     */
    public static  float getDensity(Context context){
        if(DeviceInfo.shouldUseRealMetrics()){
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            float density = context.getResources().getDisplayMetrics().density;
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                Logger.d("windowManager displayMetrics.toString() = " + displayMetrics + ", getResources().getDisplayMetrics() = " + context.getResources().getDisplayMetrics().toString());
                // prefer the real display density when it differs from the resource density
                if (density != displayMetrics.density && displayMetrics.density > 0) {
                    // This writes to the DisplayMetrics object that getResources() returns, so the
                    // change persists for later code reading it through these Resources.
                    context.getResources().getDisplayMetrics().density = displayMetrics.density;
                    return displayMetrics.density;
                }
            }
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dipToPx(Context context,float dipValue) {
        final float scale = getDensity(context);
        Logger.i("ScreenManager dip2px density = "+scale +", dipValue = " + dipValue + "");
        // Adding 0.5 before the int cast rounds to nearest for positive values. For example, 2 dp
        // at density 2.75 gives 5.5+0.5 = 6 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reads the resource density directly rather than calling getDensity, so it reflects a
     * real-metrics override only if getDensity has already run.
     */
    public int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    public int spToPx(Context context,float spValue) {
        // scaledDensity includes the user's font size setting, so 14 sp at scaledDensity 3.3 gives
        // (int)(46.2+0.5) = 46 px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * getRealMetrics reports the full display size without subtracting system decorations. Without
     * a WindowManager the earlier values are kept.
     */
    public void updateScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            Logger.w("Manager is null");
            return;
        }

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Logger.i("ScreenManager " + screenWidth + "x" + screenHeight + ", density = " + displayMetrics.density) ;

    }

}
