package com.wellevia.activity.helper;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives each web view a lasting id ("webview_1", "webview_2", ...).
 */
public class WebViewIdHelper {
    private static final WebViewIdHelper INSTANCE = new WebViewIdHelper();
    /**
     * Weak keys drop the entry of a collected web view even without remove.
     */
    private final Map<WebView, String> ids = new WeakHashMap<>();
    private int next;

    public static WebViewIdHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getWebViewId(WebView webView) {
        if (webView == null) {
            // A null view gets "" and uses up no number.
            return "";
        }
        String id = ids.get(webView);
        if (id == null) {
            // Numbers are never reused: after "webview_2" is removed, the next new view still gets
            // "webview_3".
            id = "webview_" + (++next);
            ids.put(webView, id);
        }
        return id;
    }

    public synchronized void remove(WebView webView) {
        ids.remove(webView);
    }
}
