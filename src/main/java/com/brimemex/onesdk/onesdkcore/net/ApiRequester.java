/*
 * Sends JSON POST requests through one Volley queue, after filling in the common fields that each
 * request carries. The legacy overload stamps app and channel ids, a platform id and a device map.
 * The /newapi overload stamps only app and channel ids. Each request takes the current static
 * timeout when it is queued, is tried once, and its reply is delivered to the listener using the
 * given response class.
 */
package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.util.AppInfoUtil;
import com.brimemex.onesdk.onesdkcore.util.DeviceInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.wellevia.framework.base.device.DeviceUtils;

import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

public class ApiRequester {

    /**
     * Static, so setTimeoutMs changes it for every instance. Requests already queued keep the
     * policy they were given.
     */
    static int timeoutMs = 10000;

    private Context context;
    private RequestQueue requestQueue;

    public ApiRequester(Context context) {
        // Keeps the application context, so the queue and the device lookups hold no reference to
        // an activity.
        this.context = context.getApplicationContext();

        // Uses HurlStack with no URL rewriter and the platform's default SSL socket factory.
        HurlStack stack = new HurlStack(null, (SSLSocketFactory) SSLSocketFactory.getDefault());
        requestQueue = Volley.newRequestQueue(this.context, stack);
    }

    /**
     * 单位 ms
     */
    public static void setTimeoutMs(int ms) {
        // Clamps the value to 5000–60000 ms, with non-positive values falling back to the 10000 ms
        // default: 0 → 10000, 3000 → 5000, 90000 → 60000, and 20000 stays as it is.
        if (ms <= 0) {
            ms = 10000;
        } else if (ms < 5000) {
            ms = 5000;
        } else if (ms > 60000) {
            ms = 60000;
        }
        timeoutMs = ms;
    }

    private void fillCommonParams(RequestCommon common) {
        common.setAppId(OneSDKManager.getInstance().getAppId());
        common.setChannelId(OneSDKManager.getInstance().getChannelId());
        common.setPlatformId(1);
        // Device and app details sent with each legacy request. ndid repeats the deviceId value,
        // and appVersion joins version name and code with a dash, e.g. "2.1-21".
        HashMap device = new HashMap<>(1);
        device.put("deviceId", DeviceUtils.getDeviceUUID(context));
        device.put("deviceModel", DeviceInfo.getModel());
        device.put("deviceType", DeviceInfo.getDeviceModel());
        device.put("deviceSys", DeviceInfo.getOsVersion());
        device.put("appVersion", AppInfoUtil.getVersionName(context) + "-" + AppInfoUtil.getVersionCode(context));
        device.put("packageName", context.getPackageName());
        device.put("sdkVersion", "4.6.7");
        device.put("ndid", DeviceUtils.getDeviceUUID(context));
        device.put("udid", DeviceUtils.getDfgaUdid(context));

        device.put("adm", DeviceInfo.getDeviceId(context));
        device.put("imei", DeviceInfo.getSubscriberId(context));
        device.put("idfa", DeviceUtils.getMiitOAID(context));
        common.setDevice(device);
    }

    /**
     * Stops the queue's dispatch threads.
     */
    public void stop() {
        requestQueue.stop();
    }

    /**
     * 发送 POST 请求
     */
    public <T> void postRequest(String reqUrl, RequestCommon common, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        LogUtil.d("Request", "POST(to=" + timeoutMs + "): " + reqUrl);
        // Changes the caller's common object in place before it is serialized as the body.
        fillCommonParams(common);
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
        // Zero retries with a backoff multiplier of 1, so there is a single attempt lasting up to
        // timeoutMs.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1));
        requestQueue.add(request);
    }

    /**
     * POST to a /newapi endpoint: only the app and channel ids of its own common fields are filled.
     */
    public <T> void postRequest(String reqUrl, NewApiRequestCommon common, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        LogUtil.d("Request", "POST(to=" + timeoutMs + "): " + reqUrl);
        common.setAppId(OneSDKManager.getInstance().getAppId());
        common.setChannelId(OneSDKManager.getInstance().getChannelId());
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
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1));
        requestQueue.add(request);
    }
}
