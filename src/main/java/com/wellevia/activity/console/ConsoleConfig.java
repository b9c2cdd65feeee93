/*
 * Supplies the log console's colors, dimensions and text through one shared instance. Each getter
 * first asks ResourceUtil for a host-app resource with the key's name. When that lookup throws,
 * the getter falls back to a default string kept in colorMap. init(Context) must run before the
 * getters are useful, because it fills colorMap and records the screen size. Until then the
 * fallbacks yield 0, -1 or an empty string, and both screen sizes stay 0.
 */
package com.wellevia.activity.console;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.wellevia.activity.console.log.ConsoleLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Description:日志输出配置
 * </p>
 */
public class ConsoleConfig {

    /**
     * Pixel size of the default display, recorded by init; 0 until init has run.
     */
    private int screenWidth;
    private int screenHeight;


    /**
     * Despite its name, holds every fallback default keyed by resource name: color hex strings,
     * dimension strings ending in "dp" or "sp", and label text; ConcurrentHashMap rejects null
     * keys and values.
     */
    private ConcurrentHashMap<String, String> colorMap = new ConcurrentHashMap<>();


    /**
     * The instance is built when Holder is first loaded, which happens on the first call here, so
     * no explicit locking is needed.
     */
    public static ConsoleConfig getInstance() {
        return ConsoleConfig.Holder.INSTANCE;
    }

    private static class Holder {
        private static final ConsoleConfig INSTANCE = new ConsoleConfig();
    }

