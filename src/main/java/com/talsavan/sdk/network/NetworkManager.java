/*
 * Sends form-encoded POST requests to a host read from string resources and reports each outcome
 * through NetworkCallback. The test or live host is chosen by the shared HuntManager settings. The
 * singleton builds its OkHttp client on the first doPost. Requests run asynchronously, so the
 * success and response callbacks fire on an OkHttp worker thread, not on the caller's thread.
 * Language, session token and ad attribution headers are read from the same shared settings at
 * call time.
 */
package com.talsavan.sdk.network;

import android.util.Log;

import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.NetworkUtils;
import com.talsavan.sdk.utils.ResourceHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求发送
 **/

public enum NetworkManager {

    INSTANCE;

    private static final String TAG = "NetworkManager";

    private OkHttpClient mClient;

    /**
     * 发送请求
     */
    public void doPost(String params, String controller, NetworkCallback callback) {
        // The client is built on the first call and reused afterwards, so its timeouts and
        // interceptor apply to every later request.
        if (mClient == null) { setUpMyClient(); }

        // With no connection, the failure is reported synchronously on the caller's thread and
        // nothing is sent.
        if (!NetworkUtils.INSTANCE.isNetworkConnected()) {
            callback.onFailed(LanguageBase.networkError.getMyData());
            log("網絡未完成初始化");
            return;
        }

        try {
            // Each literal plus becomes %2B so the form body does not decode it as a space, so
            // a=1+2 is sent as a=1%2B2. Other characters are left as the caller encoded them.
            params = params.replaceAll("\\+", URLEncoder.encode("+","UTF-8"));
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params);
            Request.Builder build = new Request.Builder();
            String url;
            // The test flag selects the hunt_test_host resource, otherwise hunt_host is used. The
            // controller is appended as-is, so it must carry any separator the host lacks.
            if (HuntManager.INSTANCE.getMyHuntVar().isTest()) {
                url = ResourceHelper.getString(HuntManager.INSTANCE.getMyHuntVar().getApplication(), "hunt_test_host") + controller;
            } else {
                url = ResourceHelper.getString(HuntManager.INSTANCE.getMyHuntVar().getApplication(), "hunt_host") + controller;
            }
            build.url(url);
            // Sends the enum constant's name, such as TW, rather than a standard locale tag.
            build.addHeader("ACCEPT-LANGUAGE", HuntManager.INSTANCE.getMyHuntVar().getLanguage().name());
            if (!HuntManager.INSTANCE.getMyHuntVar().getsToken().isEmpty()) { build.addHeader("stoken", HuntManager.INSTANCE.getMyHuntVar().getsToken()); }
            if (!HuntManager.INSTANCE.getMyHuntVar().getAdInfo().isEmpty()) {
                log("AdInfo : " + HuntManager.INSTANCE.getMyHuntVar().getAdInfo());
                build.addHeader("ad-attribution", URLEncoder.encode(HuntManager.INSTANCE.getMyHuntVar().getAdInfo(), "UTF-8"));
            }

            build.post(body);
            Request request = build.build();
            log("request : " + url + "?" + params);

            mClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    log("请求异常 :" + e.getMessage());
                    callback.onFailed(LanguageBase.pleaseNetworkError.getMyData());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked, so an error page also reaches onSuccess as
                    // text, and a present but empty body gives onSuccess an empty string.
                    if (response.body() != null) {
                        String resp = response.body().string();
                        callback.onSuccess(resp);
                    } else {
                        log("返回為空!!!!!");
                        callback.onFailed("返回為空!!!!!");
                    }
                }

            });
        } catch (Exception ex) {
            // Catches failures while building the request, such as a bad URL or a null setting,
            // and reports the exception message on the caller's thread.
            callback.onFailed(ex.getMessage());
        }
    }


    /**
     * 建立網路客戶端, 設定逾時與日誌攔截器
     */
    private void setUpMyClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Response response = chain.proceed(request);

                    MediaType mediaType = null;
                    if (response.body() != null) { mediaType = response.body().contentType(); }

                    String content = "";
                    // A response body can be read only once, so it is read fully here and rebuilt
                    // from content below, which lets doPost read it again.
                    if (response.body() != null) { content = response.body().string(); }

                    if (request.body() instanceof FormBody) {

                        FormBody body = (FormBody) request.body();

                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < body.size(); i++) {
                            sb.append(body.encodedName(i)).append("=").append(body.encodedValue(i)).append(i < body.size() - 1 ? "&" : "");
                        }
                        log("Request Post:" + sb);
                    }

                    // A response that had no body is rebuilt with no body, and doPost then
                    // reports it as an empty return.
                    return response.newBuilder().body(response.body() != null ? ResponseBody.create(mediaType, content) : null).build();
                });

        mClient = builder.build();
    }


    /**
     * 輸出日誌
     */
    private void log(String error) {
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
            Log.e(TAG, error);
        }
    }

}
