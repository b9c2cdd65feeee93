/*
 * Shows a full-screen consent overlay of HTML text over an activity and reports the user's choice
 * through a callback. show() first checks an in-memory flag. It then reads a channel name from a
 * classpath JSON file, maps it to a numeric channelId, sets immersive window flags, and calls
 * checkAndShow(). checkAndShow() either reports a stored agreement from SharedPreferences or picks
 * text from a customisation asset (or from built-in text chosen by channelId) and inflates the
 * overlay. The singleton's fields carry state from show() to the button listeners, so show() must
 * run before any button is tapped.
 */
package com.brimemex.userterm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared instance that holds the dialog state between show() and the button taps; it is not
 * reset except where show() and the listeners assign fields.
 */
public class UserTermManager {
    /**
     * Zero until a channel name maps to an id; only show() assigns it, so a later show() whose
     * lookup fails keeps the earlier value. It selects the built-in text, the matching asset entry
     * and whether agreeing takes one tap or two.
     */
    private int channelId;
    /**
     * True while the agree button is on the first page; the first tap on most channels flips it to
     * false and shows the second page. show() and the disagree button set it back to true.
     */
    private boolean isFirstPrompt = true;
    private boolean forceShow;
    private UserTermCallback callback;
    /**
     * HTML for the first page, set by checkAndShow() just before the view is built and read by
     * fillContent().
     */
    private String htmlContent;
    /**
     * Title from the asset entry; stays null or keeps an earlier value when the built-in text is
     * used.
     */
    private String title;
    /**
     * Asset entry whose channelId equals the field channelId, or null; its secondPart, when
     * non-empty, replaces the built-in second page.
     */
    private ChannelContent contentConfig;
    /**
     * "1" or empty keeps the logo and its divider; any other text hides both. It is replaced only
     * when an asset entry supplies the first page, and a null there also keeps the logo.
     */
    private String showLogoValue = "1";
    /**
     * Keys are the sdkName values read from the channel file, and values are decimal strings
     * parsed with Integer.parseInt. The ids must match the case labels in resolveContent() and the
     * one-tap ids in bindButtons().
     */
    private final static HashMap<String, String> channelIdMap = new HashMap<>();
    /**
     * Static and held only for the life of the process. markAgreed() sets it and onDisagree()
     * clears it. When it is true, show() calls onAgree without touching preferences or UI.
     */
    private static boolean agreed ;

    static {
        // A name that is absent from this table leaves channelId unchanged, which at startup is 0
        // and selects the default text.
        channelIdMap.put("OneSDK渠道_360", "3");
        channelIdMap.put("OneSDK渠道_小米", "6");
        channelIdMap.put("OneSDK渠道_老虎", "9");
        channelIdMap.put("OneSDK渠道_酷派", "44");
        channelIdMap.put("OneSDK渠道_52tt", "78");
        channelIdMap.put("OneSDK渠道_斗鱼", "126");
        channelIdMap.put("OneSDK渠道_虎牙", "166");
        channelIdMap.put("OneSDK渠道_哔哩哔哩", "123");
        channelIdMap.put("OneSDK渠道_爱奇艺", "29");
        channelIdMap.put("OneSDK渠道_游戏fan(聚合)", "154");
        channelIdMap.put("OneSDK渠道_4399", "23");
        channelIdMap.put("OneSDK渠道_oppo", "8");
        channelIdMap.put("OneSDK渠道_金立", "43");
        channelIdMap.put("OneSDK渠道_TapTap篝火测试", "177");
        channelIdMap.put("OneSDK渠道_QuickSDK", "153");
    }

    /**
     * Private so that the holder below creates the only instance.
     */
    private UserTermManager(){

    }

    /**
     * The instance is created on first use because the holder class is initialised lazily, and the
     * JVM makes that class initialisation thread-safe.
     */
    public static UserTermManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holding the instance in a nested class delays construction until getInstance() is first
     * called.
     */
    private static class SingletonHolder {
        private final static UserTermManager instance = new UserTermManager();
    }