    private ConsoleConfig() {
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest whole dp, e.g. 165px at density 2.75
     * gives 60 + 0.5 = 60.5, cast to 60.
     */
    private int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, so results follow the system font setting;
     * rounding is the same as pxToDp.
     */
    private int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    private int spToPx(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * put overwrites existing keys, so calling init again leaves the same contents.
     */
    private void initDefaultColors(){

        colorMap.put(ConsoleConstants.COLOR_LOG_BLACK, ConsoleConstants.COLOR_99_BLACK_HEX);
        colorMap.put(ConsoleConstants.COLOR_LOG_GRAY, ConsoleConstants.COLOR_99_GRAY_HEX);
        colorMap.put(ConsoleConstants.COLOR_LOG_GRAY_DARK, ConsoleConstants.COLOR_99_GRAY_DARK_HEX);
        colorMap.put(ConsoleConstants.COLOR_LOG_GRAY_DEEP, ConsoleConstants.COLOR_99_GRAY_DEEP_HEX);
        colorMap.put(ConsoleConstants.COLOR_LOG_GRAY_LIGHT, ConsoleConstants.COLOR_99_GRAY_LIGHT_HEX);
        colorMap.put(ConsoleConstants.COLOR_LOG_GREEN, ConsoleConstants.COLOR_99_GREEN_HEX);

        colorMap.put(ConsoleConstants.COLOR_LEVEL_VERBOSE, ConsoleConstants.COLOR_99_BLACK_ALT);
        colorMap.put(ConsoleConstants.COLOR_LEVEL_DEBUG, ConsoleConstants.COLOR_99_BLUE_DEBUG_HEX);
        colorMap.put(ConsoleConstants.COLOR_LEVEL_INFO, ConsoleConstants.COLOR_99_GREEN_INFO_HEX);
        colorMap.put(ConsoleConstants.COLOR_LEVEL_WARN, ConsoleConstants.COLOR_99_YELLOW_WARN_HEX);
        colorMap.put(ConsoleConstants.COLOR_LEVEL_ERROR, ConsoleConstants.COLOR_99_RED_ERROR_HEX);


        colorMap.put(ConsoleConstants.COLOR_LOG_TAB_SELECT, ConsoleConstants.COLOR_99_BLUE_BRIGHT_HEX);

        colorMap.put(ConsoleConstants.COLOR_LOG_WHITE, ConsoleConstants.COLOR_99_WHITE_HEX);

        // Dimension defaults must be an integer followed by "dp" or "sp", because
        // getDimensionValue strips the suffix and parses the rest with Integer.valueOf.
        colorMap.put(ConsoleConstants.KEY_MODULE_WIDTH, ConsoleConstants.DIMEN_60DP);
        colorMap.put(ConsoleConstants.KEY_TAB_HEIGHT, ConsoleConstants.DIMEN_40DP);
        colorMap.put(ConsoleConstants.KEY_TEXT_SIZE_LOG, ConsoleConstants.TEXT_SIZE_18SP);

        colorMap.put(ConsoleConstants.KEY_TEXT_SIZE_BTN, ConsoleConstants.TEXT_SIZE_16SP);
        colorMap.put(ConsoleConstants.KEY_TAB_HEIGHT_SECOND, ConsoleConstants.DIMEN_32DP);
        colorMap.put(ConsoleConstants.KEY_TEXT_SIZE_TAB, ConsoleConstants.TEXT_SIZE_14SP);

        colorMap.put(ConsoleConstants.KEY_DIVIDER, ConsoleConstants.DIMEN_1DP);
        colorMap.put(ConsoleConstants.KEY_DIVIDER_V_MARGIN, ConsoleConstants.DIMEN_5DP);

        colorMap.put(ConsoleConstants.KEY_INDICATOR_HEIGHT, ConsoleConstants.DIMEN_1DP_2);

        colorMap.put(ConsoleConstants.KEY_CONSOLE_WIDTH, ConsoleConstants.DIMEN_80DP);
        colorMap.put(ConsoleConstants.KEY_CONSOLE_HEIGHT, ConsoleConstants.DIMEN_40DP_2);

        colorMap.put(ConsoleConstants.KEY_PADDING_H, ConsoleConstants.DIMEN_8DP);
        colorMap.put(ConsoleConstants.KEY_PADDING_V, ConsoleConstants.DIMEN_4DP);
        colorMap.put(ConsoleConstants.KEY_MARGIN_LEFT, ConsoleConstants.DIMEN_12DP);
        colorMap.put(ConsoleConstants.KEY_RADIUS, ConsoleConstants.DIMEN_8DP_2);

        colorMap.put(ConsoleConstants.KEY_CONSOLE_NAME, ConsoleConstants.LOG_TAG);

        colorMap.put(ConsoleConstants.BUTTON_CLEAR, ConsoleConstants.LABEL_CLEAR);
        colorMap.put(ConsoleConstants.BUTTON_HIDE, ConsoleConstants.LABEL_HIDE);


        colorMap.put(ConsoleConstants.TAB_ALL, ConsoleConstants.LABEL_ALL);
        colorMap.put(ConsoleConstants.TAB_DEBUG, ConsoleConstants.LABEL_DEBUG);
        colorMap.put(ConsoleConstants.TAB_INFO, ConsoleConstants.LABEL_INFO);
        colorMap.put(ConsoleConstants.TAB_WARN, ConsoleConstants.LABEL_WARN);
        colorMap.put(ConsoleConstants.TAB_ERROR, ConsoleConstants.LABEL_ERROR);


    }

    /**
     * With getByPx true this returns the resource's pixel size; otherwise it converts those pixels
     * to sp. On fallback a "dp" default becomes pixels via dpToPx, while an "sp" default is
     * returned as the bare number whatever getByPx is. An unknown key, or a default with neither
     * suffix, gives 0; e.g. "40dp" at density 3 gives 120, and "18sp" gives 18.
     */
    public float getDimensionValue(Context context, String key, boolean getByPx){
        try {

            if(getByPx){
                return ResourceUtil.getDimension(context,key);
            }

            return pxToSp(context, ResourceUtil.getDimension(context,key));


        } catch (Exception e) {

            if(!colorMap.containsKey(key)){
                return 0;
            }

            String dimen = colorMap.get(key);

            if(dimen.contains("dp")){
                return dpToPx(context, Integer.valueOf(dimen.replace("dp","")));
            }else if(dimen.contains("sp")){
                return Integer.valueOf(dimen.replace("sp",""));
            }else{
                return 0;
            }

        }
    }

    /**
     * 1dp at density 2.75 is 2.75 + 0.5 = 3.25, cast to 3.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns -1 when neither a resource nor a default exists, which as an ARGB int is 0xFFFFFFFF,
     * opaque white.
     */
    public int getColorValue(Context context, String key){
        try {
            return ResourceUtil.getColor(context,key);
        } catch (Exception e) {
            int color = -1;
            if(colorMap.containsKey(key)){
                // Color.parseColor throws IllegalArgumentException for a malformed string and
                // nothing here catches it, so defaults must be "#RRGGBB" or "#AARRGGBB".
                color =  Color.parseColor(colorMap.get(key));
            }

            return color;
        }
    }

    public void init(Context context) {
        initDefaultColors();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();


        // The metrics reflect the orientation at the time of the call and are stored once, not
        // refreshed.
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        ConsoleLogger.info("LogConsole display : " + screenWidth + "x" + screenHeight);
    }

    public int getScreenHeight() {
        return screenHeight;
    }


    /**
     * The float is truncated, e.g. 2.75 becomes 2.
     */
    public int getDimensionPx(Context context, String key){
      return (int)getDimensionValue(context,key, true);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Yields the host string resource, else the stored default, else an empty string; every miss
     * is logged as an error, even when a default is found.
     */
    public String getString(Context context, String key){

        String string = "";
        try {
            string = ResourceUtil.getString(context, key);

        } catch (Exception e) {


            if (colorMap.containsKey(key)) {
                string = colorMap.get(key);
            }

            ConsoleLogger.error("string = " + string + ", e: " + e.toString());
        }

        return string;
    }

}
