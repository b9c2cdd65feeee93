/*
 * Manages one live-show overlay view (LiveShowView) inside an activity, entirely through static
 * state: a weak reference to the view, the inflated container, the current config, screen percent,
 * half-screen flag, bridge web-view id and add mode. openLiveShowView reuses the bound view when
 * the new config's liveUrl matches the stored one. Otherwise it closes the old view, inflates a
 * new layout and adds it as extra content of the activity. addVideo records where the video was
 * placed, and that mode decides whether later show/hide and page-visibility changes are also
 * forwarded to LiveShowController as view or page events. WebView error callbacks for the live web
 * view switch the overlay to its error layout. The margin getters compute offsets that centre the
 * web view.
 */
package com.wellevia.activity.video.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.helper.WebViewIdHelper;
import com.wellevia.activity.jsbridge.WebViewBridgeManager;
import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.ResUtils;
import com.wellevia.activity.utils.ScreenUtils;
import com.wellevia.activity.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LiveShowUtil {
    private static final String TAG = "LiveShowView";

    /**
     * A weak reference, so this static field does not keep the view alive on its own. Every
     * accessor therefore checks both the reference and get() for null.
     */
    private static WeakReference<LiveShowView> liveShowViewRef;
    /**
     * Root of the layout inflated by the last openLiveShowView. addVideo and the margin getters
     * use it, and the margin getters also use it to rebind the view reference.
     */
    private static View containerView;
    private static final int DEFAULT_PERCENT = 80;
    /**
     * Starts at 80, and is replaced by a config's nonzero playerScreenPercent or by
     * setScreenPercent.
     */
    public static int screenPercent = DEFAULT_PERCENT;
    public static boolean halfScreen = false;
    /**
     * Filled in after the new view is attached, and reset to empty by closeLiveShowView after the
     * bridge for that id is closed.
     */
    private static String liveWebViewId = "";

    /**
     * Stays 0 until addVideo runs. Only MODE_CONTAINER causes show/hide and page-visibility
     * changes to be forwarded to LiveShowController.
     */
    private static int addMode;
    private static final int MODE_VIEW = 0x01;
    private static final int MODE_CONTAINER = 0x02;

    /**
     * The last config accepted by openLiveShowView. Its liveUrl decides whether a later open
     * reuses the view. Only close() sets it back to null.
     */
    public static LiveInnerConfig config;

    /**
     * Holds the web view's colour, captured when it is made transparent. The default 0 equals
     * Color.TRANSPARENT, so a restore does nothing until a ColorDrawable colour has been captured.
     */
    static int savedBackgroundColor;

    public static void setScreenPercent(int percent) {
        screenPercent = percent;
        if (liveShowViewRef != null && liveShowViewRef.get() != null) {
            // Pushes the new percent to a bound view with an empty URL and the current halfScreen
            // value.
            liveShowViewRef.get().OnUpdateInfo("", screenPercent, halfScreen);
        }
    }

    public static void openLiveShowView(final Activity activity, final LiveInnerConfig cf) {
        if (activity == null || cf == null) {
            Logger.e("Activity or config cannot be null!");
            return;
        }

        if (TextUtils.isEmpty(cf.liveUrl) || cf == null) {
            Logger.e("method openLiveShowView  necessary param cannot be null");
            return;
        }

        // Reuse path: the requested liveUrl equals the current one.
        if (config != null && TextUtils.equals(config.liveUrl, cf.liveUrl)) {
            if (liveShowViewRef != null && liveShowViewRef.get() != null) {
                Logger.d("LIVE_SHOW_VIEW exist.");
                // The view is updated only when halfScreen changed. In every case the new config
                // replaces the old one.
                if (config.halfScreen != cf.halfScreen) {
                    liveShowViewRef.get().OnUpdateInfo(cf.getLiveUrl(), screenPercent, cf.halfScreen, false, false);
                    halfScreen = cf.halfScreen;
                }
                config = cf;
                // After hideView the controller reports hidden, so the config is refreshed but the
                // view stays hidden.
                if (LiveShowController.getInstance().isHidden()) {
                    return;
                }
                showLiveShowView();
                setLiveVisibleState(true);
                return;
            }

            // The weak reference was lost but the activity may still hold the view. It is looked
            // up again by the "gamediyview" id and rebound.
            View activityView = activity.findViewById(ResUtils.getViewId(getContext(), "gamediyview"));
            if (activityView != null) {
                Logger.d("find view gamediyview.");
                liveShowViewRef = new WeakReference<>((LiveShowView) activityView);
                if (config.halfScreen != cf.halfScreen) {
                    liveShowViewRef.get().OnUpdateInfo(cf.getLiveUrl(), screenPercent, cf.halfScreen, false, false);
                    halfScreen = cf.halfScreen;
                }
                config = cf;
                if (LiveShowController.getInstance().isHidden()) {
                    return;
                }
                showLiveShowView();
                setLiveVisibleState(true);
                return;
            }
        }

        // A new URL, or no existing view was found: start over with this config.
        config = cf;
        // A playerScreenPercent of 0 keeps the current screenPercent.
        if (cf.playerScreenPercent != 0) {
            screenPercent = cf.playerScreenPercent;
        }
        halfScreen = cf.halfScreen;
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflate != null) {
            containerView = inflate.inflate(ResUtils.getLayoutId(getContext(), "wp_act_layout_video_live_web"), null);

            if (containerView != null) {
                // Tears down the previous view, bridge and controller. Passing false keeps the
                // config that was just assigned.
                closeLiveShowView(false);

                //new liveShowView
                liveShowViewRef = new WeakReference<>((LiveShowView) containerView.findViewById(ResUtils.getViewId(getContext(), "gamediyview")));
                if (liveShowViewRef.get() != null) {
                    liveShowViewRef.get().OnUpdateInfo(cf.getLiveUrl(), screenPercent, cf.halfScreen, false);
                    // Posted, so the id is read after this method has called addContentView below.
                    containerView.post(new Runnable() {
                        @Override
                        public void run() {
                            liveWebViewId = WebViewIdHelper.getInstance().getWebViewId(liveShowViewRef.get().getLiveWebView());
                            Logger.d("openLiveShowView mLiveWebViewId = " + liveWebViewId);
                        }
                    });
                    setLiveVisibleState(true);
                    activity.addContentView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        Logger.d("openLiveShowView end.");
    }

    /**
     * With a nonzero index and an inflated container, the video is appended as the last child of
     * "actPlayerContainerLayout" and the mode becomes MODE_CONTAINER. Otherwise only index 0
     * inserts it as the first child of the LiveShowView. For example, addVideo(v, 2) with no
     * container adds nothing but still sets MODE_VIEW.
     */
    public static void addVideo(View video, int index) {
        Logger.d("addVideo video = " + video + ", index = " + index + ", mContainerView = " + containerView);
        ViewGroup container = null;
        if (video != null && index != 0 && containerView != null) {
            RelativeLayout relativeLayout = containerView.findViewById(ResUtils.getViewId(getContext(), "actPlayerContainerLayout"));
            Logger.d("addVideo relativeLayout = " + relativeLayout);
            if (relativeLayout != null) {
                relativeLayout.addView(video, relativeLayout.getChildCount());
            }
            addMode = MODE_CONTAINER;
        } else {
            if (liveShowViewRef == null) {
                // With no reference at all, addMode is left unchanged.
                return;
            }
            container = liveShowViewRef.get();
            if (container != null && index == 0) {
                container.addView(video, 0);
            }
            addMode = MODE_VIEW;
        }

    }

    /**
     * Applies only to a LiveShowWebView while a view is bound, and only for HTTP URLs.
     */
    public static void onReceivedLegacyError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        if (liveShowViewRef == null) {
            return;
        }

        if (!(webView instanceof LiveShowWebView) || liveShowViewRef.get() == null) {
            return;
        }
        if (!UrlUtils.isHttpUrl(failingUrl)) {
            return;
        }

        // Host-lookup failures show the error layout, except for the "__bridge_loaded__" URL.
        // Connect, timeout and proxy-authentication errors also show it. Every other code is
        // ignored.
        if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP && !"https://__bridge_loaded__/".equals(failingUrl))
                || errorCode == WebViewClient.ERROR_CONNECT ||
                errorCode == WebViewClient.ERROR_TIMEOUT ||
                errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
            liveShowViewRef.get().showErrorLayout();
        }
    }

    /**
     * onReceivedError 监听
     */
    public static void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (liveShowViewRef == null) {
            return;
        }

        if (!(view instanceof LiveShowWebView) || liveShowViewRef.get() == null) {
            return;
        }

        // Same filtering as onReceivedLegacyError, with the code and URL taken from the error and
        // request objects.
        int errorCode = error.getErrorCode();

        String failingUrl = request.getUrl().toString();
        if (!UrlUtils.isHttpUrl(failingUrl)) {
            return;
        }

        if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP && !"https://__bridge_loaded__/".equals(failingUrl))
                || errorCode == WebViewClient.ERROR_CONNECT ||
                errorCode == WebViewClient.ERROR_TIMEOUT ||
                errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
            liveShowViewRef.get().showErrorLayout();
        }
    }

    public static void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (liveShowViewRef == null) {
            return;
        }

        if (!(view instanceof LiveShowWebView) || liveShowViewRef.get() == null) {
            return;
        }
        int statusCode = errorResponse.getStatusCode();
        Logger.e("LiveShowUtil onReceivedHttpError statusCode == " + statusCode);
        // Integer division sorts the status into its hundreds class: 304 gives 3 and returns,
        // while 404 gives 4 and continues, so only codes from 400 upward show the error layout.
        if (statusCode / 100 <= 3) {
            return;
        }
        String url = request.getUrl().toString();
        Logger.e("LiveShowUtil onReceivedHttpError url = " + url);
        if (!UrlUtils.isHttpUrl(url)) {
            return;
        }

        liveShowViewRef.get().showErrorLayout();
    }

    /**
     * The view is torn down in order: its uni web view is closed, then the web content, then the
     * view is removed from its parent and the reference dropped. The bridge close, id reset and
     * controller release run even when no view was bound.
     */
    private static void closeLiveShowView(boolean shouldClearConfig) {
        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                Logger.d("closeLiveShowView. liveShowView = " + liveShowView);
                ActivitySDK.getInstance().closeUniWebView(liveShowView.getLiveWebView());
                liveShowView.closeWeb();
                ViewGroup parent = (ViewGroup) liveShowView.getParent();
                parent.removeView(liveShowView);
                liveShowViewRef.clear();
                liveShowViewRef = null;
            }
        }
        Logger.d("closeLiveShowView mLiveWebViewId = " + liveWebViewId);
        WebViewBridgeManager.getInstance().close(liveWebViewId);
        liveWebViewId = "";
        LiveShowController.getInstance().release();
        // Only close() passes true. openLiveShowView passes false so the config it just stored
        // survives.
        if (shouldClearConfig) {
            config = null;
        }
        Logger.d("closeLiveShowView end. LIVE_SHOW_VIEW = " + liveShowViewRef);
    }

    /**
     * The view's orientation is always updated. JS is told of the new orientation, sent as a
     * string, only while the view is visible.
     */
    public static void setScreenOrientation(final int orientation) {
        Logger.d("setScreenOrientation -> orientation = " + orientation);
        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                liveShowView.setOrientation();
                Logger.d("setScreenOrientation -> liveShowView.getCanDrag() = " + liveShowView.getCanDrag());
            }
        }
        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                if (liveShowView.getVisibility() == View.VISIBLE) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("orientation", String.valueOf(orientation));
                    ActivitySDK.getInstance().nativeToJsUseJSON("onChangeScreenOrientation", param);
                }
            }
        }
    }

    /**
     * The view is hidden first. JS receives backLive with flag "false" only when flag is false.
     * The view is then set to GONE and the controller is told the flag.
     */
    public static void backLive(final boolean flag) {
        setLiveVisibleState(false);
        if (!flag) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("flag", "false");
            ActivitySDK.getInstance().nativeToJsUseJSON("backLive", param);
        }
        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                liveShowView.setVisibility(View.GONE);
                LiveShowController.getInstance().onBackLive(flag);
            }
        }
    }

    public static void onUpdateLayoutFullScreen() {
        if (liveShowViewRef == null || liveShowViewRef.get() == null) {
            return;
        }

        liveShowViewRef.get().onUpdateLayoutFullScreen();
    }

    /**
     * Making it transparent first saves the current colour, if the background is a ColorDrawable.
     * Restoring reapplies that colour unless it is transparent. For example, two true calls in a
     * row save transparent the second time, so a later false leaves the view transparent.
     */
    public static void setWebBackgroundTransparent(boolean transparent) {
        if (liveShowViewRef == null) {
            return;
        }
        LiveShowView liveShowView = liveShowViewRef.get();
        if (liveShowView == null) {
            return;
        }
        // The web view is found inside the LiveShowView by the "gamewebviewdiy" id.
        WebView webView = liveShowView.findViewById(ResUtils.getViewId(getContext(), "gamewebviewdiy"));
        int targetColor;
        if (transparent) {
            Drawable backgroundDrawable = webView.getBackground();
            if (backgroundDrawable instanceof ColorDrawable) {
                savedBackgroundColor = ((ColorDrawable) backgroundDrawable).getColor();
            }
            targetColor = Color.TRANSPARENT;
        } else {
            targetColor = savedBackgroundColor;
            if (targetColor == Color.TRANSPARENT) {
                return;
            }
        }
        webView.setBackgroundColor(targetColor);
    }

    public static void close() {
        // Full teardown that also clears the config, so the next open always inflates a new view.
        closeLiveShowView(true);
    }

    public static void setCanDrag(boolean flag) {
        if (liveShowViewRef == null) {
            return;
        }
        LiveShowView liveShowView = liveShowViewRef.get();
        if (liveShowView == null) {
            return;
        }
        liveShowView.setCanDrag(flag);
    }

    public static Context getContext() {
        return ActivityContextManager.getInstance().getContext();
    }

    /**
     * Page show/hide goes to the controller only in container mode. The generic visibility change
     * goes to it whenever a view is bound.
     */
    public static void onPageVisibilityChanged(boolean visible) {
        if (addMode == MODE_CONTAINER) {
            LiveShowController controller = LiveShowController.getInstance();
            if (visible) {
                controller.onPageShow();
            } else {
                controller.onPageHide();
            }
        }

        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                LiveShowController.getInstance().onPageVisibilityChanged(visible);
            }
        }
    }

    /**
     * The width is the container's measured width when it is positive, else the screen width. The
     * web view width comes from the bound view, from a view rebound through the container, or from
     * config alone. Example: a 1080×2340 screen with percent 80 gives min(67.5, 260)·16·0.8 = 864
     * and a margin of (1080−864)/2 = 108.
     */
    public static int getHorizontalMargin() {
        int screenWidth = -1;
        if (containerView != null && containerView.getMeasuredWidth() > 0) {
            Logger.d("addVideo mContainerView.getMeasuredWidth() = " + containerView.getMeasuredWidth());
            screenWidth = containerView.getMeasuredWidth();
        } else {
            screenWidth = ScreenUtils.getScreenWidth(ActivityContextManager.getInstance().getContext());
        }
        int webViewWidth = -1;
        if (liveShowViewRef == null || liveShowViewRef.get() == null) {
            if (containerView != null) {
                liveShowViewRef = new WeakReference<>((LiveShowView) containerView.findViewById(ResUtils.getViewId(getContext(), "gamediyview")));
                if (liveShowViewRef.get() != null) {
                    webViewWidth = liveShowViewRef.get().getLiveShowWebViewWidth();
                }
            } else if (config != null) {
                // largest 16:9 box that fits the screen, scaled by playerScreenPercent
                float viewRatio = ScreenUtils.getScreenWidth(ActivityContextManager.getInstance().getContext()) / 16.f;
                float liveRatio = ScreenUtils.getScreenHeight(ActivityContextManager.getInstance().getContext()) / 9.f;
                webViewWidth = (int) (Math.min(viewRatio, liveRatio) * 16 * config.playerScreenPercent / 100f);
            }
        } else {
            webViewWidth = liveShowViewRef.get().getLiveShowWebViewWidth();
        }
        // An unknown width, or a config percent of 0 that yields 0, returns -1.
        if (webViewWidth <= 0) {
            return -1;
        }
        // Integer division. The result is negative if the web view is wider than the container.
        return (screenWidth - webViewWidth) / 2;
    }

    /**
     * The controller hears of the change only in container mode. The view's visibility is set in
     * every case.
     */
    private static void setLiveVisibleState(boolean visible) {
        if (addMode == MODE_CONTAINER) {
            LiveShowController controller = LiveShowController.getInstance();
            if (visible) {
                controller.onViewShow();
            } else {
                controller.onViewHide();
            }
        }

        setVisible(visible);
    }

    public static LiveShowView getLiveShowView() {
        if (liveShowViewRef == null || liveShowViewRef.get() == null) {
            return null;
        } else {
            return liveShowViewRef.get();
        }
    }

    public static void setVisible(boolean visible) {
        if (liveShowViewRef == null || liveShowViewRef.get() == null) {
            return;
        }
        // Toggles between VISIBLE and GONE, never INVISIBLE.
        liveShowViewRef.get().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors getHorizontalMargin using heights. Example: a 1080×2340 screen with percent 80 gives
     * min(67.5, 260)·9·0.8 = 486 and a margin of (2340−486)/2 = 927.
     */
    public static int getVerticalMargin() {
        int screenHeight = -1;
        if (containerView != null && containerView.getMeasuredHeight() > 0) {
            Logger.d("addVideo mContainerView.getMeasuredHeight() = " + containerView.getMeasuredHeight());
            screenHeight = containerView.getMeasuredHeight();
        } else {
            screenHeight = ScreenUtils.getScreenHeight(ActivityContextManager.getInstance().getContext());
        }

        int webViewHeight = -1;
        if (liveShowViewRef == null || liveShowViewRef.get() == null) {
            if (containerView != null) {
                liveShowViewRef = new WeakReference<>((LiveShowView) containerView.findViewById(ResUtils.getViewId(getContext(), "gamediyview")));
                if (liveShowViewRef.get() != null) {
                    webViewHeight = liveShowViewRef.get().getLiveShowWebViewHeight();
                }
            } else if (config != null) {
                // largest 16:9 box that fits the screen, scaled by playerScreenPercent
                float viewRatio = ScreenUtils.getScreenWidth(ActivityContextManager.getInstance().getContext()) / 16.f;
                float liveRatio = ScreenUtils.getScreenHeight(ActivityContextManager.getInstance().getContext()) / 9.f;
                webViewHeight = (int) (Math.min(viewRatio, liveRatio) * 9 * config.playerScreenPercent / 100f);
            }
        } else {
            webViewHeight = liveShowViewRef.get().getLiveShowWebViewHeight();
        }
        if (webViewHeight <= 0) {
            return -1;
        }
        return (screenHeight - webViewHeight) / 2;
    }

    /**
     * Marks the controller as hidden, which makes the reuse path of openLiveShowView skip showing
     * the view.
     */
    public static void hideView() {
        if (addMode == MODE_CONTAINER) {
            LiveShowController.getInstance().onViewHide();
        }
        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                liveShowView.setVisibility(View.GONE);
                LiveShowController.getInstance().setHidden(true);
            }
        }
    }

    /**
     * Shows the view, sends backLive with flag "true" to JS, and clears the controller's hidden
     * flag, undoing hideView.
     */
    public static void showLiveShowView() {
        setLiveVisibleState(true);

        HashMap<String, Object> param = new HashMap<>();
        param.put("flag", "true");
        ActivitySDK.getInstance().nativeToJsUseJSON("backLive", param);

        if (liveShowViewRef != null) {
            LiveShowView liveShowView = liveShowViewRef.get();
            if (liveShowView != null) {
                liveShowView.setVisibility(View.VISIBLE);
                LiveShowController.getInstance().setHidden(false);
            }
        }
    }
}
