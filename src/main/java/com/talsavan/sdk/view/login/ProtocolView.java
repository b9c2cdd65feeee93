/*
 * Shows the page at the given URL in a WebView under a top label. The WebView fills a vertical
 * LinearLayout placed 200 units from the top of the view. Setup runs in order: create the WebView,
 * configure it through initWebView, attach it, set its client, then queue the load.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseWebView;
import com.talsavan.sdk.view.base.IViewOperationListener;

public class ProtocolView extends BaseWebView {
    //加载的网址
    public ProtocolView(final Context context, final IViewOperationListener listener, String url) {
        super(context, listener);

        // Logs the URL only when the shared logging flag is on.
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog())
            Log.e("ProtocolView", "url = " + url);

        creatingTopLabel(context, "", null);

        // Fills the parent, minus 200 at the top for the label area and side margins of 20 left
        // and 60 right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = dToi(200);
        params.leftMargin = dToi(20);
        params.rightMargin = dToi(60);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        addView(layout, params);

        LinearLayout.LayoutParams paramsWeb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsWeb.topMargin = dToi(10);

        mWebView = new WebView(context);
        initWebView(mWebView);
        layout.addView(mWebView, paramsWeb);

        mWebView.setWebViewClient(new ProtocolWebClient());
        // The load is queued with post, so it runs later on the UI thread's message queue instead
        // of inside the constructor.
        mWebView.post(() -> mWebView.loadUrl(url));
    }


    /**
     * Overrides onPageFinished only to call through to BaseWebViewClient, so page handling stays
     * with the base client.
     */
    private class ProtocolWebClient extends BaseWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
