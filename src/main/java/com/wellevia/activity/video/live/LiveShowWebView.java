package com.wellevia.activity.video.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the live-show overlay: its load errors go to LiveShowUtil, which shows the error
 * layout for the ones that mean the page can't be reached.
 */
public class LiveShowWebView extends WebView {

    public LiveShowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The live page needs JavaScript and DOM storage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load hides the error layout of the live view LiveShowUtil holds, if there
                // is one.
                LiveShowView liveShowView = LiveShowUtil.getLiveShowView();
                if (liveShowView != null) {
                    liveShowView.hideErrorLayout();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older Android versions call only this form; it is passed on so LiveShowUtil
                // judges those errors too.
                LiveShowUtil.onReceivedLegacyError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This override doesn't call super, so this error isn't also passed through the
                // older callback.
                LiveShowUtil.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Called for HTTP error statuses of any request, sub-resources included;
                // LiveShowUtil decides which of them show the error layout.
                LiveShowUtil.onReceivedHttpError(view, request, errorResponse);
            }
        });
    }
}
