package com.wellevia.activity;

import android.content.Context;
import android.webkit.WebView;

import com.wellevia.activity.bean.open.SocialForumShareImgInfo;
import com.wellevia.activity.helper.WebViewIdHelper;
import com.wellevia.activity.jsbridge.WebViewBridgeManager;
import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.manager.GlobalInfoManager;
import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.activity.redeem.RoleBean;
import com.wellevia.activity.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Facade of the activity SDK: keeps the config given at init, hands out ConfigAPI and talks to
 * the open pages through the JS bridge.
 */
public class ActivitySDK {
    private static final ActivitySDK INSTANCE = new ActivitySDK();

    private ActivityConfig activityConfig;

    public static ActivitySDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ActivityConfig config) {
        ActivityContextManager.getInstance().setContext(context);
        GlobalInfoManager.getInstance().setChannel(config.mChannel);
        activityConfig = config;
        ConfigAPI.getInstance().applyConfig(config);
        configAPI().setActGlobalConfig(config.mAppId, config.mSecret);
    }

    public ActivityConfig getActivityConfig() {
        return activityConfig;
    }

    public ConfigAPI configAPI() {
        return ConfigAPI.getInstance();
    }

    /**
     * Closes the bridge of the web view and forgets its id; the view itself is torn down by its
     * owner.
     */
    public void closeUniWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebViewBridgeManager.getInstance().close(WebViewIdHelper.getInstance().getWebViewId(webView));
        WebViewIdHelper.getInstance().remove(webView);
    }

    /**
     * Sends {"type":event,"data":param} to every open page.
     */
    public void nativeToJsUseJSON(String event, HashMap<String, Object> param) {
        WebViewBridgeManager.getInstance().sendToAll(JsonUtils.buildResultJson(event, param));
    }

    public interface OnActivityDataListener {
        void onSuccess(String url);

        void onFail(int code, String msg);
    }

    public interface OnRedeemListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public interface OnRolesListener {
        void onSuccess(List<RoleBean> roles);

        void onFail(int code, String msg);
    }

    public interface IOnOpenShareCommunityWithUrlListener {
        void onSuccess(SocialForumShareImgInfo info);

        void onFail(int code, String msg);
    }

    public interface OnShowActivityListByTypeListener {
        void onSuccess();

        void onFail(int code, String msg);
    }
}
