/*
 * Holds the resource names for the SDK's strings, colors and drawables, and resolves them through
 * ResUtils with built-in fallbacks. Strings fall back to an English table keyed by the same names.
 * Colors fall back to fixed hex values when the lookup throws or yields 0. The retry drawable id
 * falls back to -1, while the other drawable getters return the ResUtils result directly.
 * createRoundedBackground combines ScreenManager.dipToPx with the progress bar color.
 */
package com.wellevia.activity.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.wellevia.activity.utils.ResUtils;

import java.util.HashMap;

public class ResourceKeys {

    /**
     * Several keys are non-final, but messageMap captures their values at class initialization. If
     * one is reassigned later, getLocalizedText no longer finds its English fallback.
     */
    public static String readExternalStorageKey = "wp_act_tip_read_external_storage";
    public static  String writeExternalStorageKey = "wp_act_tip_write_external_storage";
    public static  String android13PhotosKey = "wp_act_tip_android_13_photos";
    public static  String android13VideosKey = "wp_act_tip_android_13_videos";
    public static  final String readWriteStorageKey = "wp_act_tip_read_write_storage";
    public static  String openCameraKey = "wp_act_tip_open_camera";
    public static  final String openCameraPermissionKey = "wp_act_tip_open_camera_permission";
    public static  final String openCameraAndStoragePermissionKey = "wp_act_tip_open_camera_and_storage_permission";
    public static  String microphoneKey = "wp_act_tip_microphone";
    public static  final String micPermissionKey = "wp_act_tip_mic_permission";
    public static  final String retryPermissionKey = "wp_act_tip_retry_permission";
    public static  final String imgJsSuccessKey = "wp_act_img_js_success";
    public static  final String imgJsFailedKey = "wp_act_img_js_failed";
    public static  final String imgSelectKey = "wp_act_img_select";
    public static  final String logStartSuccessKey = "wp_log_start_success";

    public static  final String openFilesKey = "wp_act_tip_open_files";
    public static  final String openTypeCameraKey = "wp_act_tip_open_type_camera";
    public static  final String blueConnectKey = "wp_act_tip_blue_connect";
    public static  final String blueConnectPermissionKey = "wp_act_tip_blue_connect_permission";


    /**
     * Private names used for color and drawable lookups. Some share a string with the public
     * string keys, for example netErrorTitleKey and netErrorKey are both wp_act_net_error.
     */
    private final static String navBackKey = "wp_act_nav_back";
    private final static String navCloseKey = "wp_act_nav_close";
    private final static String navFrontKey = "wp_act_nav_front";
    private final static String navOpenKey = "wp_act_nav_open";
    private final static String navRefreshKey = "wp_act_nav_refresh";
    private final static String netErrorTitleKey = "wp_act_net_error";
    private final static String netErrorTipTextKey = "wp_act_net_error_tip";
    private final static String errorTipColorHex = "#767676";
    private final static String netProgressBarKey = "wp_act_net_progress_bar";
    private final static String progressBarColorHex = "#5a90d4";
    private final static String retryNetErrorKey = "wp_act_net_error_retry";


    /**
     * network error page
     */
    public  static final String netErrorKey = "wp_act_net_error";
    public  static final String netErrorTipKey = "wp_act_net_error_tip";
    public  static final String netErrorRetryKey = "wp_act_net_error_retry";
    public  static final String netErrorCloseKey = "wp_act_net_error_close";
    /**
     * when link is set to judge the secure domain
     */
    public static final String securityDomainTipKey = "wp_act_security_domain_tip";
    public static final String domainInvalidKey = "wp_act_domain_invalid";
    public static final String webFirstPageKey = "wp_act_web_first_page";
    public static final String webLastPageKey = "wp_act_web_last_page";

    /**
     * 通用错误提示
     */
    public static final String errorFunctionNotExistKey = "wp_act_error_function_not_exist"; //功能未开启
    public static final String errorParamKey = "wp_act_error_param"; //参数错误
    public static final String errorNetKey = "wp_act_error_net"; //网络异常，操作失败，请重试。
    public static final String errorAppNotImplementKey = "wp_act_error_app_not_implement"; //功能转发失败,游戏侧未实现此功能
    public static final String errorCancelKey = "wp_act_error_cancel"; //用户取消操作
    public static final String errorNoPermissionKey = "wp_act_error_no_permission"; //App摄像机权限未启用，请您前往设置中启用