    /**
     * 显示用户协议弹窗；已同意过则直接回调同意
     */
    public void show(Activity activity, boolean forceShow, UserTermCallback callback) {
        this.forceShow = forceShow;
        String mChannelName;
        String tip = "USER_TERM_VERSION_NAME=USER_TERM_VERSION_NAME_1.21";
        Log.d("FatiguePlatform", tip);
        // A null callback ends the call before any state changes, so no dialog appears and nothing
        // is reported.
        if (callback == null) {
            Log.e("FatiguePlatform", "UserTermManager IUserTermCallback can't be NULL!!!!");
            return;
        }
        // This shortcut is hit only after an agree tap in this process; a stored agreement from an
        // earlier run is checked later, in checkAndShow().
        if (agreed) {
            callback.onAgree();
            return;
        }

        // Lookup failures are caught, including Errors, so a missing file, bad JSON or an
        // unparsable id leaves channelId as it was and the flow goes on.
        try {
            mChannelName = resolveChannelName();
            Log.d("FatiguePlatform", "channelName=" + mChannelName);
            // Both the name and its mapped id must be non-empty. For example, "OneSDK渠道_4399" maps
            // to "23", which gives channelId 23 and selects that case in resolveContent().
            if (!TextUtils.isEmpty(mChannelName) && !TextUtils.isEmpty(channelIdMap.get(mChannelName))) {
                channelId = Integer.parseInt(channelIdMap.get(mChannelName));
            }
        } catch (Exception | Error e) {
            String msg = e.getMessage();
            Log.e("FatiguePlatform", msg);
        }
        // Restarting on the first page means that a dialog closed mid-way by an earlier call does
        // not open on the second page.
        isFirstPrompt = true;
        // The callback is stored before any UI exists because the cached-agreement path and the
        // button listeners read the field, not the parameter.
        this.callback = callback;
        // If window setup or the overlay build throws anything, the error is logged and the caller
        // receives onAgree, so a failed dialog never blocks the caller.
        try {
            applyWindowFlags(activity);
            checkAndShow(activity);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (this.callback != null) this.callback.onAgree();
            Log.e("FatiguePlatform", "openUserTerm Exception:" + msg);
        } catch (Error e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (this.callback != null) this.callback.onAgree();
            Log.e("FatiguePlatform", msg);
        }
    }

    /**
     * A stored agreement reports onAgree without showing UI, but it does not set the static flag,
     * so each later show() reads the preferences again.
     */
    private void checkAndShow(Activity activity) {
        if (isCachedAgreed(activity)) {
            if (this.callback != null) {
                this.callback.onAgree();
            }
        } else {
            // The content must be resolved before the view is built, because resolveContent() also
            // sets title and showLogoValue, which showUserTermView() reads.
            htmlContent = resolveContent(activity);
            showUserTermView(activity);
        }
    }

