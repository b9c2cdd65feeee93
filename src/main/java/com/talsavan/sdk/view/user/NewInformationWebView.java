/*
 * Shows the web page of one news entry. The constructor parses the same NewsListResponse JSON the
 * list view uses and keeps it. A posted task then picks the entry at the given position and loads
 * its visit URL in a WebView 880 units tall. The close control at the top right finishes the
 * dialog through the listener. The position must be a valid index into the parsed list when the
 * posted load runs.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talsavan.sdk.api.response.login.NewsListResponse;
import com.talsavan.sdk.view.base.BaseWebView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class NewInformationWebView extends BaseWebView {

    private final NewsListResponse response;

    public NewInformationWebView(Context context, IViewOperationListener listener, String data, int position) {
        super(context, listener);
        Gson gson = new Gson();
        response = gson.fromJson(data, NewsListResponse.class);

        RelativeLayout.LayoutParams rlParam3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setGravity(Gravity.CENTER_VERTICAL);
        addView(layout2, rlParam3);


        RelativeLayout.LayoutParams rlParam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParam2.topMargin = dToi(40);
        rlParam2.rightMargin = dToi(40);
        // Added straight to this view rather than to the vertical layout, so the rules place it at
        // the top right, above the WebView.
        LinearLayout closeImg = initTitleLayout(context);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        addView(closeImg, rlParam2);


        LinearLayout.LayoutParams rlParam4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dToi(880));

        mWebView = new WebView(context);
        initWebView(mWebView);
        layout2.addView(mWebView, rlParam4);

        mWebView.setWebViewClient(new NewInformationWebClient());

        // Loading is posted to the WebView's queue, so it runs after the constructor returns and
        // after the client above is set. The index lookup also happens at that point, not during
        // construction.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(response.getList().get(position).getVisit_url());
            }
        });


    }


    /**
     * Adds nothing of its own; onPageFinished only delegates to BaseWebViewClient.
     */
    private class NewInformationWebClient extends BaseWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    }
}
