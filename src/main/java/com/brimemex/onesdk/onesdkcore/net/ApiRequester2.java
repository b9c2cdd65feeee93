package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import javax.net.ssl.SSLSocketFactory;

/**
 * ApiRequester for the /newapi endpoints: their own common fields, the same timeout and queue.
 */
public class ApiRequester2 {
    private final RequestQueue requestQueue;

    public ApiRequester2(Context context) {
        // The default SSL socket factory and no URL rewriter, so URLs are used as given.
        HurlStack stack = new HurlStack(null, (SSLSocketFactory) SSLSocketFactory.getDefault());
        // The application context keeps the queue from holding on to an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    /**
     * Requests added after this are not processed by this queue.
     */
    public void stop() {
        requestQueue.stop();
    }

    public <T> void postRequest(String reqUrl, NewApiRequestCommon common, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The timeout is shared with ApiRequester, so changing it there changes it here too.
        LogUtil.d("Request", "POST(to=" + ApiRequester.timeoutMs + "): " + reqUrl);
        // appId and channelId always overwrite whatever the caller put in common.
        common.setAppId(OneSDKManager.getInstance().getAppId());
        common.setChannelId(OneSDKManager.getInstance().getChannelId());
        // The runtime class of common is passed so the subclass's fields are written, not only
        // NewApiRequestCommon's.
        JsonRequest request = new JsonRequest.RequestBuilder<>()
                .setMethod(Request.Method.POST)
                .setUrl(reqUrl)
                .setPostJson(true)
                .setRequestBody(common)
                .setRequestClass(common.getClass())
                .setListener(listener)
                .setErrorListener(errorListener)
                .setResponseClass(clazz)
                .build();
        // Zero retries with backoff 1: one try only, so a POST is never resent; e.g. with
        // timeoutMs 10000 it fails after about 10 s.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiRequester.timeoutMs, 0, 1));
        requestQueue.add(request);
    }
}
