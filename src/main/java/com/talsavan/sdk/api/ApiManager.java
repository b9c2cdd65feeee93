/*
 * Sends the SDK's server requests. Public methods fill a request object or take one from the
 * caller; encryptP serialises it with Gson and encrypts it into a p=...&ts=... string;
 * NetworkManager posts it to a path for activation, tracking, init, login, binding, verification
 * codes, profile data, orders, purchase verification or role reports. Most callbacks parse the
 * reply into PublicResponse, branch on whether its code is 0, and otherwise decrypt the data
 * payload with HuntApiEAD before parsing the concrete response. Login flows write user id, sign,
 * token and mode into the HuntVariable from HuntManager.getMyHuntVar(); later calls read the user
 * id, role params and bill params back from it. Results reach the user or host through HuntManager
 * dialogs, toasts and huntSdkListener, through LocalPreferences writes, or through an
 * IDataCallback or listener the caller passes in.
 */
package com.talsavan.sdk.api;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.util.Log;

import com.google.gson.Gson;
import com.talsavan.channel.ChannelManager;
import com.talsavan.sdk.api.request.BillBackRequestG;
import com.talsavan.sdk.api.request.BillBackRequestH;
import com.talsavan.sdk.api.request.BindEmailRequest;
import com.talsavan.sdk.api.request.BindInviteRequest;
import com.talsavan.sdk.api.request.BindPhoneRequest;
import com.talsavan.sdk.api.request.BindRequest;
import com.talsavan.sdk.api.request.ChangeEmailRequest;
import com.talsavan.sdk.api.request.ChangePhoneRequest;
import com.talsavan.sdk.api.request.CheckEmailRequest;
import com.talsavan.sdk.api.request.CheckPhoneRequest;
import com.talsavan.sdk.api.request.ForgetPassRequest;
import com.talsavan.sdk.api.request.GetInfoRequest;
import com.talsavan.sdk.api.request.InitRequest;
import com.talsavan.sdk.api.request.LogAppraiseRequest;
import com.talsavan.sdk.api.request.LogDotRequest;
import com.talsavan.sdk.api.request.LoginRequest;
import com.talsavan.sdk.api.request.MakeOrderRequest;
import com.talsavan.sdk.api.request.ModifyPassRequest;
import com.talsavan.sdk.api.request.NewsListRequest;
import com.talsavan.sdk.api.request.PublicRequest;
import com.talsavan.sdk.api.request.RefundsRequest;
import com.talsavan.sdk.api.request.RoleInfoRequest;
import com.talsavan.sdk.api.request.SendEmailRequest;
import com.talsavan.sdk.api.request.SmsPhoneRequest;
import com.talsavan.sdk.api.request.UpInfoRequest;
import com.talsavan.sdk.api.request.UserMenuRequest;
import com.talsavan.sdk.api.response.OrderResponse;
import com.talsavan.sdk.api.response.PublicResponse;
import com.talsavan.sdk.api.response.init.InitResponse;
import com.talsavan.sdk.api.response.login.LoginResponse;
import com.talsavan.sdk.api.response.login.NewsListResponse;
import com.talsavan.sdk.api.response.login.RefundListResponse;
import com.talsavan.sdk.api.response.user.CheckPhoneResponse;
import com.talsavan.sdk.api.response.user.GetInfoResponse;
import com.talsavan.sdk.api.response.user.RoleLevelResponse;
import com.talsavan.sdk.api.response.user.UserMenuResponse;
import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.model.params.BillParams;
import com.talsavan.sdk.model.params.CallbackBillParams;
import com.talsavan.sdk.model.params.OrderParams;
import com.talsavan.sdk.model.params.RoleParams;
import com.talsavan.sdk.network.NetworkCallback;
import com.talsavan.sdk.network.NetworkManager;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.HuntVariable;
import com.talsavan.sdk.primary.LocalPreferences;
import com.talsavan.sdk.primary.LoginManager;
import com.talsavan.sdk.utils.HuntApiEAD;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

/**
 * 网络模块的统一处理类
 */
public enum ApiManager {
    /**
     * The single enum constant makes ApiManager one shared instance for the process. It declares
     * no fields, so the state these calls read and write sits in HuntManager's HuntVariable and in
     * LocalPreferences.
     */
    INSTANCE;

    /**
     * 激活用户
     */
    public void active() {
        // Nothing is set on this PublicRequest, so the activation body carries only what
        // PublicRequest fills in on its own. encryptP wraps it with the current UTC second as ts.
        PublicRequest request = new PublicRequest();
        NetworkManager.INSTANCE.doPost(encryptP(request), "/log/active", new NetworkCallback() {
            // Success depends only on the transport. The active flag is stored as 1 even when the
            // parsed code is non-zero, because the code and message are only logged.
            @Override
            public void onSuccess(String jsonObject) {
                log("jsonObject = " + jsonObject);
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("active code:" + publicResponse.getCode());
                log("active msg:" + publicResponse.getMsg());
                LocalPreferences.INSTANCE.modifyLogDot(LogDotEnum.active,1);
            }

            // A transport failure is only logged. The active flag is not written, so it keeps
            // whatever value LocalPreferences held before.
            @Override
            public void onFailed(String errorMsg) {
                log("active 请求出错:" + errorMsg);
            }
        });
    }

    /**
     * 统计打点用户
     * @param logDotEnum 打点枚举
     */
    public void logDot(LogDotEnum logDotEnum,String v) {
        // Sends one tracking point. The enum's toString() becomes the type: the constant name,
        // unless LogDotEnum overrides it. v is passed unchanged as the value, and the user id is
        // whatever HuntVariable holds at call time.
        LogDotRequest request = new LogDotRequest();
        request.setType(logDotEnum.toString());
        request.setValue(v);
        request.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());