    /**
     * Hides the navigation bar with the immersive flag so the overlay covers the whole screen. On
     * API 28 and later, the window may also draw into display cutouts along the short edges.
     */
    private void applyWindowFlags(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOption);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * An asset entry for this channel wins only when its first part is non-empty, and then it also
     * supplies the title and logo setting. Otherwise the built-in text for channelId is used.
     */
    private String resolveContent(Context context) {
        String content = "";
        contentConfig = findContentForChannel(context);
        if (contentConfig != null && !TextUtils.isEmpty(contentConfig.getFirstPart())) {
            //本地配置
            Log.d("FatiguePlatform", "use asset contentFirst");
            content = contentConfig.getFirstPart();
            showLogoValue = contentConfig.getShowLogo();
            title = contentConfig.getTitle();
        } else {
            //没有本地配置的话，使用原来的弹窗内容
            switch (channelId) {
                case 3://360
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过360渠道使用我们的服务，360渠道SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"https://sqhd.u.360.cn/prod_use_agreement.html\" target=\"_blank\" t=\"360手游SDK用户协议\">360手游SDK用户协议</a></font></u>、<u><font color='#5A90D4'><a href=\"http://sqhd.u.360.cn/ue_plan.html\" target=\"_blank\" t=\"360手游SDK隐私政策\">隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 6://小米
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过小米渠道使用我们的服务，小米SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"https://privacy.mi.com/xiaomigame-sdk/zh_CN/\" target=\"_blank\" t=\"小米游戏服务隐私政策\">小米游戏服务隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                // This text and the texts for 154 and 177 have no link to the channel-sharing
                // table and name a different operator than the other cases.
                case 153://quicksdk
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用青松游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://www.qingsong.example/nd.jsp?id=9#_np=102_460\" target=\"_blank\"><u>青松游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://www.qingsong.example/nd.jsp?id=10#_np=102_460\" target=\"_blank\"><u>青松游戏隐私协议</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过通过联运渠道方账号登录和使用我们的手游服务，该渠道方通过我们的服务收集的个人信息适用第三方的隐私政策。</p>\n" +
                            "</body>";
                    break;
                case 44://酷派
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过酷派渠道使用我们的服务，酷派SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"https://static.coolpad.com/help/coolpad_agreement.html\" target=\"_blank\" t=\"酷派用户协议\">酷派用户协议</a></font></u>、<u><font color='#5A90D4'><a href=\"https://static.coolpad.com/help/coolpad_privacy.html\" target=\"_blank\" t=\"酷派SDK隐私政策\">酷派隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 78://52tt
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过TT玩加渠道使用我们的服务，TT玩加SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"http://tg.ttwanjia.com/tt/yisi20210316.html\" target=\"_blank\" t=\"TT玩加隐私保护指引\">TT玩加隐私保护指引</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 126://斗鱼
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过斗鱼渠道使用我们的服务，斗鱼SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"https://www.douyu.com/cms/ptgz/202007/31/16102.shtml\" target=\"_blank\" t=\"斗鱼用户注册协议\">斗鱼用户注册协议</a></font></u>、<u><font color='#5A90D4'><a href=\"https://www.douyu.com/cms/ptgz/202008/06/16154.shtml\" target=\"_blank\" t=\"斗鱼隐私权协议\">斗鱼隐私权协议</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 166://虎牙
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过虎牙渠道使用我们的服务，虎牙联运SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"https://hd.huya.com/huyaDIYzt/6811/pc/index.html#diySetTab=1\" target=\"_blank\" t=\"虎牙游戏联运SDK隐私政策\">虎牙游戏联运SDK隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                // Only one linked document appears here, unlike the two-document cases above.
                case 177://篝火
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用远岚游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>远岚个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过通过联运渠道方账号登录和使用我们的手游服务，该渠道方通过我们的服务收集的个人信息适用第三方的隐私政策。</p>\n" +
                            "</body>";
                    break;
                case 123://哔哩哔哩
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过bilibili渠道登录和使用我们的手游服务时，bilibili渠道SDK通过我们的服务所收集的个人信息可以参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用bilibili<u><font color='#5A90D4'><a href=\"https://game.bilibili.com/yhxy/\" target=\"_blank\" t=\"哔哩哔哩游戏中心用户协议\">游戏中心用户协议</a></font></u>、<u><font color='#5A90D4'><a href=\"https://www.bilibili.com/blackboard/privacy-h5.html\" target=\"_blank\" t=\"哔哩哔哩隐私政策\">隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                // This case has no label comment; it lists three linked documents.
                case 154:
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用晨光科技的服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://protocol.chenguang.example/protocol?recordUuid=8d9d27f9-aff5-4598-8272-5376a0989982\" target=\"_blank\" t=\"晨光科技用户协议</\">晨光科技用户协议</a></font>、<font color='#5A90D4'><a href=\"https://protocol.chenguang.example/protocol?recordUuid=adc2d417-0701-4f28-9e43-648c91a6042d\" target=\"_blank\" t=\"晨光科技个人信息保护政策\">晨光科技个人信息保护政策</a></font>和<font color='#5A90D4'><a href=\"https://protocol.chenguang.example/protocol?recordUuid=f75bfedc-931f-4d46-906d-bd80e297c75a\" target=\"_blank\" t=\"晨光科技儿童个人信息保护指引\">晨光科技儿童个人信息保护指引</a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过通过联运渠道方账号登录和使用我们的手游服务，该渠道方通过我们的服务收集的个人信息适用第三方的隐私政策。</p>\n" +
                            "</body>";
                    break;
                case 29://爱奇艺
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过爱奇艺渠道使用我们的服务，爱奇艺SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"http://sale.game.iqiyi.com/news-template/?cmsId=10520191028175615700&newsId=18\" target=\"_blank\" t=\"爱奇艺游戏隐私政策\">爱奇艺游戏隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 23://4399
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过4399渠道使用我们的服务，4399渠道SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用<u><font color='#5A90D4'><a href=\"https://ptlogin.4399.com/www_resource/protocol.html\" target=\"_blank\" t=\"4399通行证用户服务协议\">4399通行证用户服务协议</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 8://oppo
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过欢太渠道登录和使用我们的手游服务时，欢太渠道SDK通过我们的服务所收集的个人信息可以参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用欢太<u><font color='#5A90D4'><a href=\"https://ie-activity-cn.heytapimage.com/ie-activity/staticActivity/kpmYVr/htmls/kpmYVr.html\" target=\"_blank\" t=\"合作游戏SDK个人信息保护政策\">合作游戏SDK个人信息保护政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                case 43://金立
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过金立渠道使用我们的服务，金立渠道SDK所收集的您的个人信息参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用金立<u><font color='#5A90D4'><a href=\"https://dev-game.gionee.com/help/page/id/174.html\" target=\"_blank\" t=\"金立SDK隐私政策\">隐私政策</a></font></u>。</p>\n" +
                            "</body>";
                    break;
                // Used for channelId 0, channel 9 and any id that has no case of its own.
                default:
                    content = "<body>\n" +
                            "<!-- 用户协议和个人信息保护政策-1 -->\n" +
                            "<p>欢迎使用星河游戏服务！在您使用我们的服务前，请您审慎阅读<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/contract.html\" target=\"_blank\"><u>星河游戏用户协议</u></a></font>和<font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/privacy.html\" target=\"_blank\"><u>星河游戏个人信息保护政策</u></a></font>，以了解我们的服务内容和个人信息处理规则。<br/><br/>\n" +
                            "<b>同意个人信息保护政策并不表示政策中列明的所有个人信息均会被一次性收集，在您使用具体业务功能时才会收集您相应的个人信息。</b><br/><br/>\n" +
                            "如您通过通过联运渠道方账号登录和使用我们的手游服务，该渠道方通过我们的服务收集的个人信息可参见<u><font color='#5A90D4'><a href=\"https://terms.xinghe.example/www/channelprivacy.html\" target=\"_blank\" t=\"星河渠道方信息收集与分享情况表\">这里</a></font></u>，并适用该第三方的隐私政策。</p>\n" +
                            "</body>";
                    break;
            }
        }
        // The result is never empty, since the asset branch requires non-empty text and every
        // switch path assigns a string.
        return content;
    }

