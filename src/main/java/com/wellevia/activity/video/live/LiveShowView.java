package com.wellevia.activity.video.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevia.activity.helper.WebViewIdHelper;
import com.wellevia.activity.jsbridge.WebViewBridgeManager;
import com.wellevia.activity.manager.ResourceKeys;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.ResUtils;

/**
 * The live-show overlay: the page's web view ("gamewebviewdiy"), sized to the player's 16:9 box
 * (the given percent of the largest one that fits the screen, or of its left half in half-screen
 * mode) or to the whole view in full screen, and an error layout with a retry button.
 */
public class LiveShowView extends FrameLayout {
    private WebView webView;
    private LinearLayout errorLayout;
    private String url = "";
    private int screenPercent = 100;
    private boolean halfScreen;
    private boolean fullScreen;
    private boolean canDrag;
    private float lastX;
    private float lastY;

    public LiveShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = findViewById(ResUtils.getViewId(getContext(), "gamewebviewdiy"));
        WebViewBridgeManager.getInstance().register(WebViewIdHelper.getInstance().getWebViewId(webView), webView);
        errorLayout = new LinearLayout(getContext());
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setBackgroundColor(Color.BLACK);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(ResourceKeys.getNetErrorId(getContext()));
        TextView tip = new TextView(getContext());
        tip.setText(ResourceKeys.getLocalizedText(getContext(), ResourceKeys.netErrorKey));
        tip.setTextColor(ResourceKeys.getErrorTipColor(getContext()));
        TextView retry = new TextView(getContext());
        retry.setText(ResourceKeys.getLocalizedText(getContext(), ResourceKeys.netErrorRetryKey));
        retry.setTextColor(Color.WHITE);
        retry.setBackground(ResourceKeys.createRoundedBackground(getContext()));
        retry.setPadding(24, 12, 24, 12);
        retry.setOnClickListener(v -> {
            hideErrorLayout();
            webView.reload();
        });
        errorLayout.addView(icon);
        errorLayout.addView(tip);
        errorLayout.addView(retry);
        errorLayout.setVisibility(GONE);
        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void OnUpdateInfo(String url, int screenPercent, boolean halfScreen) {
        OnUpdateInfo(url, screenPercent, halfScreen, fullScreen, false);
    }

    public void OnUpdateInfo(String url, int screenPercent, boolean halfScreen, boolean fullScreen) {
        OnUpdateInfo(url, screenPercent, halfScreen, fullScreen, false);
    }

    /**
     * Lays the page out anew; it loads url when url is not empty and is another page than the one
     * shown, or when reload is set.
     */
    public void OnUpdateInfo(String url, int screenPercent, boolean halfScreen, boolean fullScreen, boolean reload) {
        if (screenPercent != 0) {
            this.screenPercent = screenPercent;
        }
        this.halfScreen = halfScreen;
        this.fullScreen = fullScreen;
        updateLayout();
        if (url != null && !url.isEmpty() && (reload || !url.equals(this.url))) {
            this.url = url;
            hideErrorLayout();
            webView.loadUrl(url);
        }
    }

    public WebView getLiveWebView() {
        return webView;
    }

    public void closeWeb() {
        webView.stopLoading();
        webView.destroy();
    }

    public void showErrorLayout() {
        Logger.d("LiveShowView showErrorLayout url = " + url);
        errorLayout.setVisibility(VISIBLE);
    }

    public void hideErrorLayout() {
        errorLayout.setVisibility(GONE);
    }

    /** Lays the page out for the screen's new orientation. */
    public void setOrientation() {
        webView.setTranslationX(0);
        webView.setTranslationY(0);
        updateLayout();
    }

    public boolean getCanDrag() {
        return canDrag;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void onUpdateLayoutFullScreen() {
        fullScreen = true;
        updateLayout();
    }

    public int getLiveShowWebViewWidth() {
        return webView.getLayoutParams().width;
    }

    public int getLiveShowWebViewHeight() {
        return webView.getLayoutParams().height;
    }

    /** Drags the page with the finger when dragging is allowed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag || fullScreen) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            webView.setTranslationX(webView.getTranslationX() + event.getRawX() - lastX);
            webView.setTranslationY(webView.getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private void updateLayout() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = halfScreen ? metrics.widthPixels / 2 : metrics.widthPixels;
        int height = metrics.heightPixels;
        LayoutParams params;
        if (fullScreen) {
            params = new LayoutParams(width, height, Gravity.START | Gravity.TOP);
        } else {
            float unit = Math.min(width / 16f, height / 9f) * screenPercent / 100f;
            params = new LayoutParams((int) (unit * 16), (int) (unit * 9),
                    halfScreen ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }
        webView.setLayoutParams(params);
        if (errorLayout != null) {
            errorLayout.setLayoutParams(new LayoutParams(params));
        }
    }
}
