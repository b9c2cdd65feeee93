package com.wellevia.activity.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevia.activity.ActivityTestSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveShowUtilTest {
    private static final String LIVE_URL = "http://127.0.0.1:18084/page/live";
    private Activity activity;

    @Before
    public void setUp() {
        ActivityTestSetup.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String lastJs(LiveShowView view) {
        return shadowOf(view.getLiveWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void overlayOpensIsReusedHidesShowsTurnsAndCloses() {
        LiveShowUtil.openLiveShowView(activity, new LiveInnerConfig(LIVE_URL, false, 80));
        shadowOf(Looper.getMainLooper()).idle();
        LiveShowView view = LiveShowUtil.getLiveShowView();
        assertNotNull(view);
        assertSame(activity.getWindow().getDecorView(), view.getRootView());
        WebView webView = view.getLiveWebView();
        assertEquals(LIVE_URL, shadowOf(webView).getLastLoadedUrl());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (Math.min(width / 16f, height / 9f) * 0.8f * 16), view.getLiveShowWebViewWidth());

        LiveShowUtil.openLiveShowView(activity, new LiveInnerConfig(LIVE_URL, false, 80));
        assertSame(view, LiveShowUtil.getLiveShowView());

        LiveShowUtil.hideView();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(LiveShowController.getInstance().isHidden());
        // a hidden overlay stays hidden when the game opens the same page again
        LiveShowUtil.openLiveShowView(activity, new LiveInnerConfig(LIVE_URL, true, 80));
        assertEquals(View.GONE, view.getVisibility());

        LiveShowUtil.showLiveShowView();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(LiveShowController.getInstance().isHidden());
        assertEquals("javascript:nativeToJs({\"type\":\"backLive\",\"data\":{\"flag\":\"true\"}})", lastJs(view));

        LiveShowUtil.setScreenOrientation(1);
        assertTrue(lastJs(view).contains("\"type\":\"onChangeScreenOrientation\""));
        LiveShowUtil.backLive(false);
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(lastJs(view).contains("\"flag\":\"false\""));

        LiveShowUtil.close();
        assertNull(LiveShowUtil.getLiveShowView());
        assertNull(view.getParent());
        assertNull(LiveShowUtil.config);
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void unreachablePageShowsTheErrorLayoutButTheBridgeProbeDoesNot() {
        LiveShowUtil.openLiveShowView(activity, new LiveInnerConfig(LIVE_URL + "?e=1", false, 0));
        LiveShowView view = LiveShowUtil.getLiveShowView();
        WebView webView = view.getLiveWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "probe", "https://__bridge_loaded__/");
        assertFalse(errorShown(view));
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", LIVE_URL);
        assertTrue(errorShown(view));
        client.onPageStarted(webView, LIVE_URL, null);
        assertFalse(errorShown(view));
        LiveShowUtil.close();
    }

    /** The error layout is the overlay's last child. */
    private static boolean errorShown(LiveShowView view) {
        return view.getChildAt(view.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }
}