        NetworkManager.INSTANCE.doPost(encryptP(request), "/log/dot", new NetworkCallback() {
            // As in active(), the parsed code gates nothing. A reply that parses as a
            // PublicResponse counts as delivered, and the flag for this point is written.
            @Override
            public void onSuccess(String jsonObject) {
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("active code:" + publicResponse.getCode());
                log("active msg:" + publicResponse.getMsg());
                // click_into1 and click_into2 are folded onto the shared click_into key, so a
                // successful send of either marks the same preference. Any other constant is
                // recorded under itself.
                if (logDotEnum==LogDotEnum.click_into1||logDotEnum==LogDotEnum.click_into2){
                    LocalPreferences.INSTANCE.modifyLogDot(LogDotEnum.click_into,1);
                }else {
                    LocalPreferences.INSTANCE.modifyLogDot(logDotEnum, 1);
                }
            }

            // The failure path also records the flag, but always under the enum that was passed.
            // So click_into1 or click_into2 land under their own keys here, not under click_into.
            @Override
            public void onFailed(String errorMsg) {
                log("logDot 请求出错:" + errorMsg);
                LocalPreferences.INSTANCE.modifyLogDot(logDotEnum, 1);
            }
        });
    }

    /**
     * 用户评价日志
     * @param type 用户评价
     * @param feedback 用户的反馈
     */
    public void logAppraise(int type,String feedback) {
        // The four role and server fields are read through getRoleParams() with no null check, so
        // a RoleParams must already be stored in HuntVariable before this is called. type and
        // feedback are sent unchanged.
        LogAppraiseRequest request = new LogAppraiseRequest();
        request.setRole_id(HuntManager.INSTANCE.getMyHuntVar().getRoleParams().getRole_id());
        request.setRole_name(HuntManager.INSTANCE.getMyHuntVar().getRoleParams().getRole_name());
        request.setServer_id(HuntManager.INSTANCE.getMyHuntVar().getRoleParams().getServer_id());
        request.setServer_name(HuntManager.INSTANCE.getMyHuntVar().getRoleParams().getServer_name());
        request.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        request.setType(type);
        request.setFeedback(feedback);
        NetworkManager.INSTANCE.doPost(encryptP(request), "/log/appraise", new NetworkCallback() {
            // In both outcomes the reply is logged and then dropped: no code check, no stored
            // state and no UI.
            @Override
            public void onSuccess(String jsonObject) {
                log("logAppraise 请求成功:" + jsonObject);
            }

            @Override
            public void onFailed(String errorMsg) {
                log("logAppraise 请求出错:" + errorMsg);
            }
        });
    }

    /**
     * 初始化SDK的接口
     */
    public void initSdk() {
        // Only the version code from HuntVariable is set on this request. Everything else the
        // server learns comes from PublicRequest itself and from the ts added by encryptP.
        InitRequest initRequest = new InitRequest();
        initRequest.setVersion_code(HuntManager.INSTANCE.getMyHuntVar().getVersionCode());
        NetworkManager.INSTANCE.doPost(encryptP(initRequest), "/init/index", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                log("initSdk jsonObject:" + jsonObject);
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("initSdk code:" + publicResponse.getCode());
                log("initSdk msg:" + publicResponse.getMsg());
                // A non-zero code shows a toast and ends the callback before huntSdkListener runs.
                // In that case the host receives neither the 1 nor the 7 notification.
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }

                // The data object's d field is decrypted, with its ts field passed alongside to
                // huntDecrypt. The same pair and call recur in every decrypting callback in this
                // class.
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("initSdk results:" + results);
                // getCfg() is dereferenced for each setting, so the decrypted payload has to carry
                // a cfg object. The six values are copied into HuntVariable before the host is
                // told of success, so they are already set when that notice arrives.
                InitResponse initResponse = gson.fromJson(results, InitResponse.class);
                HuntVariable myHuntVar = HuntManager.INSTANCE.getMyHuntVar();
                myHuntVar.setWebSite(initResponse.getCfg().getWeb_site());
                myHuntVar.setWorkOrder(initResponse.getCfg().getWork_order());
                myHuntVar.setIsQuickLogin(initResponse.getCfg().getQuick_login());
                myHuntVar.setContactUs(initResponse.getCfg().getContact_us());
                myHuntVar.setUserAgreement(initResponse.getCfg().getUser_agreement());
                myHuntVar.setPrivacyPolicy(initResponse.getCfg().getPrivacy_policy());
                //回调给接入方初始化成功
                HuntManager.INSTANCE.huntSdkListener(1,"");
                //初始化成功后调取公告
                if (initResponse.getNotice()!=null){
                    // The notice reaches the announcement dialog as the text from its toString(),
                    // not as an object. A null notice skips the dialog and leaves only the success
                    // notice already sent.
                    HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Announcement,initResponse.getNotice().toString()));
                }
            }

            // On transport failure the config copy is skipped, so HuntVariable's website,
            // agreement and other links keep their previous values.
            @Override
            public void onFailed(String errorMsg) {
                log("initSdk 请求出错:" +errorMsg);
                //回调给接入方初始化失败
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
            }
        });
    }

    /**
     * 游客登录
     */
    public void guestLogin() {
        //请求登录的时候打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // Mode 9 is sent to the shared /user/oauth path with no token. The same value is written
        // back to HuntVariable below, so the stored mode matches the request that produced the
        // session.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMode(9);
        NetworkManager.INSTANCE.doPost(encryptP(loginRequest), "/user/oauth", new NetworkCallback() {
            // The loading dialog opened above is closed before parsing, so it goes away on both
            // the toast branch and the success branch.
            @Override
            public void onSuccess(String jsonObject) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("guestLogin code:" + publicResponse.getCode());
                log("guestLogin msg:" + publicResponse.getMsg());
                // On a non-zero code the server message is toasted and nothing is stored.
                // HuntVariable keeps its previous login fields, and LoginManager receives no login
                // callback.
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("guestLogin results:" + results);
                // Seven fields are copied from the decrypted LoginResponse into HuntVariable: user
                // name, id, timestamp, sign, uuid, stoken and cp user id. Later requests in this
                // class read user_id from there.
                LoginResponse loginResponse = gson.fromJson(results, LoginResponse.class);
                //保存登录的所有信息
                HuntVariable myHuntVar = HuntManager.INSTANCE.getMyHuntVar();
                myHuntVar.setMode(9);
                myHuntVar.setUserName(loginResponse.getUser_name());
                myHuntVar.setUserId(loginResponse.getUser_id());
                myHuntVar.setTimestamp(loginResponse.getTimestamp());
                myHuntVar.setSign(loginResponse.getSign());
                myHuntVar.setUuid(loginResponse.getUuid());
                myHuntVar.setsToken(loginResponse.getStoken());
                myHuntVar.setCpUserId(loginResponse.getCp_user_id());
                //未绑定的游客账号注册超过24小时且距上次提醒超过24小时时提示绑定
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // getTimeInMillis() is an epoch instant, so the UTC zone does not change it;
                // dividing by 1000 gives seconds, comparable with reg_time and the stored reminder
                // time. Example: now = 1,000,000 gives a threshold of 913,600. A reg_time of
                // 900,000 passes, but a last reminder at 950,000 fails, so no dialog appears.
                long currentTime = calendar.getTimeInMillis() / 1000;
                long timeTwentyFourHours = currentTime - 86400;
                // All three conditions must hold: an empty user name, registration at least 86,400
                // seconds ago, and a last reminder at least that old. Storing currentTime after
                // the dialog shows pushes the next possible reminder a full 86,400 seconds later.
                if (loginResponse.getUser_name().isEmpty()&&timeTwentyFourHours>=loginResponse.getReg_time()&&timeTwentyFourHours>= LocalPreferences.INSTANCE.obtainGuestLoginTime()){
                    HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.AccRemind));
                    LocalPreferences.INSTANCE.modifyGuestLoginTime(currentTime);
                }
                // LoginManager is called before the login status is written as 2. Any read of that
                // status inside loginCallback therefore sees the value from before this login.
                LoginManager.INSTANCE.loginCallback(loginResponse.getIs_register(),loginResponse.getNext_login(),loginResponse.getRefund_ban());
                LocalPreferences.INSTANCE.modifyLoginStatus(2);
            }

            // A transport failure reports 7 to the host and then reopens the login dialog, so the
            // user returns to the login screen once the loading dialog closes.
            @Override
            public void onFailed(String errorMsg) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("guestLogin 请求出错:" +errorMsg);
                //回调给接入方登录失败
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
                //打开登录的界面
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
            }
        });
    }

    /**
     * Sends the email, code and both password fields unchanged; nothing here compares password
     * with confirmPass. The outcome goes only to callback, after the loading dialog closes:
     * onSuccess with an empty string when the code is 0, otherwise onFailed with the server
     * message or the transport error.
     */
    public void forgetPass(String huntEmail,String verificationCode,String password,String confirmPass,IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        ForgetPassRequest forgetPassRequest = new ForgetPassRequest();
        forgetPassRequest.setEmail(huntEmail);
        forgetPassRequest.setCode(verificationCode);
        forgetPassRequest.setNew_pwd(password);
        forgetPassRequest.setConfirm_pwd(confirmPass);
        NetworkManager.INSTANCE.doPost(encryptP(forgetPassRequest), "/user/forgot_pwd", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("guestLogin code:" + publicResponse.getCode());
                log("guestLogin msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    callback.onFailed(publicResponse.getMsg());
                    return;
                }
                callback.onSuccess("");
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    /**
     * Hunt登录
     * @param userName 用户名
     * @param password 用户密码
     */
    public void huntLogin(String userName, String password, int isRegister,NetworkCallback networkCallback) {
        // Unlike the other login methods, this one opens no loading dialog and posts to
        // /user/login, not /user/oauth. The raw reply goes to the caller's NetworkCallback, and
        // nothing here parses or stores it. Mode 1 and isRegister are sent as given.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMode(1);
        loginRequest.setUser_name(userName);
        loginRequest.setPassword(password);
        loginRequest.setIs_register(isRegister);
        NetworkManager.INSTANCE.doPost(encryptP(loginRequest), "/user/login", networkCallback);
    }

    /**
     * Google登录
     * @param token google登录后获取到的token
     */
    public void googleLogin(String token) {
        //请求登录的时候打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // Mode 3 and the token are sent to /user/oauth. The success path stores the same fields as
        // guestLogin but skips the bind reminder and records login status 4.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMode(3);
        loginRequest.setThird_token(token);
        NetworkManager.INSTANCE.doPost(encryptP(loginRequest), "/user/oauth", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("googleLogin code:" + publicResponse.getCode());
                log("googleLogin msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("googleLogin results:" + results);
                LoginResponse loginResponse = gson.fromJson(results, LoginResponse.class);
                //保存登录的所有信息
                HuntManager.INSTANCE.getMyHuntVar().setMode(3);
                HuntManager.INSTANCE.getMyHuntVar().setUserName(loginResponse.getUser_name());
                HuntManager.INSTANCE.getMyHuntVar().setUserId(loginResponse.getUser_id());
                HuntManager.INSTANCE.getMyHuntVar().setTimestamp(loginResponse.getTimestamp());
                HuntManager.INSTANCE.getMyHuntVar().setSign(loginResponse.getSign());
                HuntManager.INSTANCE.getMyHuntVar().setUuid(loginResponse.getUuid());
                HuntManager.INSTANCE.getMyHuntVar().setsToken(loginResponse.getStoken());
                HuntManager.INSTANCE.getMyHuntVar().setCpUserId(loginResponse.getCp_user_id());
                LoginManager.INSTANCE.loginCallback(loginResponse.getIs_register(),loginResponse.getNext_login(),loginResponse.getRefund_ban());
                // Status 4 is written after loginCallback. The auto-select flag is stored as true
                // before autoSelect() is called.
                LocalPreferences.INSTANCE.modifyLoginStatus(4);
                //登录完后默认开关开启
                LocalPreferences.INSTANCE.modifyAutoSelect(true);
                HuntManager.INSTANCE.autoSelect();
            }

            @Override
            public void onFailed(String errorMsg) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("googleLogin 请求出错:" +errorMsg);
                //回调给接入方登录失败
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
                //打开登录的界面
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
            }
        });
    }

    /**
     * 华为登录
     * @param token 华为登录后获取到的token
     */
    public void huaweiLogin(String token) {
        //请求登录的时候打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // Same flow as googleLogin, with mode 11 sent and stored and login status 4, but no
        // auto-select step.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMode(11);
        loginRequest.setThird_token(token);
        NetworkManager.INSTANCE.doPost(encryptP(loginRequest), "/user/oauth", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("huaweiLogin code:" + publicResponse.getCode());
                log("huaweiLogin msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("huaweiLogin results:" + results);
                LoginResponse loginResponse = gson.fromJson(results, LoginResponse.class);
                //保存登录的所有信息
                HuntManager.INSTANCE.getMyHuntVar().setMode(11);
                HuntManager.INSTANCE.getMyHuntVar().setUserName(loginResponse.getUser_name());
                HuntManager.INSTANCE.getMyHuntVar().setUserId(loginResponse.getUser_id());
                HuntManager.INSTANCE.getMyHuntVar().setTimestamp(loginResponse.getTimestamp());
                HuntManager.INSTANCE.getMyHuntVar().setSign(loginResponse.getSign());
                HuntManager.INSTANCE.getMyHuntVar().setUuid(loginResponse.getUuid());
                HuntManager.INSTANCE.getMyHuntVar().setsToken(loginResponse.getStoken());
                HuntManager.INSTANCE.getMyHuntVar().setCpUserId(loginResponse.getCp_user_id());
                LoginManager.INSTANCE.loginCallback(loginResponse.getIs_register(),loginResponse.getNext_login(),loginResponse.getRefund_ban());
                LocalPreferences.INSTANCE.modifyLoginStatus(4);
            }

            @Override
            public void onFailed(String errorMsg) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("huaweiLogin 请求出错:" +errorMsg);
                //回调给接入方登录失败
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
                //打开登录的界面
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
            }
        });
    }

    /**
     * Facebook登录
     * @param token facebook登录后获取到的token
     */
    public void facebookLogin(String token) {
        //请求登录的时候打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        // Same flow, with mode 4 sent and stored. This path records login status 5, the only login
        // in this class that uses that value.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setMode(4);
        loginRequest.setThird_token(token);
        NetworkManager.INSTANCE.doPost(encryptP(loginRequest), "/user/oauth", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("facebookLogin code:" + publicResponse.getCode());
                log("facebookLogin msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("facebookLogin results:" + results);
                LoginResponse loginResponse = gson.fromJson(results, LoginResponse.class);
                //保存登录的所有信息
                HuntManager.INSTANCE.getMyHuntVar().setMode(4);
                HuntManager.INSTANCE.getMyHuntVar().setUserName(loginResponse.getUser_name());
                HuntManager.INSTANCE.getMyHuntVar().setUserId(loginResponse.getUser_id());
                HuntManager.INSTANCE.getMyHuntVar().setTimestamp(loginResponse.getTimestamp());
                HuntManager.INSTANCE.getMyHuntVar().setSign(loginResponse.getSign());
                HuntManager.INSTANCE.getMyHuntVar().setUuid(loginResponse.getUuid());
                HuntManager.INSTANCE.getMyHuntVar().setsToken(loginResponse.getStoken());
                HuntManager.INSTANCE.getMyHuntVar().setCpUserId(loginResponse.getCp_user_id());
                LoginManager.INSTANCE.loginCallback(loginResponse.getIs_register(),loginResponse.getNext_login(),loginResponse.getRefund_ban());
                LocalPreferences.INSTANCE.modifyLoginStatus(5);
            }

            @Override
            public void onFailed(String errorMsg) {
                //登录请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("facebookLogin 请求出错:" +errorMsg);
                //回调给接入方登录失败
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
                //打开登录的界面
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
            }
        });
    }

    /**
     * 获取我的退款信息
     */
    public void getRefunds() {

        // Requests the current user's refund list. No loading dialog is opened here, but both
        // callbacks still call closeDialog.
        RefundsRequest refundsRequest = new RefundsRequest();
        refundsRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(refundsRequest), "/order/get_refunds", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("getRefunds onSuccess: " +jsonObject);
                // A body that is exactly ok is checked before any JSON parsing. It counts as
                // nothing to show and moves straight on to page 1 of the news list; a transport
                // failure takes the same route.
                if ("ok".equals(jsonObject)){
                    newsList(1);
                }else{
                    Gson gson = new Gson();
                    PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                    log("getRefunds code:" + publicResponse.getCode());
                    log("getRefunds msg:" + publicResponse.getMsg());
                    if (publicResponse.getCode()!=0){
                        HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                        // upRefundsView receives the string 1 for each empty outcome: a non-zero
                        // code, missing data, a null parse or an empty list. Only a non-empty list
                        // passes the decrypted JSON itself.
                        HuntManager.INSTANCE.upRefundsView("1");
                        return;
                    }
                    if (publicResponse.getData() == null){
                        HuntManager.INSTANCE.upRefundsView("1");
                        return;
                    }
                    String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                    log("getRefunds results:" + results);
                    RefundListResponse refundListResponse = gson.fromJson(results, RefundListResponse.class);
                    // Gson returns null when the decrypted text is empty, and this check catches
                    // that. The list is then dereferenced directly.
                    if (refundListResponse!=null){
                        if (!refundListResponse.getList().isEmpty()){
                            HuntManager.INSTANCE.upRefundsView(results);
                        }else {
                            HuntManager.INSTANCE.upRefundsView("1");
                        }
                    }else {
                        HuntManager.INSTANCE.upRefundsView("1");
                    }
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("getRefunds onFailed: " +errorMsg);
                newsList(1);
            }
        });
    }

    /**
     * 获取新闻资讯
     */
    public void newsList(int page) {
        // The page number is sent unchanged; getRefunds always asks for page 1.
        NewsListRequest newsListRequest = new NewsListRequest();
        newsListRequest.setPage(page);
        NetworkManager.INSTANCE.doPost(encryptP(newsListRequest), "/article/news_list", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("newsList code:" + publicResponse.getCode());
                log("newsList msg:" + publicResponse.getMsg());
                // A non-zero code shows a toast and no news. A transport failure instead reports 7
                // to the host.
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("newsList results:" + results);
                NewsListResponse newsListResponse = gson.fromJson(results, NewsListResponse.class);
                // The news dialog opens only for a non-empty list and receives the response's
                // toString() text. An empty list or a null parse shows nothing.
                if (newsListResponse!=null){
                    if (!newsListResponse.getList().isEmpty()){
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.NewInformation,newsListResponse.toString()));
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("newsList errorMsg: " +errorMsg);
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
            }
        });

    }

    /**
     * 获取用户中心菜单
     * @param info 为1时显示loading界面
     */
    public void getUserMenu(int info) {
        // Only info equal to 1 opens the loading dialog; bindHunt passes 2 to refresh the menu
        // without one. Both callbacks close the dialog whatever info was.
        if (info == 1){
            //请求时打开loading界面
            HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        }
        UserMenuRequest userMenuRequest = new UserMenuRequest();
        userMenuRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(userMenuRequest), "/util/ucenter_menu", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                log("getUserMenu:" +jsonObject);
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("getUserMenu code:" + publicResponse.getCode());
                log("getUserMenu msg:" + publicResponse.getMsg());
                // A non-zero code shows a toast, and the menu already stored in HuntVariable stays
                // as it was.
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("getUserMenu results:" + results);
                UserMenuResponse userMenuResponse = gson.fromJson(results, UserMenuResponse.class);
                // The new menu is stored in HuntVariable before udUserMenu() is called.
                HuntManager.INSTANCE.getMyHuntVar().setUserMenuResponse(userMenuResponse);
                HuntManager.INSTANCE.udUserMenu();
            }

            // A transport failure reports 7 to the host and leaves the stored menu unchanged.
            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                log("getUserMenu errorMsg: " +errorMsg);
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
            }
        });
    }

    /**
     * 发送邮箱验证码
     * @param email 邮箱的号码
     * @param type 发送类型
     * @param callback 服务器的回调
     */
    public void sendEmail(String email, String type, IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        // type is sent as send_type with no checks, along with the email and the current user id.
        // The server message goes to onSuccess for code 0 and to onFailed otherwise; a transport
        // error goes to onFailed as raw text.
        SendEmailRequest sendEmailRequest = new SendEmailRequest();
        sendEmailRequest.setSend_type(type);
        sendEmailRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        sendEmailRequest.setEmail(email);
        NetworkManager.INSTANCE.doPost(encryptP(sendEmailRequest), "/email/send", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                if (publicResponse.getCode() == 0){
                    callback.onSuccess(publicResponse.getMsg());
                }else {
                    callback.onFailed(publicResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    /**
     * 绑定邮箱：用户输入邮箱收到的验证码验证
     * @param email 邮箱的号码
     * @param code 验证码
     */
    public void bindEmail(String email, String code,IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // Email and code are posted with the user id to /user/bind_mail. The callback gets the
        // same mapping as in sendEmail, with the server message on both branches.
        BindEmailRequest bindEmailRequest = new BindEmailRequest();
        bindEmailRequest.setEmail(email);
        bindEmailRequest.setCode(code);
        bindEmailRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(bindEmailRequest), "/user/bind_mail", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                if (publicResponse.getCode() == 0){
                    callback.onSuccess(publicResponse.getMsg());
                }else {
                    callback.onFailed(publicResponse.getMsg());
                }
            }
            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    //修改邮箱1 验证邮箱 引导用户输入邮箱的验证码
    public void checkEmail(String verificationCode,IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // Unlike the bind calls, the success path does not parse the reply. onSuccess receives the
        // raw response body, so a non-zero code also arrives there, and the caller has to read
        // code and data itself.
        CheckEmailRequest checkEmailRequest = new CheckEmailRequest();
        checkEmailRequest.setCode(verificationCode);
        checkEmailRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(checkEmailRequest), "/user/check_mail", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onSuccess(jsonObject);
            }
            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    //修改邮箱2 提交新邮箱、验证码和鉴权码
    public void changeEmail(String newEmail, String newVerificationCode,String AuthCode,IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // AuthCode is posted unchanged as authcode, next to the new email and its code. As in
        // checkEmail, the raw body goes to onSuccess without a code check.
        ChangeEmailRequest changeEmailRequest = new ChangeEmailRequest();
        changeEmailRequest.setEmail(newEmail);
        changeEmailRequest.setCode(newVerificationCode);
        changeEmailRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        changeEmailRequest.setAuthcode(AuthCode);
        NetworkManager.INSTANCE.doPost(encryptP(changeEmailRequest), "/user/change_mail", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onSuccess(jsonObject);
            }
            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    /**
     * 绑定手机号 用户输入手机号和验证码进行验证
     * @param countryCode 国家代码
     * @param phoneNumber 手机号
     * @param verificationCode 验证码
     */
    public void bindPhone(String countryCode,String phoneNumber, String verificationCode, IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // countryCode is sent as area_code and verificationCode as auth_code, with the current
        // user id, to /player/auth_phone. Code 0 maps to onSuccess and any other code to onFailed,
        // both with the server message.
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.setPhone(phoneNumber);
        bindPhoneRequest.setArea_code(countryCode);
        bindPhoneRequest.setAuth_code(verificationCode);
        bindPhoneRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(bindPhoneRequest), "/player/auth_phone", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                if (publicResponse.getCode() == 0){
                    callback.onSuccess(publicResponse.getMsg());
                }else {
                    callback.onFailed(publicResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    //发送手机验证码
    public void smsPhone(String countryCode, String phoneNumber, String verifyType, IDataCallback callback) {

        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        // verifyType becomes send_type and countryCode becomes area_code. The reply maps to the
        // callback the same way as in bindPhone.
        SmsPhoneRequest smsPhoneRequest = new SmsPhoneRequest();
        smsPhoneRequest.setPhone(phoneNumber);
        smsPhoneRequest.setArea_code(countryCode);
        smsPhoneRequest.setSend_type(verifyType);
        smsPhoneRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(smsPhoneRequest), "/index/sms/send", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                if (publicResponse.getCode() == 0){
                    callback.onSuccess(publicResponse.getMsg());
                }else {
                    callback.onFailed(publicResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    //验证手机号，返回鉴权码 signature，供修改手机号使用
    public void checkPhone(String countryCode, String phoneNumber, String verifyPhone, IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // verifyPhone is sent in the code field. On code 0 the decrypted signature is the only
        // value passed to onSuccess.
        CheckPhoneRequest checkPhoneRequest = new CheckPhoneRequest();
        checkPhoneRequest.setPhone(phoneNumber);
        checkPhoneRequest.setArea_code(countryCode);
        checkPhoneRequest.setCode(verifyPhone);
        checkPhoneRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        NetworkManager.INSTANCE.doPost(encryptP(checkPhoneRequest), "/player/check_phone", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("getInfo code:" + publicResponse.getCode());
                log("getInfo msg:" + publicResponse.getMsg());
                // A non-zero code shows a toast and returns without calling the callback, so
                // neither onSuccess nor onFailed fires in that case. Only transport failures reach
                // onFailed.
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("getInfo results:" + results);
                CheckPhoneResponse checkPhoneResponse = gson.fromJson(results, CheckPhoneResponse.class);
                callback.onSuccess(checkPhoneResponse.getSignature());
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });

    }

    //修改手机号
    public void changePhone(String countryCode, String newPhoneNumber, String newverificationCode,String signature, IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // signature is sent unchanged with the new number and its code. In this class, checkPhone
        // is the method that produces a signature, through its callback's onSuccess.
        ChangePhoneRequest changePhoneRequest = new ChangePhoneRequest();
        changePhoneRequest.setPhone(newPhoneNumber);
        changePhoneRequest.setArea_code(countryCode);
        changePhoneRequest.setAuth_code(newverificationCode);
        changePhoneRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        changePhoneRequest.setSignature(signature);
        NetworkManager.INSTANCE.doPost(encryptP(changePhoneRequest), "/player/change_phone", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                if (publicResponse.getCode() == 0){
                    callback.onSuccess(publicResponse.getMsg());
                }else {
                    callback.onFailed(publicResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    /**
     * Hunt账号绑定
     * @param userName 用户名
     * @param password 密码
     */
    public void bindHunt(String userName, String password,IViewOperationListener mListener) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // Binds a name and password to the current user id through /user/bind_oauth, using mode 1,
        // the same mode huntLogin sends.
        BindRequest bindRequest = new BindRequest();
        bindRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        bindRequest.setMode(1);
        bindRequest.setUser_name(userName);
        bindRequest.setPassword(password);

        NetworkManager.INSTANCE.doPost(encryptP(bindRequest), "/user/bind_oauth", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                // On code 0 the steps run in this order: toast, login status 3, name and password
                // saved to LocalPreferences, menu refresh without a loading dialog, then dismiss
                // with Finish. A non-zero code only shows a toast and leaves the bind view open.
                if (publicResponse.getCode() == 0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    LocalPreferences.INSTANCE.modifyLoginStatus(3);
                    LocalPreferences.INSTANCE.modifyHunt(userName,password);
                    //绑定成功后刷新用户中心菜单
                    ApiManager.INSTANCE.getUserMenu(2);
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                }else {
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                // getActivity() is used with no null check, so an Activity must be stored in
                // HuntVariable. The toast is posted to the UI thread, then the BindAccount dialog
                // is opened again.
                HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HuntManager.INSTANCE.huntToast(errorMsg);
                    }
                });

                //打开绑定账号界面
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.BindAccount));
            }
        });
    }

    /**
     * 修改密码
     * @param oldPwd 老密码
     * @param newPwd 新密码
     */
    public void modifyPass(String oldPwd, String newPwd,IDataCallback callback) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        // Old and new passwords are sent unchanged with the user id. The callback gets the server
        // message on both code branches and the raw error on transport failure.
        ModifyPassRequest modifyPassRequest = new ModifyPassRequest();
        modifyPassRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        modifyPassRequest.setNew_pwd(newPwd);
        modifyPassRequest.setOld_pwd(oldPwd);
        NetworkManager.INSTANCE.doPost(encryptP(modifyPassRequest), "/user/modify_pwd", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                if (publicResponse.getCode() == 0){
                    callback.onSuccess(publicResponse.getMsg());
                }else {

                    callback.onFailed(publicResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                callback.onFailed(errorMsg);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getInfo(GetInfoRequest getInfoRequest) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        // The request comes from the caller and is posted as is. On code 0 the decrypted info
        // opens the PerfectInfo dialog as its toString() text; each error path only shows a toast.
        NetworkManager.INSTANCE.doPost(encryptP(getInfoRequest), "/user/get_info", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("getInfo code:" + publicResponse.getCode());
                log("getInfo msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("getInfo results:" + results);
                GetInfoResponse getInfoResponse = gson.fromJson(results, GetInfoResponse.class);
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.PerfectInfo,getInfoResponse.toString()));
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                HuntManager.INSTANCE.huntToast(errorMsg);
            }
        });
    }

    /**
     * 上传信息
     */
    public void upInfo(UpInfoRequest upInfoRequest) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));
        // There is no code check: the server message is shown as a toast for any code, and no
        // state changes.
        NetworkManager.INSTANCE.doPost(encryptP(upInfoRequest), "/user/update_info", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("upInfo code:" + publicResponse.getCode());
                log("upInfo msg:" + publicResponse.getMsg());
                HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                HuntManager.INSTANCE.huntToast(errorMsg);
            }
        });
    }

    /**
     * 绑定邀请码
     * @param inviteCode 邀请码
     */
    public void bindInvite(String inviteCode,IViewOperationListener mListener) {
        //请求时打开loading界面
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));

        // The invite code is sent with the user id. The message is shown as a toast for every
        // reply, and only code 0 dismisses the view with Finish; otherwise the view stays open.
        BindInviteRequest bindInviteRequest = new BindInviteRequest();
        bindInviteRequest.setInvite_code(inviteCode);
        bindInviteRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());

        NetworkManager.INSTANCE.doPost(encryptP(bindInviteRequest), "/player/bind_invite", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("upInfo code:" + publicResponse.getCode());
                log("upInfo msg:" + publicResponse.getMsg());
                HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                if (publicResponse.getCode() == 0){
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                //请求返回后关闭loading 界面
                HuntManager.INSTANCE.closeDialog();
                HuntManager.INSTANCE.huntToast(errorMsg);
            }
        });
    }

    /**
     * 注销
     */
    public void dAccount() {
        // Sends a bare PublicRequest. The server message is shown on the UI thread before the code
        // is checked, so it appears for both outcomes; huntSdkListener(3) follows only for code 0.
        PublicRequest publicRequest = new PublicRequest();
        NetworkManager.INSTANCE.doPost(encryptP(publicRequest), "/user/account_d", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    }
                });

                if (publicResponse.getCode()!=0){
                    return;
                }
                //回调操作注销成功
                HuntManager.INSTANCE.huntSdkListener(3,"");
            }

            // A transport failure only shows the error as a toast on the UI thread. The host is
            // not notified, and no local state is cleared.
            @Override
            public void onFailed(String errorMsg) {
                HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HuntManager.INSTANCE.huntToast(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 创建订单接口
     * @param orderParams 创建订单的实体
     */
    public void makeOrder(OrderParams orderParams) {
        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Loading));//请求时打开loading界面
        // getMakeOrderRequest maps the OrderParams fields; the reply then chooses between a web
        // payment view and a channel payment.
        MakeOrderRequest makeOrderRequest = getMakeOrderRequest(orderParams);
        NetworkManager.INSTANCE.doPost(encryptP(makeOrderRequest), "/pay/make_order", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                log("makeOrder:" + jsonObject);
                HuntManager.INSTANCE.closeDialog();//请求返回后关闭loading界面
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("makeOrder code:" + publicResponse.getCode());
                log("makeOrder msg:" + publicResponse.getMsg());
                // A non-zero code shows a toast and returns before any order is stored or any
                // checkout event is sent.
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("makeOrder results:" + results);
                OrderResponse orderResponse = gson.fromJson(results, OrderResponse.class);
                //渠道发送发起支付事件
                ChannelManager.INSTANCE.initiatedCheckoutEvent(HuntManager.INSTANCE.getMyHuntVar().getUserId());

                // initiatedCheckoutEvent has already fired for both routes. A non-empty jump URL
                // always wins: the order is stored with 0 as the first argument and the URL opens
                // the Payment dialog, whatever the channel id.
                if (orderResponse.getJump_url()!=null && !orderResponse.getJump_url().isEmpty()){
                    LocalPreferences.INSTANCE.modifyOrder(0,orderResponse.getOrder_id(),"0","",orderResponse.getChannel_product_id(),orderResponse.getAmount_pay(),0);
                    HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Payment,orderResponse.getJump_url()));
                    return;
                }
                // With no URL, the channel id decides. 100 and 103 store the order with 2 as the
                // first argument and call onChannelPay with 1 and 2 respectively. The params come
                // from HuntVariable's BillParams, not from this reply. Example: empty jump_url and
                // channel 103 give modifyOrder(2, ...) then onChannelPay(2, ...).
                switch (HuntManager.INSTANCE.getMyHuntVar().getChannelId()){
                    case 100:
                        LocalPreferences.INSTANCE.modifyOrder(2,orderResponse.getOrder_id(),"0","",orderResponse.getChannel_product_id(),orderResponse.getAmount_pay(),0);
                        ChannelManager.INSTANCE.onChannelPay(1, HuntManager.INSTANCE.getParams(HuntManager.INSTANCE.getMyHuntVar().getBillParams()));
                        break;
                    case 103:
                        LocalPreferences.INSTANCE.modifyOrder(2,orderResponse.getOrder_id(),"0","",orderResponse.getChannel_product_id(),orderResponse.getAmount_pay(),0);
                        ChannelManager.INSTANCE.onChannelPay(2, HuntManager.INSTANCE.getParams(HuntManager.INSTANCE.getMyHuntVar().getBillParams()));
                        break;
                    // Other channel ids store the order with 0 and open the Payment dialog,
                    // passing getJump_url() as it stands on this branch: null or empty.
                    default:
                        LocalPreferences.INSTANCE.modifyOrder(0,orderResponse.getOrder_id(),"0","",orderResponse.getChannel_product_id(),orderResponse.getAmount_pay(),0);
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Payment,orderResponse.getJump_url()));
                }

            }

            // A transport failure closes the loading dialog and reports 7 to the host. No order is
            // stored and no checkout event is sent.
            @Override
            public void onFailed(String errorMsg) {
                HuntManager.INSTANCE.closeDialog();//请求返回后关闭loading界面
                log("makeOrder errorMsg = " + errorMsg);
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
            }
        });
    }

    /**
     * Copies OrderParams into the request under the server's names: cp_order_number becomes
     * cp_order_id, product_id becomes cp_product_id, extra_info becomes callback_info,
     * product_name becomes body. User id and game name come from HuntVariable, not from the
     * params.
     */
    private static MakeOrderRequest getMakeOrderRequest(OrderParams orderParams) {
        MakeOrderRequest makeOrderRequest = new MakeOrderRequest();
        makeOrderRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        makeOrderRequest.setCp_order_id(orderParams.getCp_order_number());
        makeOrderRequest.setCp_product_id(orderParams.getProduct_id());
        makeOrderRequest.setRole_id(orderParams.getRole_id());
        makeOrderRequest.setRole_name(orderParams.getRole_name());
        makeOrderRequest.setServer_id(orderParams.getServer_id());
        makeOrderRequest.setServer_name(orderParams.getServer_name());
        makeOrderRequest.setGame_name(HuntManager.INSTANCE.getMyHuntVar().getGameName());
        makeOrderRequest.setRole_level(orderParams.getRole_level());
        makeOrderRequest.setCallback_info(orderParams.getExtra_info());
        makeOrderRequest.setNotify_url(orderParams.getNotify_url());
        makeOrderRequest.setBody(orderParams.getProduct_name());
        return makeOrderRequest;
    }

    //华为支付后，通知自己的服务器进行订单验证的操作
    public void backOrderH() {
        // Builds the verification request from the BillParams stored in HuntVariable, fetched
        // afresh for each field, so a bill must be stored before this runs. The purchase JSON and
        // its signature travel together in hwPurchase.
        BillBackRequestH billBackRequestH = new BillBackRequestH();
        billBackRequestH.setOrderId(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getOrderId());
        billBackRequestH.setProductId(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getProductId());
        billBackRequestH.setHwPurchase(new BillBackRequestH.hwPurchase(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getOrderJson(),HuntManager.INSTANCE.getMyHuntVar().getBillParams().getOrderSign()));
        billBackRequestH.setAmount(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getAmount());
        NetworkManager.INSTANCE.doPost(encryptP(billBackRequestH), "/notify/huawei", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                // The bill state is reset to 0 and saved before the reply is parsed, so it is
                // cleared for a non-zero code as well as for success.
                BillParams billParams = HuntManager.INSTANCE.getMyHuntVar().getBillParams();
                billParams.setBillState(0);
                LocalPreferences.INSTANCE.modifyBill(billParams);
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("makeOrder code:" + publicResponse.getCode());
                log("makeOrder msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("makeOrder results:" + results);
                CallbackBillParams callbackBillParams = gson.fromJson(results, CallbackBillParams.class);
                //首次支付时发送首充事件
                if (callbackBillParams.getIs_first_pay() == 1){
                    // The first-purchase event fires only when is_first_pay equals 1; the finish
                    // event below fires on every verification that reaches this point.
                    ChannelManager.INSTANCE.firstPurchaseEvent(HuntManager.INSTANCE.getMyHuntVar().getUserId());
                }
                // The amount comes from the locally stored BillParams, the currency is fixed to
                // USD, and the order id is the server's. huntSdkListener(4) then receives the raw
                // response body, not the decrypted result.
                ChannelManager.INSTANCE.finishPurchaseEvent(HuntManager.INSTANCE.getMyHuntVar().getUserId(),billParams.getAmount(),"USD",callbackBillParams.getOrder_id());
                HuntManager.INSTANCE.huntSdkListener(4,jsonObject);
                // A non-zero refundBan in HuntVariable triggers getRefunds, which may go on to
                // newsList(1).
                if (HuntManager.INSTANCE.getMyHuntVar().getRefundBan()!=0){
                    ApiManager.INSTANCE.getRefunds();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A transport failure also resets the bill state to 0 and saves it, then reports 7
                // with the error text.
                BillParams billParams = HuntManager.INSTANCE.getMyHuntVar().getBillParams();
                billParams.setBillState(0);
                LocalPreferences.INSTANCE.modifyBill(billParams);
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
            }
        });
    }

    //谷歌支付后，通知自己的服务器进行订单验证的操作
    public void backOrderG() {
        // The request comes from getBillBackRequest, which also sends the stored refund id, unlike
        // the request in backOrderH.
        BillBackRequestG billBackRequest = getBillBackRequest();
        NetworkManager.INSTANCE.doPost(encryptP(billBackRequest), "/notify/google", new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                //请求返回后将订单置空
                BillParams billParams = HuntManager.INSTANCE.getMyHuntVar().getBillParams();
                // Success clears the refund id to 0 and the order id to an empty string, and saves
                // the bill before parsing. It leaves the bill state as it was.
                billParams.setRefundId(0);
                billParams.setOrderId("");
                LocalPreferences.INSTANCE.modifyBill(billParams);

                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                log("backOrderG code:" + publicResponse.getCode());
                log("backOrderG msg:" + publicResponse.getMsg());
                if (publicResponse.getCode()!=0){
                    HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                    return;
                }
                String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                log("backOrderG results:" + results);
                CallbackBillParams callbackBillParams = gson.fromJson(results, CallbackBillParams.class);
                //根据接口返回值判断是否发送首充事件
                if (callbackBillParams.getIs_first_pay() == 1){
                    ChannelManager.INSTANCE.firstPurchaseEvent(HuntManager.INSTANCE.getMyHuntVar().getUserId());
                }
                // Reporting matches backOrderH: a finish event with the stored amount in USD and
                // the server order id, listener code 4 with the raw body, then a refund fetch when
                // refundBan is non-zero.
                ChannelManager.INSTANCE.finishPurchaseEvent(HuntManager.INSTANCE.getMyHuntVar().getUserId(),billParams.getAmount(),"USD",callbackBillParams.getOrder_id());
                HuntManager.INSTANCE.huntSdkListener(4,jsonObject);
                if (HuntManager.INSTANCE.getMyHuntVar().getRefundBan()!=0){
                    ApiManager.INSTANCE.getRefunds();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // The failure path also resets the bill state, and it sets the order id to null
                // rather than the empty string used on success.
                BillParams billParams = HuntManager.INSTANCE.getMyHuntVar().getBillParams();
                billParams.setBillState(0);
                billParams.setRefundId(0);
                billParams.setOrderId(null);
                LocalPreferences.INSTANCE.modifyBill(billParams);
                HuntManager.INSTANCE.huntSdkListener(7,errorMsg);
            }
        });
    }

    /**
     * Five fields come from the stored BillParams: order id, product id, purchase JSON, amount and
     * refund id. Unlike backOrderH, no signature is sent.
     */
    private static BillBackRequestG getBillBackRequest() {
        BillBackRequestG billBackRequestG = new BillBackRequestG();
        billBackRequestG.setOrder_id(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getOrderId());
        billBackRequestG.setProduct_id(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getProductId());
        billBackRequestG.setGoogle_order_json(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getOrderJson());
        billBackRequestG.setAmount(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getAmount());
        billBackRequestG.setRefund_id(HuntManager.INSTANCE.getMyHuntVar().getBillParams().getRefundId());
        return billBackRequestG;
    }

    /**
     * 上报游戏内角色信息
     */
    public void roleInfo(RoleParams roleParams) {
        // grade is sent as role_level. The other role fields keep their names, and the user id
        // comes from HuntVariable.
        RoleInfoRequest roleInfoRequest = new RoleInfoRequest();
        roleInfoRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        roleInfoRequest.setRole_id(roleParams.getRole_id());
        roleInfoRequest.setRole_name(roleParams.getRole_name());
        roleInfoRequest.setRole_level(roleParams.getGrade());
        roleInfoRequest.setServer_id(roleParams.getServer_id());
        roleInfoRequest.setServer_name(roleParams.getServer_name());
        roleInfoRequest.setVip_level(roleParams.getVip_level());
        roleInfoRequest.setBalance(roleParams.getBalance());

        String api;
        // reportType 1, 2 and 3 choose the add, level and login paths. Any other value returns
        // before a request is built or sent, with nothing logged.
        if (roleParams.getReportType() == 1){
            api = "/role/add";
        }else if (roleParams.getReportType() == 2){
            api = "/role/level";
        }else if (roleParams.getReportType() == 3){
            api = "/role/login";
        }else {
            return;
        }

        NetworkManager.INSTANCE.doPost(encryptP(roleInfoRequest), api, new NetworkCallback() {
            @Override
            public void onSuccess(String jsonObject) {
                log("jsonObject = " + jsonObject);
                Gson gson = new Gson();
                PublicResponse publicResponse = gson.fromJson(jsonObject, PublicResponse.class);
                int code = publicResponse.getCode();
                // A non-zero code is ignored without a message, and so is a transport failure,
                // whose callback is empty; role reporting never shows an error.
                if (code!=0){
                    return;
                }
                // data may be absent on success, and this check handles that. When data is
                // present, show_appraise equal to 1 opens the Score dialog; any other value shows
                // nothing.
                if (publicResponse.getData() != null){
                    String results = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                    log("results = " + results);
                    RoleLevelResponse roleLevel = gson.fromJson(results, RoleLevelResponse.class);
                    if (roleLevel.getShow_appraise()==1){
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Score));
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    /**
     * 加密请求参数
     */
    private String encryptP(PublicRequest requestBody) {
        // ts is the current epoch second. The same value is given to huntEncrypt and appended as
        // ts, so the server receives the value the payload was encrypted with. Example: at second
        // 12,345 the body reads p=<encrypted text>&ts=12345.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currentTime = calendar.getTimeInMillis() / 1000;

        Gson gson = new Gson();
        // Gson serialises the request object's fields, so the JSON keys follow the field names of
        // the request classes.
        String json = gson.toJson(requestBody);
        String encrypt;
        // If encryption throws, the exception is only logged. String concatenation turns null into
        // the text null, so the body becomes p=null&ts=<seconds> and the caller still posts it.
        try {
            encrypt = HuntApiEAD.huntEncrypt(json, currentTime);
        } catch (Exception e) {
            log(e.toString());
            return "p=" + null + "&ts=" + currentTime;
        }
        return "p=" + encrypt + "&ts=" + currentTime;
    }

    /**
     * Debug工具操作
     *
     * @param msg 打印的内容
     */
    private void log(String msg) {
        // Each log call reads HuntVariable, so getMyHuntVar() must be non-null even for logging.
        // Output goes to error level under the tag ApiManager when isToLog() is true, and is
        // dropped otherwise.
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
            Log.e("ApiManager", msg);
        }
    }
}
