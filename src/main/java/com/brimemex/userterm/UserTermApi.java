package com.brimemex.userterm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.ResourceUtil;
import com.brimemex.onefunction.open.bean.UserTermConfig;

/**
 * User-term consent (through UserTermManager) and the compliance page, which the setting
 * lib_fatigue_compliance_url names, in a web view.
 */
public enum UserTermApi {
    /**
     * The channel id is the only value init keeps; openComplianceOnWebView adds it to the
     * compliance page's query.
     */
    INSTANCE;

    private int channelId;

    public void init(Context context, int appId, String appKey, int channelId) {
        this.channelId = channelId;
    }

    public void openUserTerm(Activity activity, UserTermConfig config) {
        // The callback on config is optional; with none set, both agree and disagree are dropped.
        UserTermManager.getInstance().show(activity, config.forceShow, new UserTermManager.UserTermCallback() {
            @Override
            public void onAgree() {
                if (config.callback != null) {
                    config.callback.agree();
                }
            }

            @Override
            public void onDisagree() {
                if (config.callback != null) {
                    config.callback.disagree();
                }
            }
        });
    }

    /**
     * Kept for callers of the older API; the consent is given in the user-term dialog.
     */
    @Deprecated
    public void agreeUserTerm() {
        Logger2.warn("FatiguePlatform", "UserTermApi agreeUserTerm is deprecated, use openUserTerm");
    }

    public void openComplianceOnWebView(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and ids are looked up by name at run time, so renaming a resource fails here
        // rather than at compile time.
        View view = View.inflate(activity, ResourceUtil.getResourceId(activity, "lib_tip_fragment_webview", "layout"), null);
        WebView webView = view.findViewById(ResourceUtil.getResourceId(activity, "lib_tip_webview", "id"));
        // With a WebViewClient set, links load inside this web view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        view.findViewById(ResourceUtil.getResourceId(activity, "lib_tip_webview_goback", "id")).setOnClickListener(v -> dialog.dismiss());
        String url = activity.getString(ResourceUtil.getResourceId(activity, "lib_fatigue_compliance_url", "string"));
        // For example, channel 7 loads the page as "<url>?channelId=7".
        webView.loadUrl(url + "?channelId=" + channelId);
        dialog.setContentView(view);
        dialog.show();
        // The window is sized after show(). getWindow() is null-checked before use.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
