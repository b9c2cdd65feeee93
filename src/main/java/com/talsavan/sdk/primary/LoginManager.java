/*
 * Routes SDK login by a saved login-state code and runs the account-and-password login. startLogin
 * picks a path from the code. huntUser shows a loading dialog and calls ApiManager.huntLogin; on
 * success it decrypts the reply, fills the user fields in HuntManager's state, calls
 * loginCallback, saves state 3 and the credentials, and closes any waiting views. loginCallback
 * then reports the user to the SDK listener and starts follow-up requests.
 */
package com.talsavan.sdk.primary;

import android.util.Log;

import com.google.gson.Gson;
import com.talsavan.channel.ChannelManager;
import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.api.response.PublicResponse;
import com.talsavan.sdk.api.response.login.LoginResponse;
import com.talsavan.sdk.network.NetworkCallback;
import com.talsavan.sdk.utils.HuntApiEAD;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public enum LoginManager {

    INSTANCE;

    /**
     * Static and cleared after the first successful huntUser that finds it set, so a listener
     * given to setListener is dismissed at most once.
     */
    private static IViewOperationListener listener;

    /**
     * Maps the code to a path: 1 opens the login dialog, 0 and 2 start a guest login, 3 retries
     * the saved account, 4 starts a channel login, and 5 calls the channel manager's
     * facebookLogin; any other value does nothing. After a successful huntUser saves 3,
     * startLogin(3) goes straight to huntLogin.
     */
    public void startLogin(int loginState) {
        //检查登录状态
        log("loginState = " + loginState);
        switch (loginState) {
            case 1:
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
                break;
            case 0:
            case 2:
                ApiManager.INSTANCE.guestLogin();
                break;
            case 3:
                huntLogin();
                break;
            case 4:
                ChannelManager.INSTANCE.ChannelLogin();
                break;
            case 5:
                ChannelManager.INSTANCE.facebookLogin();
                break;
        }
    }

    private void huntLogin() {
        // "0" is the default for an unsaved account or password, so either being "0" falls back to
        // the login dialog; otherwise it logs in with quick_login 0 and no listener.
        if (!"0".equals(HuntManager.INSTANCE.getMyHuntVar().getHuntAccounts())
                && !"0".equals(HuntManager.INSTANCE.getMyHuntVar().getHuntPassword())
        ) {
            huntUser(HuntManager.INSTANCE.getMyHuntVar().getHuntAccounts(),
                    HuntManager.INSTANCE.getMyHuntVar().getHuntPassword(), 0, null);
        } else {
            HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
        }
    }

    public void huntUser(final String account, final String password, final int quick_login, IViewOperationListener mListener) {
        // The loading dialog opens before the switch, and only quick_login 0 (normal) or 1 (quick)
        // sends a request.
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        switch (quick_login) {
            default:
                break;
            case 0://登录
            case 1://快速登录
                ApiManager.INSTANCE.huntLogin(account, password, quick_login, new NetworkCallback() {
                    @Override
                    public void onSuccess(String params) {
                        HuntManager.INSTANCE.closeDialog();
                        Gson gson = new Gson();
                        PublicResponse publicResponse = gson.fromJson(params, PublicResponse.class);
                        log("huntUser code:" + publicResponse.getCode());
                        log("huntUser msg:" + publicResponse.getMsg());
                        // Code 0 means success; the payload is then decrypted from the reply's
                        // data using its d and ts values and parsed as a LoginResponse.
                        if (publicResponse.getCode() == 0) {
                            String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                            LoginResponse loginResponse = gson.fromJson(results, LoginResponse.class);
                            // The user fields are set before loginCallback because that method
                            // reads cpUserId and userId back from the state.
                            HuntManager.INSTANCE.getMyHuntVar().setMode(1);
                            HuntManager.INSTANCE.getMyHuntVar().setUserName(loginResponse.getUser_name());
                            HuntManager.INSTANCE.getMyHuntVar().setUserId(loginResponse.getUser_id());
                            HuntManager.INSTANCE.getMyHuntVar().setTimestamp(loginResponse.getTimestamp());
                            HuntManager.INSTANCE.getMyHuntVar().setSign(loginResponse.getSign());
                            HuntManager.INSTANCE.getMyHuntVar().setUuid(loginResponse.getUuid());
                            HuntManager.INSTANCE.getMyHuntVar().setsToken(loginResponse.getStoken());
                            HuntManager.INSTANCE.getMyHuntVar().setCpUserId(loginResponse.getCp_user_id());
                            LoginManager.this.loginCallback(loginResponse.getIs_register(), loginResponse.getNext_login(), loginResponse.getRefund_ban());
                            // Saving 3 makes the next startLogin retry these credentials through
                            // huntLogin.
                            LocalPreferences.INSTANCE.modifyLoginStatus(3);
                            LocalPreferences.INSTANCE.modifyHunt(account, password);
                            if (mListener != null) {
                                mListener.dismiss(new ViewOperation(ViewCode.Finish));
                            }
                            if (listener != null) {
                                listener.dismiss(new ViewOperation(ViewCode.Finish));
                                listener = null;
                            }
                        } else {
                            // On a rejected login the account is kept but the password is blanked;
                            // only a normal login (0) reopens the dialog, so a quick login shows
                            // just the toast.
                            LocalPreferences.INSTANCE.modifyHunt(account, "");
                            HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                            if (quick_login == 0) {
                                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorInfo) {
                        // A transport failure reopens the login dialog for both 0 and 1, and
                        // reports code 7 with the error text to the SDK listener.
                        HuntManager.INSTANCE.closeDialog();
                        HuntManager.INSTANCE.huntToast(errorInfo);
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
                        HuntManager.INSTANCE.huntSdkListener(7, errorInfo);
                    }
                });
                break;
        }
    }


    /**
     * Reports code 2 with the user id, then picks follow-ups. For example, refundBan 1, kNextLogin
     * 0 and newReg 1 fetch refunds, skip nextLogin and send the registration event; refundBan 0
     * would call newsList(1) instead of fetching refunds.
     */
    public void loginCallback(int newReg, int kNextLogin, int refundBan) {
        if (HuntManager.INSTANCE.getMyHuntVar().getCpUserId() != null) {
            HuntManager.INSTANCE.huntSdkListener(2, HuntManager.INSTANCE.getMyHuntVar().getCpUserId());
        } else {
            HuntManager.INSTANCE.huntSdkListener(2, HuntManager.INSTANCE.getMyHuntVar().getUserId());
        }
        HuntManager.INSTANCE.getMyHuntVar().setRefundBan(refundBan);
        if (refundBan != 0) {
            ApiManager.INSTANCE.getRefunds();
        } else {
            ApiManager.INSTANCE.newsList(1);
        }
        if (kNextLogin == 1) {
            ChannelManager.INSTANCE.nextLogin(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        }
        if (newReg == 1) {
            ChannelManager.INSTANCE.registrationEvent(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        }

    }

    private void log(String msg) {
        // Writes every message at error level under the tag LoginManager.
        Log.e("LoginManager", msg);
    }

    public void setListener(IViewOperationListener mListener) {
        listener = mListener;
    }
}
