package com.wellevia.activity.jsbridge;

import android.webkit.WebView;

import com.wellevia.activity.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The open pages by web-view id. Native events reach a page as a call of its JS function
 * nativeToJs(json).
 */
public class WebViewBridgeManager {
    public static final String JS_FUNCTION = "nativeToJs";
    private static final WebViewBridgeManager INSTANCE = new WebViewBridgeManager();
    /**
     * Insertion order makes sendToAll reach pages in the order they were registered.
     */
    private final Map<String, WebView> webViews = new LinkedHashMap<>();

    public static WebViewBridgeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering an existing id replaces its web view.
     */
    public synchronized void register(String webViewId, WebView webView) {
        webViews.put(webViewId, webView);
    }

    public synchronized void close(String webViewId) {
        if (webViewId != null && webViews.remove(webViewId) != null) {
            Logger.d("WebViewBridgeManager close webViewId = " + webViewId);
        }
    }

    public void sendToAll(String json) {
        List<WebView> targets;
        synchronized (this) {
            // The views are copied under the lock and called outside it, so a register or close
            // during the loop does not disturb it. WebView calls must run on the view's UI thread.
            targets = new ArrayList<>(webViews.values());
        }
        for (WebView webView : targets) {
            // The json is pasted in as the call's argument, so it must be a JavaScript expression,
            // e.g. nativeToJs({"type":"x","data":{}}).
            webView.evaluateJavascript("javascript:" + JS_FUNCTION + "(" + json + ")", null);
        }
    }
}