    /**
     * 在用户点击同意按钮后会调用，游戏代码不需调用
     *
     * @param context                      context
     */
    private void markAgreed(Context context) {
        // The static flag is set first, so a callback that calls show() again returns at once. The
        // preference is written before onAgree, so the agreement is stored even if the callback
        // throws.
        agreed = true;
        saveAgreed(context);
        if (this.callback != null) {
            this.callback.onAgree();
        }
    }

    /**
     * 在用户点击不同意按钮后会调用，游戏代码不需调用
     */
    private void onDisagree() {
        // Only the in-memory flag is cleared; the stored preference is left unchanged.
        agreed = false;
        if (this.callback != null) {
            this.callback.onDisagree();
        }
    }

    /**
     * Builds the overlay from a layout chosen by resource name and fills it with the resolved
     * title, body and logo setting. It then wires the buttons and adds the overlay on top of the
     * activity content.
     */
    @SuppressLint("SetTextI18n")
    private void showUserTermView(final Activity activity) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            int resourceLayoutId = 0;
            try {
                // A layout named game_one_sdk_user_term in the host app takes precedence over the
                // library's default layout.
                resourceLayoutId = getResourceId(activity, "game_one_sdk_user_term", "layout");
                Log.d("FatiguePlatform", "showUserTermView customResourceLayoutId=" + resourceLayoutId);
            }catch (Exception e){
                Log.d("FatiguePlatform", "showUserTermView customEResourceLayoutId=" + resourceLayoutId);
            }

