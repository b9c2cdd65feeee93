/*
 * Shows a customer-service web page in a BaseWebView. The constructor picks a base URL from t and
 * appends an encrypted query built from role data. It then adds a WebView below a top margin, runs
 * initWebView, replaces the client with one that watches payment result pages, and posts the load.
 * When a finished URL contains the success or fail marker, a background Handler waits 1.5 s, then
 * shows a toast, asks the listener to dismiss with ViewCode.Finish, and stops its thread.
 */
package com.talsavan.sdk.view.customer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talsavan.sdk.api.request.CustomerServiceRequest;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.model.params.RoleParams;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.HuntApiEAD;
import com.talsavan.sdk.view.base.BaseWebView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class CustomerServiceView extends BaseWebView {
    private int numTag = 0;

    /**
     * t selects the base URL: 2 uses getWorkOrder() and 3 uses getWebSite(). Any other value
     * leaves url null, so the view is built but nothing loads.
     */
    public CustomerServiceView(Context context,IViewOperationListener listener, String strParameters,int t) {
        super(context,listener);
        this.numTag = t;
        String url = null;
        if (t == 2) {
            url = HuntManager.INSTANCE.getMyHuntVar().getWorkOrder() + encryptP(strParameters);
        } else if (t == 3) {
            url = HuntManager.INSTANCE.getMyHuntVar().getWebSite() + encryptP(strParameters);
        }

        creatingTopLabel(context,"",null);

        log("url = " + url);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pushes the web content down by dToi(200) from the top of this view.
        params.topMargin = dToi(200);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(linearLayout, params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView = new WebView(context);
        initWebView(mWebView);
        linearLayout.addView(mWebView, params2);
        // Must come after initWebView, because initWebView installs BaseWebViewClient and this
        // call replaces it.
        mWebView.setWebViewClient(new CustomerServiceWebClient());
        // The anonymous Runnable needs an effectively final copy, because url is reassigned above.
        String finalUrl = url;
        // Posting defers the load to the view's message queue instead of loading during
        // construction.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (finalUrl != null) {
                    mWebView.loadUrl(finalUrl);
                }
            }
        });

    }


    private class CustomerServiceWebClient extends BaseWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            //https://htcs-sdk-php.example.com/success?forward=htgame&o=o1996120143406583&total=6.00(支付成功跳转连接)
            //https://htcs-sdk-php.example.com/fail?forward=htgame&o=o1996120143406583&total=6.00（支付失败跳转连接）
            if (url.contains("success?forward=htgame")) {
                // Each matching page finish starts a new HandlerThread. That thread ends only
                // after its message is handled.
                Handler handler = newPaymentResultHandler();
                Message msg = new Message();
                msg.what = 1;
                // The message reaches handleMessage 1500 ms later, on the handler's background
                // thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendMessage(msg);
                    }
                }, 1500);
            }
            if (url.contains("fail?forward=htgame")) {
                Handler handler = newPaymentResultHandler();
                Message msg = new Message();
                msg.what = 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendMessage(msg);
                    }
                }, 1500);
            }
        }
    }

    private Handler newPaymentResultHandler() {
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        // handleMessage runs on the HandlerThread, not the main thread, so the toast and the
        // listener call are made from that thread.
        return new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.paymentSuccessPrompt.getMyData());
                } else {
                    HuntManager.INSTANCE.huntToast(LanguageBase.paymentFailedPrompt.getMyData());
                }

                if (mListener != null) {
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                }

                // quitSafely lets the looper finish messages that are already due and then ends
                // the thread, so each handler serves one result.
                handlerThread.quitSafely();
            }
        };
    }

    /**
     * Builds the query string that is appended to the base URL.
     */
    private String encryptP(String strParameters) {
        Gson gson = new Gson();
        RoleParams roleParams = gson.fromJson(strParameters, RoleParams.class);
        CustomerServiceRequest customerServiceRequest = new CustomerServiceRequest();
        // Gson returns null for null or empty input, so the role stored in HuntManager is used
        // instead. If that is also null, the request is serialised with no role fields set.
        if (roleParams == null) {
            roleParams = HuntManager.INSTANCE.getMyHuntVar().getRoleParams();
        }
        if (roleParams != null) {
            customerServiceRequest.setRole_id(roleParams.getRole_id());
            customerServiceRequest.setRole_name(roleParams.getRole_name());
            customerServiceRequest.setServer_id(roleParams.getServer_id());
            customerServiceRequest.setServer_name(roleParams.getServer_name());
        }
        String s = gson.toJson(customerServiceRequest);
        // Epoch seconds, passed both to the encryption and as ts so the two match.
        long ts = System.currentTimeMillis() / 1000;
        // For example, 12345678 ms gives ts 12345. The result is "?p=" + huntEncrypt(json, 12345)
        // + "&ts=12345&lang=" + the language constant's name.
        return "?p=" + HuntApiEAD.huntEncrypt(s, ts) + "&ts=" + ts + "&lang=" + HuntManager.INSTANCE.getMyHuntVar().getLanguage().name();
    }

    /**
     * Writes to Logcat only when the shared settings enable logging.
     */
    private void log(String s) {
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
            Log.e("CustomerServiceView",s);
        }
    }

}
