/*
 * Posts a channel login (channel token, channel uid and extra params plus channel ids and
 * versions) with the CORE_CHECK spinner. The outcome is turned into calls on an
 * IOneSDKChannelLogin. On code 0 it stores uid and token on the account, reports new users to
 * analytics and passes the extra data on as JSON. On 9009 it hands off to the CancellationManager
 * cancellation check and reports failure once that completes. Other codes fail with the server
 * message, and codes 9000 to 9999 are also toasted. No network fails with -1000, and a Volley
 * error fails with -10 plus the error class name.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestLogin;
import com.brimemex.onesdk.onesdkcore.bean.ResponseLogin;
import com.brimemex.onesdk.onesdkcore.framework.CancellationManager;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest2 extends BaseRequest<ResponseLogin> {
    private IOneSDKChannelLogin loginCallback;
    private BaseLoginParams loginParams;

    public LoginRequest2(Activity activity, BaseLoginParams loginParams, IOneSDKChannelLogin loginCallback) {
        super(activity, DownloadParams.getLoginUrl(), ResponseLogin.class, OneSDKLocalConfig.getInstance().CORE_CHECK);
        this.loginParams = loginParams;
        this.loginCallback = loginCallback;
    }

    /**
     * The flag is read as a Double, so a flag of 1 must arrive as 1.0 to log a new-user login. A
     * missing or differently typed flag throws inside the try, and then nothing is logged.
     */
    private void reportNewUser(ResponseLogin response) {
        try {
            Object extraOne = response.getExtraOne();
            if (extraOne != null && extraOne instanceof Map) {
                if (((Double) ((Map) extraOne).get("oneNewUserFlag")).doubleValue() == 1.0d) {
                    InnerAnalyticsAPI.getInstance().logNewUserLoginSDK();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for every response, success or failure, so the account IP is updated whenever
     * extraOne is a map with a string userIp.
     */
    private void saveUserIp(Object extraOne) {
        try {
            if (extraOne instanceof Map) {
                String userIp = (String) ((Map) extraOne).get("userIp");
                if (userIp != null) {
                    OneSDKManager.getInstance().getAccount().setIP(userIp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(final VolleyError error) {
        // The toast and the callback are posted together to the UI thread. The callback gets -10
        // and the canonical class name of the Volley error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeToastOneSDK(activity, OneSDKLocalConfig.getInstance().CORE_LOGIN);
                loginCallback.onOneSDKChannelLoginFailed(-10,
                        error.getClass().getCanonicalName());
            }
        });
    }

    @Override
    protected void onSuccess(ResponseLogin response) {
        int responseCode = response.getCode();
        final String msg = response.getMsg();
        saveUserIp(response.getExtraOne());
        if (responseCode == 0) {
            reportNewUser(response);

            // uid and token are stored before the callback runs, so the listener already sees the
            // logged-in account.
            OneSDKManager.getInstance().getAccount().setUserId(response.getUid());
            OneSDKManager.getInstance().getAccount().setToken(response.getToken());

            // The callback gets the extra data serialized to JSON by Gson, or null when the
            // response has none.
            String extraOne = null;
            if (response.getExtraOne() != null) {
                extraOne = new Gson().toJson(response.getExtraOne());
            }
            loginCallback.onOneSDKChannelLoginSucceed(extraOne);
        } else {
            // When the activity is finishing, the toast and the cancellation flow are skipped.
            // Even 9009 then goes straight to the failure call at the end.
            if (!activity.isFinishing()) {
                // 9009: the account has a pending cancellation
                if (responseCode == 9009) {
                    // The token stays null when extraOne is not a map, and it is passed on anyway.
                    // Failure is reported only once CancellationManager completes. If starting
                    // that flow throws, failure is reported at once instead. The return keeps the
                    // final failure call from running a second time.
                    String oneTempToken = null;
                    try {
                        if (response.getExtraOne() != null && response.getExtraOne() instanceof Map) {
                            oneTempToken = (String) ((Map) response.getExtraOne()).get("oneTempToken");
                        }
                        CancellationManager.getInstance().checkCancellation(activity, response.getUid(), oneTempToken, msg, new CancellationManager.CancelCallback() {
                            @Override
                            public void onComplete() {
                                loginCallback.onOneSDKChannelLoginFailed(9009, msg);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginCallback.onOneSDKChannelLoginFailed(9009, msg);
                    }
                    return;
                }
                // For example, 9500 with a message is toasted, while 10000, 8999 or an empty
                // message is not. All of these still reach the failure callback below.
                if (responseCode < 10000 && responseCode >= 9000 && !TextUtils.isEmpty(msg)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeToast(activity, msg, false);
                        }
                    });
                }
            }
            loginCallback.onOneSDKChannelLoginFailed(responseCode, msg);
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        // -1000 keeps the no-network case distinct from the -10 used for Volley errors and from
        // server codes.
        loginCallback.onOneSDKChannelLoginFailed(-1000, msg);
    }

    @Override
    public RequestCommon buildRequest() {
        RequestLogin request = new RequestLogin();
        request.setChannelToken(loginParams.getChannelToken());
        request.setChannelUid(loginParams.getChannelUid());
        // A non-null map from getExtraParams is modified in place, and the three keys below
        // overwrite any same-named entries. A null map is replaced by a new one.
        HashMap<String, String> extraParams = loginParams.getExtraParams();
        if (extraParams == null) {
            extraParams = new HashMap<>(2);
        }

        extraParams.put("mainChannelId", String.valueOf(OneSDKManager.getInstance().getMainChannelId()));
        extraParams.put("subchannelId", String.valueOf(OneSDKManager.getInstance().getNetworkType()));
        extraParams.put("channelVersion", String.valueOf(OneSDKManager.getInstance().getChannelVersion()));

        request.setExtraJson(extraParams);
        request.setVersion(OneSDKManager.getInstance().getLoginSchemeVersion());
        return request;
    }
}