            // getIdentifier returns 0 when a name is absent, which triggers the fallback to the
            // default layout.
            if (resourceLayoutId <= 0) {
                resourceLayoutId = getResourceId(activity, "lib_auto_one_sdk_user_term", "layout");
                Log.d("FatiguePlatform", "showUserTermView defaultResourceLayoutId=" + resourceLayoutId);
            }
            // If neither layout exists, the id stays 0 and inflation throws; show() catches that
            // and reports onAgree.
            final View rootView = layoutInflater.inflate(resourceLayoutId, null);
            // The layout must define views with these four id names, because the buttons and text
            // views are used below without null checks.
            final Button disagreeButton = rootView.findViewById(getResourceId(activity, "lib_tip_serveTerms_disagreeButton", "id"));
            final Button agreeButton = rootView.findViewById(getResourceId(activity, "lib_tip_serveTerms_agreeButton", "id"));
            final TextView contentRichTextView = rootView.findViewById(getResourceId(activity, "lib_tip_textview", "id"));
            final TextView titleTextView = rootView.findViewById(getResourceId(activity, "lib_tip_title_text", "id"));
            Log.d("FatiguePlatform", "showUserTermView orientation=" + activity.getResources().getConfiguration().orientation);
            // The logo views are optional, so the lookup runs inside its own try block; a missing
            // logo never stops the dialog.
            try {
                ImageView logoIv = rootView.findViewById(getResourceId(activity, "lib_tip_logo_img", "id"));
                View mLogoLineView = rootView.findViewById(getResourceId(activity, "lib_tip_logo_divider", "id"));
                // For example, showLogo "0" hides the logo and divider, while "1", "" or null keep
                // them.
                if (!TextUtils.isEmpty(showLogoValue) && !"1".equals(showLogoValue)) {
                    if (logoIv != null && mLogoLineView != null) {
                        logoIv.setVisibility(View.GONE);
                        mLogoLineView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty title leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            fillContent(contentRichTextView);
            bindButtons(agreeButton, disagreeButton, rootView, contentRichTextView, titleTextView, activity);
            // MATCH_PARENT on both axes makes the overlay cover the activity. The listeners later
            // remove it through rootView.getParent().
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(rootView, lp);
        }
    }

    /**
     * Reads htmlContent, so checkAndShow() must set it before this call.
     */
    private void fillContent(TextView contentRichTextView) {
        setHtmlText(contentRichTextView, htmlContent);
    }
    /**
     * Wires the two buttons. Agree finishes at once for some channels and otherwise goes through a
     * second page. Disagree ends the dialog from either page.
     */
    @SuppressLint("SetTextI18n")
    private void bindButtons(View agreeButton, View disagreeButton, final View rootView, final TextView contentRichTextView, final TextView titleTextView, final Context context){
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("FatiguePlatform", "agreeBtn mChannelId=" + channelId);
                // Channels 9, 154 and 177 agree on the first tap; every other channelId, including
                // 0, needs two taps.
                if (channelId == 9 ||
                    channelId == 154||
                    channelId == 177//TapTap篝火测试
                ) {
                    ((ViewGroup) (rootView.getParent())).removeView(rootView);
                    markAgreed(context);
                } else {
                    // The first tap swaps the title and body to the information-sharing notice,
                    // and the dialog stays open; only a second tap removes it and records
                    // agreement.
                    if (isFirstPrompt) {
                        titleTextView.setText("个人信息共享提示");
                        // A non-empty secondPart from the asset entry replaces the built-in
                        // second-page HTML.
                        setHtmlText(contentRichTextView, (contentConfig != null && !TextUtils.isEmpty(contentConfig.secondPart)) ? contentConfig.getSecondPart() : "<body> " +
                                "<!-- 温馨提示2-2 --> " +
                                "<p>在您使用<b>当前账号</b>（指您当前使用的<b>游戏分发平台或应用商店账号</b>）登录和充值时，该账号方会通过接入我们服务中的SDK或其他方式获取您的登录和充值信息、设备信息、相关系统权限（如您授权），具体可参见《<font color='#5A90D4'><a href=\"https://www.xinghe.example/safestatic/channelprivacy.html#t2\" target=\"_blank\"><u>安卓渠道方处理个人信息列表</u></a></font>》中<b>关于该渠道方的规定</b>。 " +
                                "<p>如您不同意，您将无法使用<b>当前账号</b>登录游戏。</p> " +
                                "</body>");
                        isFirstPrompt = false;
                    } else {
                        ((ViewGroup) (rootView.getParent())).removeView(rootView);
                        markAgreed(context);
                    }
                }
            }
        });
        // Works on either page. It resets the page state so the next dialog starts fresh, removes
        // the overlay, and then reports the refusal.
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirstPrompt = true;
                ((ViewGroup) (rootView.getParent())).removeView(rootView);
                onDisagree();
            }
        });
    }

    /**
     * Empty or null HTML leaves the view's current text. LinkMovementMethod makes the anchor tags
     * respond to taps.
     */
    private void setHtmlText(TextView richTextView, String htmlText) {
        if (!TextUtils.isEmpty(htmlText)) {
            richTextView.setText(fromHtml(htmlText));
            richTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    /**
     * The two-argument Html.fromHtml overload exists from API 24.
     */
    private static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
    private <T> T parseJson(String jsonStr, Type type) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        T result = null;
        try {
            result = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断用户是否同意过
     */
    private boolean isCachedAgreed(Context context) {
        if (context == null) {
            Log.d("FatiguePlatform", "isUserTermCacheAgree context null!");
            return false;
        }
        Log.d("FatiguePlatform", "isUserTermCacheAgree");
        // The application context is used so that the preference file is the same whichever
        // activity is passed in.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_one_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            boolean isLocalAgree = sharedPreferences.getBoolean("sp_one_user_term_agree_key", false);
            Log.d("FatiguePlatform", "isUserTermCacheAgree isLocalAgree=" + isLocalAgree);
            return isLocalAgree;
        } else {
            Log.d("FatiguePlatform", "isUserTermCacheAgree sharedPreferences null.");
            return false;
        }
    }

    /**
     * 保存用户同意信息
     */
    private void saveAgreed(Context context) {
        if (context == null) {
            Log.d("FatiguePlatform", "saveUserTermCacheAgree context null!");
            return;
        }
        Log.d("FatiguePlatform", "saveUserTermCacheAgree");
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_one_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // commit() writes synchronously, so the flag is on disk before markAgreed() invokes
            // onAgree.
            sharedPreferences.edit().putBoolean("sp_one_user_term_agree_key", true).commit();
            Log.d("FatiguePlatform", "saveUserTermCacheAgree isLocalAgree=true");
        }
    }

    /**
     * Returns the sdkName from the channel file, or null when the file is missing or empty, the
     * JSON does not parse, or sdkName is absent.
     */
    private String resolveChannelName() {
        String jsonStr = readChannelFile();
        if (TextUtils.isEmpty(jsonStr)) {
            Log.d("FatiguePlatform", "oneChannel");
        }
        ChannelInfo channelInfo;
        String channelName = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                channelInfo = parseJson(jsonStr, new TypeToken<ChannelInfo>() {
                }.getType());
                if (channelInfo != null) {
                    channelName = channelInfo.getSdkName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }
    /**
     * Looks a resource up by name in the app's own package; the result is 0 when no resource has
     * that name and type.
     */
    private static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
    /**
     * Reads the classpath resource as text and ends each line with a newline. If the resource is
     * missing, the stream is null and the reader setup throws; that is caught and an empty string
     * is returned.
     */
    private String readChannelFile() {
        // read channel file
        InputStream in = UserTermManager.class.getResourceAsStream("/wellevia/sdk/ver_onesdk_channel.txt");
        StringBuilder sdkChannelJsonBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(in);
            bufferedReader = new BufferedReader(isReader);
            String str = "";
            while ((str = bufferedReader.readLine()) != null) {
                sdkChannelJsonBuilder.append(str + "\n");
            }
            in.close();
        } catch (Exception e) {
            Log.d("FatiguePlatform", "getResourceAsStream no ver_onesdk_channel.txt");
        }
        return sdkChannelJsonBuilder.toString();
    }

    /**
     * Returns the first entry in the asset's JSON array whose channelId equals the field
     * channelId, or null. An entry that lacks channelId parses as 0, so it matches when no channel
     * was mapped.
     */
    private ChannelContent findContentForChannel(Context context) {
        String content = readAssetContent(context);
        ChannelContent result = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                List<ChannelContent> channelInfos = parseJson(content, new TypeToken<List<ChannelContent>>() {}.getType());
                if (channelInfos != null && channelInfos.size() > 0) {
                    for (ChannelContent info : channelInfos) {
                        // Subtracting and testing for zero is equivalent to an equality test on
                        // the two ints.
                        if (channelId - info.getChannelId() == 0) {
                            result = info;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Opens the customisation JSON from the app assets and decodes it as UTF-8. A missing asset or
     * a read error is printed and gives null, which findContentForChannel() treats as having no
     * config.
     */
    private String readAssetContent(Context context) {
        InputStream is = null;
        String result = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open("lib_wellevia_one_channel_customize_privacy.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            result = bytesToString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Converts the whole array; a null array logs an error and returns null.
     */
    public static String bytesToString(byte[] rawBytes, String encoding) {
        if (rawBytes == null) {
            Log.e("FatiguePlatform", "UserTermManager getString charset may not be null or empty");
            return null;
        }
        return bytesToString(rawBytes, 0, rawBytes.length, encoding);
    }

    /**
     * A null array or an empty or null encoding returns null. An encoding name the runtime does
     * not support falls back to the platform default charset instead of failing.
     */
    public static String bytesToString(byte[] rawBytes, int offset, int length, String encoding) {
        if (rawBytes == null) {
            Log.e("FatiguePlatform", "UserTermManager getString charset may not be null or empty");
            return null;
        }
        if (encoding == null || encoding.length() == 0) {
            Log.e("FatiguePlatform", "UserTermManager getString charset may not be null or empty");
            return null;
        }
        try {
            return new String(rawBytes, offset, length, encoding);
        } catch (UnsupportedEncodingException e) {
            // use default encoding
            return new String(rawBytes, offset, length);
        }
    }

    /**
     * onAgree is called after an agree tap, for a stored or in-memory agreement, and when showing
     * the dialog throws; onDisagree is called only from the disagree button.
     */
    public interface UserTermCallback {
        void onAgree();
        void onDisagree();
    }

    /**
     * Parsed from the classpath channel file; only sdkName is read, and it is the key into
     * channelIdMap.
     */
    public static class ChannelInfo {
        @Expose
        @SerializedName("sdkName")
        private String sdkName;

        public String getSdkName() {
            return sdkName;
        }
    }

    /**
     * One entry of the asset JSON array; it overrides the title, both HTML pages and the logo
     * setting for a single channelId.
     */
    public static class ChannelContent {

        /**
         * Compared with the resolved channelId; a missing key parses as 0.
         */
        @Expose
        @SerializedName("channelId")
        private int channelId;

        /**
         * HTML for the first page; when empty, the built-in text is used and the title and logo
         * setting from this entry are ignored.
         */
        @Expose
        @SerializedName("contentPart1")
        private String firstPart;

        /**
         * HTML for the second page; when empty, the built-in sharing notice is shown.
         */
        @Expose
        @SerializedName("contentPart2")
        private String secondPart;

        @Expose
        @SerializedName("title")
        private String title;

        /**
         * Text flag: "1" or empty shows the logo, and any other value hides it.
         */
        @Expose
        @SerializedName("showLogo")
        private String showLogo;

        public int getChannelId() {
            return channelId;
        }

        public String getFirstPart() {
            return firstPart;
        }

        public String getSecondPart() {
            return secondPart;
        }

        public String getTitle() {
            return title;
        }

        public String  getShowLogo() {
            return showLogo;
        }
    }

}