    /**
     * Built with double-brace initialization, which creates an anonymous HashMap subclass. Only
     * keys listed here have an English fallback, and any other key gets null from
     * getLocalizedText.
     */
    private static HashMap<String,String> messageMap = new HashMap<String,String>(){{
        put(netErrorKey,"Network exception, click retry");
        put(netErrorTipKey,"Load failed, page exception");
        put(netErrorRetryKey,"Click retry");
        put(netErrorCloseKey,"Close the page");
        put(securityDomainTipKey,"Linked address is not a secure address, access is prohibited");
        put(domainInvalidKey,"Link is not valid");
        // The Java literal "\\'" produces a backslash followed by an apostrophe, so this text and
        // the next one contain that backslash.
        put(webFirstPageKey,"It\\'s already the first page.");
        put(webLastPageKey,"It\\'s the last page.");
        put(errorFunctionNotExistKey,"This function is not implemented"); //功能未开启
        put(errorParamKey,"The parameters are incorrect"); //参数错误
        put(errorNetKey,"Network exception, request failed."); //网络异常，操作失败，请重试。
        put(errorAppNotImplementKey,"Function forwarding failed, the game was not implemented this function."); //功能转发失败,游戏侧未实现此功能
        put(errorCancelKey,"The user canceled the operation"); //用户取消操作
        put(errorNoPermissionKey,"App camera permissions is not enabled, please enable it in settings"); //App摄像机权限未启用，请您前往设置中启用


        put(readExternalStorageKey,"Read external storage");
        put(writeExternalStorageKey,"Write to external storage");
        put(openCameraKey,"Camera");
        put(openCameraPermissionKey,"The operation requires camera permissions");
        put(readWriteStorageKey,"The operation requires storage permissions");
        put(openCameraAndStoragePermissionKey,"The operation requires storage and camera permissions");
        put(retryPermissionKey,"Do you want to apply for this permission again");
        put(imgJsSuccessKey,"Success");
        put(imgJsFailedKey,"Failed");
        put(imgSelectKey,"Select image");
        put(logStartSuccessKey,"Open Log Successfully");

        put(openFilesKey,"Files");
        put(openTypeCameraKey,"Camera");

        put(android13PhotosKey,"photos");
        put(android13VideosKey,"videos");

    }};



    /**
     * Falls back to #767676 when the lookup throws or returns 0.
     */
    public static int getErrorTipColor(Context context){
        // Because 0 marks "not found", a color resource whose value is 0 (fully transparent black)
        // also gets replaced by the fallback.
        int errorColor = 0;
        try{
            errorColor = ResUtils.getColor(context, netErrorTipTextKey);
        }catch (Exception e){}

        if (errorColor==0){
            errorColor = Color.parseColor(errorTipColorHex);
        }

        return errorColor;
    }

    /**
     * Falls back to the built-in English text when the resource string is missing.
     */
    public static String getLocalizedText(Context context, String keyName){
        String result = "";
        try{
            result = ResUtils.getString(context, keyName);
        }catch (Exception e){}

        if(TextUtils.isEmpty(result)){
            result = messageMap.get(keyName);
        }

        return result;
    }

    /**
     * Uses the same pattern as getErrorTipColor, with the fallback #5a90d4. The color also fills
     * the rounded background below.
     */
    public static  int getProgressBarColor(Context context){
        int progressBarColor = 0;
        try{
            progressBarColor = ResUtils.getColor(context, netProgressBarKey);
        }catch (Exception e){}

        if (progressBarColor==0){
            progressBarColor = Color.parseColor(progressBarColorHex);
        }

        return progressBarColor;
    }

    /**
     * -1 comes back only when the lookup throws; any value ResUtils returns, including 0, is
     * passed through unchanged.
     */
    public static int getNetErrorRetryId(Context context){
        int retryId = -1;
        try{
            retryId = ResUtils.getDrawableId(context, retryNetErrorKey);
        }catch (Exception e){}

        return retryId;
    }




    /**
     * The radius is 2 dp, so at density 3.0 dipToPx gives (int)(2*3+0.5) = 6 px. The eight radii
     * are x/y pairs for the four corners, and the null inset makes a solid filled shape.
     */
    public static  Drawable createRoundedBackground(Context context) {
        float radius = ScreenManager.getInstance().dipToPx(context,2);
        float[] radii = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(getProgressBarColor(context)); // 设置底色
        return shapeDrawable;
    }

    /**
     * Unlike getNetErrorRetryId, these getters do not catch exceptions, so anything ResUtils
     * throws reaches the caller.
     */
    public static int getNavBackId(Context context){
        return ResUtils.getDrawableId(context, navBackKey);
    }


    public static int getNavCloseId(Context context){
        return ResUtils.getDrawableId(context, navCloseKey);
    }


    public static int getNetErrorId(Context context){
        return ResUtils.getDrawableId(context, netErrorTitleKey);
    }

    public static int getNavFrontId(Context context){
        return ResUtils.getDrawableId(context, navFrontKey);
    }

    public static int getNavOpenId(Context context){
        return ResUtils.getDrawableId(context, navOpenKey);
    }

    public static int getNavRefreshId(Context context){
        return ResUtils.getDrawableId(context, navRefreshKey);
    }

}
