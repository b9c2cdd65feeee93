/*
 * Opens a payment URL passed in as data. A full-screen WebView loads it, except for links with a
 * specific app pay scheme, which go to the system as an ACTION_VIEW intent. The close control at
 * the top left finishes the dialog through the listener. The URL is logged only when the logging
 * flag from HuntManager's state is on.
 */
package com.talsavan.sdk.view.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseWebView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class PaymentView extends BaseWebView {

    public PaymentView(@NonNull Context context, IViewOperationListener listener, String data) {
        super(context, listener);

        // The log tag reads ProtocolView, so these lines appear under that tag rather than this
        // class's name.
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
            Log.e("ProtocolView", "url = " + data);
        }
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        addView(layout, rlParam);


        RelativeLayout.LayoutParams rlParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlParam2.topMargin = dToi(60);
        rlParam2.leftMargin = dToi(40);
        // Unlike the news views, the close control here sits at the top left, 60 units down and 40
        // in.
        LinearLayout closeImg = initTitleLayout(context);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        addView(closeImg, rlParam2);


        // The WebView fills the vertical layout below a 40-unit top margin, so it covers the whole
        // screen apart from that strip.
        LinearLayout.LayoutParams rlParam4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlParam4.topMargin = dToi(40);
        mWebView = new WebView(context);
        initWebView(mWebView);
        layout.addView(mWebView, rlParam4);

        mWebView.setWebViewClient(new ProtocolWebClient());
        // The choice between an intent and the WebView is made inside the posted runnable, on the
        // UI thread after construction; startsWith is called on data there, so data must be
        // non-null.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // WeChat pay links are handed to the system instead of the WebView
                if (data.startsWith("weixin://wap/pay?")){
                    Intent intent01 = new Intent();
                    intent01.setAction(Intent.ACTION_VIEW);
                    intent01.setData(Uri.parse(data));

                    // Outside an Activity context this needs FLAG_ACTIVITY_NEW_TASK; when no app
                    // handles the scheme, the link is logged and dropped.
                    try {
                        context.startActivity(intent01);
                    } catch (ActivityNotFoundException e) {
                        Log.e("ProtocolView", "No app handles url : " + data);
                    }
                }else {
                    // Any other URL, including http and https links, is loaded in the WebView,
                    // where ProtocolWebClient handles page events.
                    mWebView.loadUrl(data);
                }
                
            }
        });


    }


    /**
     * Only delegates to BaseWebViewClient when a page finishes, so link handling inside pages is
     * left to the base client.
     */
    private class ProtocolWebClient extends BaseWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    }

}
