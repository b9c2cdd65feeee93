/*
 * Acts as the SDK's single entry point and holds all shared state in one HuntVariable.
 * initApplication reads numeric ids and flags from string resources and prepares preferences,
 * networking and the channel layer. initActivity then binds the game activity and listener, checks
 * the notification permission and starts ApiManager. Game-facing calls (login, orders, role
 * reports, dialogs) read and update that shared state and hand work to LoginManager, ApiManager or
 * ChannelManager. channelCallback carries login and payment events back from the channel layer and
 * persists bill state through LocalPreferences. Dialogs, toasts and listener callbacks are posted
 * to the activity's UI thread, so initApplication must run first and initActivity before anything
 * that touches the activity.
 */
package com.talsavan.sdk.primary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.talsavan.channel.BillParams;
import com.talsavan.channel.ChannelCallback;
import com.talsavan.channel.ChannelManager;
import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.impl.ISdkListener;
import com.talsavan.sdk.model.params.CallbackBillParams;
import com.talsavan.sdk.model.params.InitParams;
import com.talsavan.sdk.model.params.OrderParams;
import com.talsavan.sdk.model.params.RoleParams;
import com.talsavan.sdk.utils.GetDeviceInformation;
import com.talsavan.channel.utils.HuntMd5;
import com.talsavan.sdk.utils.NetworkUtils;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseDialog;
import com.talsavan.sdk.view.login.RefundsView;
import com.talsavan.sdk.view.login.ScoreView;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;
import com.talsavan.sdk.view.user.UserCenterView;

import java.util.Random;
import java.util.concurrent.Executors;

/**
 * A single-constant enum gives one process-wide instance that every caller reaches through
 * INSTANCE.
 */
public enum HuntManager {
    INSTANCE;

    /**
     * Null until initApplication runs, and nearly every method, including log, dereferences it, so
     * calling them earlier throws NullPointerException.
     */
    private HuntVariable mHuntVar;
    /**
     * Holds only the dialog most recently created by startDialog; it is assigned on the UI thread,
     * and closeDialog can dismiss only this one.
     */
    private BaseDialog mBaseDialog;

    /**
     * Registered through setUserCenterView; when it is null, udUserMenu opens a new UserCenter
     * dialog instead of rebuilding the menu.
     */
    private UserCenterView userCenterView;
    private RefundsView refundsView;
    /**
     * Refreshed by channelCallback.onScore when it is non-null.
     */
    private ScoreView scoreView;

    /**
     * Set to true by listener event 2 and to false by event 3 on the UI thread; openUserCenter
     * branches on it.
     */
    private boolean isLogin = false;
    /**
     * Pending file-chooser callbacks; onActivityResult delivers one value to each and then clears
     * it, so a callback is answered only once.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that onActivityResult compares against to route a result to the matching
     * pending callback or to the permission request.
     */
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 12333;
    private static final int FILE_CHOOSER_RESULT_CODE = 22333;
    public static final int MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 92333;


    /**
     * Values parsed here feed ChannelManager.applicationInit and stay in mHuntVar for the rest of
     * the session; device identifiers are cached in LocalPreferences so later launches reuse them.
     */
    public void initApplication(Application application) {

        String appId = ResourceHelper.getString(application.getApplicationContext(), "hunt_app_id");
        String gameId = ResourceHelper.getString(application.getApplicationContext(), "hunt_game_id");
        String channelId = ResourceHelper.getString(application.getApplicationContext(), "hunt_channel_id");
        String isTestStr = ResourceHelper.getString(application.getApplicationContext(), "hunt_is_test");
        String isLog = ResourceHelper.getString(application.getApplicationContext(), "hunt_is_to_log");

        mHuntVar = new HuntVariable();
        int appIdValue = 0;
        // A missing resource leaves the id at 0, which initActivity reports as an error; a
        // non-numeric value such as "abc" makes parseInt throw NumberFormatException.
        if (appId != null) {
            appIdValue = Integer.parseInt(appId);
        }
        int gameIdValue = 0;
        if (gameId != null) {
            gameIdValue = Integer.parseInt(gameId);
        }
        int channelIdValue = 0;
        if (channelId != null) {
            channelIdValue = Integer.parseInt(channelId);
        }
        boolean toLog = false;
        // Only the exact string "1" turns logging on; the flag is set before the log call so that
        // message itself prints. Values like "0" or "true" leave it false.
        if (isLog != null) {
            if ("1".equals(isLog)) {
                mHuntVar.setToLog(true);
                log("开启日志");
                toLog = true;
            }
            mHuntVar.setToLog(toLog);
        }
        boolean isTest = false;
        // Only "1" selects the test environment; null or any other value leaves it false.
        if (isTestStr != null && "1".equals(isTestStr)) {
            log("开启测试");
            isTest = true;
        }
        mHuntVar.setTest(isTest);

        mHuntVar.setPackageName(application.getPackageName());
        mHuntVar.setAppId(appIdValue);
        mHuntVar.setGameId(gameIdValue);
        mHuntVar.setChannelId(channelIdValue);
        mHuntVar.setToLog(toLog);
        mHuntVar.setApplication(application);
        // Empty defaults mean getters return "" rather than unset values until the activity setup
        // or the background tasks below fill them in.
        mHuntVar.setUtmp("");
        mHuntVar.setGameVersion("");
        mHuntVar.setLanguage(Language.TW);
        mHuntVar.setsToken("");
        mHuntVar.setAdInfo("");
        mHuntVar.setAdId("");

        // Stored as height*width in pixels; a portrait 1080x2340 display gives "2340*1080".
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mHuntVar.setScreen(dm.heightPixels + "*" + dm.widthPixels);
        log("屏幕参数:" + dm.heightPixels + "*" + dm.widthPixels);
        NetworkUtils.INSTANCE.initContext(application);
        LocalPreferences.INSTANCE.init(application);
        // channelCallback is handed over here, and it is how channel login and payment events
        // later reach this class.
        ChannelManager.INSTANCE.applicationInit(application, appIdValue, gameIdValue, channelIdValue, channelCallback, toLog);
        // On first run the hashed Android id is computed on a background thread and cached; until
        // that task finishes, mHuntVar's Android id is not set by this method. Later launches read
        // the cached value synchronously.
        if (LocalPreferences.INSTANCE.obtainAndroidId().isEmpty()) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String strAndroidId = HuntMd5.getMD5String(ChannelManager.INSTANCE.getAndroidId(application));
                    LocalPreferences.INSTANCE.modifyAndroidId(strAndroidId);
                    mHuntVar.setAndroidId(strAndroidId);
                }
            });
        } else {
            mHuntVar.setAndroidId(LocalPreferences.INSTANCE.obtainAndroidId());
        }
        // Unlike the other two ids, the customer id is hashed and cached synchronously on the
        // calling thread.
        if (LocalPreferences.INSTANCE.obtainCustomerId().isEmpty()) {
            String strCustomerId = HuntMd5.getMD5String(ChannelManager.INSTANCE.getCustomerId(application));
            LocalPreferences.INSTANCE.modifyCustomerId(strCustomerId);
            mHuntVar.setCustomerId(strCustomerId);
        } else {
            mHuntVar.setCustomerId(LocalPreferences.INSTANCE.obtainCustomerId());
        }

        // mHuntVar's utmp stays "" (set above) until this background task stores the hashed id;
        // later launches load the cached value at once.
        if (LocalPreferences.INSTANCE.obtainUtmp().isEmpty()) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String huntId = HuntMd5.getMD5String(ChannelManager.INSTANCE.getHuntId(application.getApplicationContext()));
                    // 获取到的是固定默认值时，改用随机生成的标识
                    if (huntId.equals("9F89C84A559F573636A47FF8DAED0D33")) {
                        // The hash input is salted with a random number from 0 to 999999998 and
                        // the current millis, so installs that all produce this constant still get
                        // distinct ids. The result is cached, so it stays stable afterwards.
                        huntId = HuntMd5.getMD5String(huntId + new Random(System.currentTimeMillis()).nextInt(999999999) + System.currentTimeMillis());
                    }
                    LocalPreferences.INSTANCE.modifyUtmp(huntId);
                    mHuntVar.setUtmp(huntId);
                }
            });
        } else {
            mHuntVar.setUtmp(LocalPreferences.INSTANCE.obtainUtmp());
        }


    }

    /**
     * Requires a non-null listener and game activity; a null listener returns silently, while a
     * missing activity is reported through onErrorCallback. It then binds activity settings, shows
     * environment toasts, reads the app version and label, initialises the channel activity,
     * handles the notification permission and finally starts ApiManager.
     */
    public void initActivity(InitParams initParams, ISdkListener sdkListener) {
        if (sdkListener == null) {
            log("sdkListener is null");
            return;
        }
        if (initParams.getGameActivity() == null) {
            log("GameActivity is null");
            sdkListener.onErrorCallback("GameActivity is null");
            return;
        }
        // A zero id means the resource was absent or parsed to 0. These three checks report
        // through onErrorCallback but do not return, so setup continues with the zero value.
        if (mHuntVar.getAppId() == 0) {
            log("AppId is null");
            sdkListener.onErrorCallback("AppId is null,Please confirm whether to inherit the Application of SDK and check the parameters");
        }
        if (mHuntVar.getGameId() == 0) {
            log("GameId is null");
            sdkListener.onErrorCallback("GameId is null,Please confirm whether to inherit the Application of SDK and check the parameters");
        }
        if (mHuntVar.getChannelId() == 0) {
            log("ChannelId is null");
            sdkListener.onErrorCallback("ChannelId is null,Please confirm whether to inherit the Application of SDK and check the parameters");
        }
        // From here on, huntToast, startDialog and huntSdkListener can use the activity, so the
        // toasts below must come after this line.
        mHuntVar.setActivity(initParams.getGameActivity());
        mHuntVar.setLanguage(initParams.getLanguage());
        mHuntVar.setGameVersion(initParams.getGameVersion());
        mHuntVar.setDebug(initParams.isDebugMode());
        mHuntVar.setSdkListener(sdkListener);
        if (mHuntVar.isTest()){
            huntToast("當前遊戲為測試環境");
        }
        if (mHuntVar.isToLog()){
            huntToast("當前遊戲將會打印日誌");
        }
        if (mHuntVar.isDebug()){
            huntToast("當前遊戲未debug模式");
        }
        mHuntVar.setVersionCode(GetDeviceInformation.getAppVersionCode(mHuntVar.getActivity()));
        // Any failure while reading the application label is swallowed, and the game name keeps
        // whatever value it had before.
        try {
            ApplicationInfo ai = mHuntVar.getActivity().getPackageManager().getApplicationInfo(mHuntVar.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            CharSequence charSequence =ai.loadLabel(mHuntVar.getActivity().getPackageManager());
            mHuntVar.setGameName(String.valueOf(charSequence));
        }catch (Exception e){}
        ChannelManager.INSTANCE.activityInit(mHuntVar.getActivity());
        LocalPreferences.INSTANCE.obtainHuntAc();
        // On API 33 and above, a missing POST_NOTIFICATIONS permission triggers the system
        // request; in that branch no auth_and2 log is sent, because onRequestPermissionsResult
        // does nothing. If the permission is already granted, or the API is below 33, one
        // auth_and2 log is submitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mHuntVar.getActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                log("没有POST_NOTIFICATIONS权限，请求该权限");
                ActivityCompat.requestPermissions(mHuntVar.getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, MY_PERMISSIONS_REQUEST_POST_NOTIFICATIONS);
            } else {
                log("已有权限");
                submitGameLogs(LogDotEnum.auth_and2, "用戶已允許了權限");
            }
        } else {
            log("版本低於TIRAMISU");
            submitGameLogs(LogDotEnum.auth_and2, "版本低於TIRAMISU,無權限彈窗");
        }
        // Started last so ApiManager sees the activity, language, version and listener already
        // stored.
        ApiManager.INSTANCE.initSdk();
    }

    //登陆
    public void login(){
        log("开始登陆");
        // A stored state of 0 becomes 1 when quick login is off. For example, stored 0 with
        // isQuickLogin 0 calls startLogin(1), stored 0 with isQuickLogin 1 calls startLogin(0),
        // and any nonzero value passes through unchanged.
        int loginState = LocalPreferences.INSTANCE.obtainLoginState();
        log("loginState = " + loginState);
        if (loginState==0){
            if (mHuntVar.getIsQuickLogin() == 0) {
                loginState = 1;
            }
        }
        LoginManager.INSTANCE.startLogin(loginState);
    }

    public void autoSelect(){
        // Pushes the shared auto-select flag to the channel layer; event 3 in huntSdkListener
        // clears the stored flag before calling this.
        ChannelManager.INSTANCE.setAutoSelect(mHuntVar.isAutoSelect());
    }

    public void openScore(RoleParams roleParams) {
        // The role is stored in shared state before the Score dialog is opened.
        mHuntVar.setRoleParams(roleParams);
        INSTANCE.startDialog(new ViewOperation(ViewCode.Score));
    }

    public void switchAccounts() {
        // Account switching reuses listener event 3, which clears the session and reports logout
        // to the game.
        huntSdkListener(3,"");
    }

    public void showPrivacyAgreement() {
        INSTANCE.startDialog(new ViewOperation(ViewCode.Protocol, mHuntVar.getPrivacyPolicy()));
    }

    public void setLanguage(Language language) {
        mHuntVar.setLanguage(language);
    }

    public void openUserCenter() {
        // A logged-in user gets the user menu requested through ApiManager.getUserMenu(1);
        // otherwise the Login dialog opens.
        if (isLogin) {
            ApiManager.INSTANCE.getUserMenu(1);
        } else {
            INSTANCE.startDialog(new ViewOperation(ViewCode.Login));
        }
    }
    public void openCustomerService(RoleParams roleParams){
        mHuntVar.setRoleParams(roleParams);
        // The role's string form and the value 2 are passed to the customer-service view, so
        // roleParams must be non-null.
        INSTANCE.startDialog(new ViewOperation(ViewCode.CustomerService, roleParams.toString(),2));
    }

    public void openExit() {
        INSTANCE.startDialog(new ViewOperation(ViewCode.Exit));
    }

    public void submitGameInfo(RoleParams roleParams){
        mHuntVar.setRoleParams(roleParams);
        if (roleParams.getReportType() == 1) {
            ChannelManager.INSTANCE.createRoleEvent(mHuntVar.getUserId());
        }else if (roleParams.getReportType() == 2){
            ChannelManager.INSTANCE.upgradeRoleEvent(mHuntVar.getUserId(),roleParams.getGrade());
        }else if (roleParams.getReportType()==3){
            mHuntVar.setRoleParams(roleParams);
        }else if (roleParams.getReportType()==4){
            ChannelManager.INSTANCE.upgradeVipEvent(mHuntVar.getUserId(),roleParams.getVip_level());
        }else if (roleParams.getReportType()==5){
            ChannelManager.INSTANCE.upgradeUnlockLvEvent(mHuntVar.getUserId(),roleParams.getMajorLevel());
        }
        ApiManager.INSTANCE.roleInfo(roleParams);
    }

    public void submitGameLogs(LogDotEnum logDotEnum , String other){
        // Each log type is sent at most while its preference flag is not 1. For active, a flag of
        // 1 returns at once; otherwise ApiManager.active() runs and the else branch below also
        // sends logDot(active) unless its own flag is 1.
        if (logDotEnum == LogDotEnum.active) {
            if (LocalPreferences.INSTANCE.obtainLogDot(LogDotEnum.active) == 1) {
                return;
            }
            ApiManager.INSTANCE.active();
        }
        // click_into1 and click_into2 share the single click_into flag, so once it is 1 neither
        // variant is sent.
        if (logDotEnum == LogDotEnum.click_into1 || logDotEnum == LogDotEnum.click_into2) {
            if (LocalPreferences.INSTANCE.obtainLogDot(LogDotEnum.click_into) == 1) {
                return;
            }
            ApiManager.INSTANCE.logDot(logDotEnum ,other);
        } else {
            if (LocalPreferences.INSTANCE.obtainLogDot(logDotEnum)==1){
                return;
            }
            ApiManager.INSTANCE.logDot(logDotEnum,other);
        }
    }

    public void createOrder(OrderParams orderParams){
        // Creates bill state on first use so the channel checks below and
        // channelCallback.onPayData have an object to read and update.
        if (mHuntVar.getBillParams()==null){
            mHuntVar.setBillParams(new com.talsavan.sdk.model.params.BillParams());
        }
        LocalPreferences.INSTANCE.obtainOrder();
        // Channel 105 orders directly. Channel 100 first replays an unconsumed purchase (state 3)
        // and resends any order id still held before ordering. Channel 103 replays state 3 and
        // returns without a new order, and reports state 4 before ordering. Any other channel id
        // does nothing.
        if (mHuntVar.getChannelId() == 105) {
            ApiManager.INSTANCE.makeOrder(orderParams);
        }else if (mHuntVar.getChannelId() == 100){
            if (mHuntVar.getBillParams().getBillState() == 3){
                log("支付成功,还未消耗");
                BillParams params = getParams(mHuntVar.getBillParams());
                ChannelManager.INSTANCE.onChannelPay(3,params);
            }
            log("消耗成功,未能成功上报+"+mHuntVar.getBillParams().getOrderId());
            // A non-empty order id is treated as a purchase that was consumed but not yet
            // reported, and it is resent with backOrderG before the new order is made.
            if (!mHuntVar.getBillParams().getOrderId().isEmpty()){
               log("消耗成功,未能成功上报");
                ApiManager.INSTANCE.backOrderG();
            }
            ApiManager.INSTANCE.makeOrder(orderParams);
        }else if (mHuntVar.getChannelId() == 103){
            if (mHuntVar.getBillParams().getBillState() == 3) {
                log("hw支付成功,还未消耗");
                BillParams params = getParams(mHuntVar.getBillParams());
                ChannelManager.INSTANCE.onChannelPay(4, params);
                // Returns so that no new order starts while the earlier purchase is still being
                // consumed.
                return;
            }
            if (mHuntVar.getBillParams().getBillState() == 4) {
                log("hw消耗成功,未能成功上报");
                ApiManager.INSTANCE.backOrderH();
            }
            ApiManager.INSTANCE.makeOrder(orderParams);
        }
    }
    /**
     * Copies seven fields from the SDK model's BillParams into the channel layer's class of the
     * same simple name, which is why the parameter type is written fully qualified.
     */
    public BillParams getParams(com.talsavan.sdk.model.params.BillParams billParams) {
        BillParams params = new BillParams();
        params.setAmount(billParams.getAmount());
        params.setBillState(billParams.getBillState());
        params.setOrderJson(billParams.getOrderJson());
        params.setOrderSign(billParams.getOrderSign());
        params.setProductId(billParams.getProductId());
        params.setRefundId(billParams.getRefundId());
        params.setOrderId(billParams.getOrderId());
        return params;
    }

    /**
     * Left empty, so a grant or denial of the notification permission triggers no log or callback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The channel layer sees every result first; only file-chooser request codes are handled here
     * afterwards.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("requestCode = " + requestCode);
        ChannelManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the Android 5 callback gets a one-element array, or an empty array when
        // no Uri came back, while the older callback gets the Uri itself, which may be null. Any
        // other result code answers both pending callbacks with null.
        if (resultCode == Activity.RESULT_OK) {
            Uri result = data == null ? null : data.getData();
            if (requestCode == FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
                // Returns early when nothing is waiting, so an unexpected result cannot reach an
                // old callback.
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                if (result != null) {
                    log(result.toString());
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
            } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                if (null == mUploadMessage) {
                    return;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else {
            if (null != mUploadMessage){
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (null != mUploadMessageForAndroid5){
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    public void onResume() {

    }


    /**
     * Each call creates and shows a new BaseDialog on the UI thread and replaces mBaseDialog. An
     * earlier dialog is not dismissed here, so closeDialog afterwards reaches only the newest one.
     */
    public void startDialog(ViewOperation viewOperation) {
        mHuntVar.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaseDialog = new BaseDialog(mHuntVar.getActivity(), viewOperation);
                mBaseDialog.show();
            }
        });
    }
    public void closeDialog() {
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
        }
    }


    /**
     * Login types: 1 opens the Login dialog, 4 to 6 forward the channel's login data to the
     * matching ApiManager login, 7 stores ad info, and 8 stores the ad id and then submits the
     * active and finish_launch logs, each deduplicated by submitGameLogs.
     */
    private final ChannelCallback channelCallback = new ChannelCallback() {
        @Override
        public void onLoginData(int type, String loginParams) {
            switch (type) {
                case 1:
                    startDialog(new ViewOperation(ViewCode.Login));
                    break;
                case 4:
                    //谷歌登陆成功回调
                    ApiManager.INSTANCE.googleLogin(loginParams);
                    break;
                case 5:
                    //Facebook登陆成功回调
                    ApiManager.INSTANCE.facebookLogin(loginParams);
                    break;
                case 6:
                    ApiManager.INSTANCE.huaweiLogin(loginParams);
                    break;
                case 7:
                    mHuntVar.setAdInfo(loginParams);
                    break;
                case 8:
                    mHuntVar.setAdId(loginParams);
                    submitGameLogs(LogDotEnum.active,"");
                    submitGameLogs(LogDotEnum.finish_launch,"");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPayData(int type, BillParams orderParams) {
            switch (type) {
                case 1:
                case 2:
                    mHuntVar.getBillParams().setBillState(0);
                    mHuntVar.getBillParams().setOrderId("");
                    LocalPreferences.INSTANCE.modifyBill(mHuntVar.getBillParams());
                    upRefundsView("2");
                    break;
                case 3:
                    mHuntVar.getBillParams().setBillState(orderParams.getBillState());
                    mHuntVar.getBillParams().setAmount(orderParams.getAmount());
                    mHuntVar.getBillParams().setOrderId(orderParams.getOrderId());
                    mHuntVar.getBillParams().setRefundId(orderParams.getRefundId());
                    mHuntVar.getBillParams().setProductId(orderParams.getProductId());
                    mHuntVar.getBillParams().setOrderJson(orderParams.getOrderJson());
                    // Persisted before the report call, so a stored copy of the purchase exists
                    // even if the report does not complete.
                    LocalPreferences.INSTANCE.modifyBill(mHuntVar.getBillParams());
                    ApiManager.INSTANCE.backOrderG();
                    break;
                case 4:
                    mHuntVar.getBillParams().setBillState(orderParams.getBillState());
                    mHuntVar.getBillParams().setAmount(orderParams.getAmount());
                    mHuntVar.getBillParams().setRefundId(orderParams.getRefundId());
                    mHuntVar.getBillParams().setProductId(orderParams.getProductId());
                    mHuntVar.getBillParams().setOrderJson(orderParams.getOrderJson());
                    LocalPreferences.INSTANCE.modifyBill(mHuntVar.getBillParams());
                    break;
                case 9:
                    mHuntVar.getBillParams().setBillState(0);
                    mHuntVar.getBillParams().setOrderId("");
                    LocalPreferences.INSTANCE.modifyBill(mHuntVar.getBillParams());
                    upRefundsView("2");
                    // Type 9 clears the bill like types 1 and 2 and also shows the invalid-product
                    // toast; type 19 below shows only the toast.
                    huntToast(LanguageBase.InvalidProductId.getMyData());
                    break;
                case 19:
                    huntToast(LanguageBase.InvalidProductId.getMyData());
                    break;
                case 403:
                    upRefundsView("2");
                    log("谷歌支付初始化失败,请联系运营查看参数");
                    break;
                case 404:
                    upRefundsView("2");
                    log("谷歌支付已断开连接,请查看网络状态");
                    break;
                case 11:
                    upRefundsView("2");
                    log("华为支付初始化失败,请联系运营查看参数");
                    break;
                case 12:
                    upRefundsView("2");
                    log("用户取消支付");
                    break;
                case 13:
                    log("支付成功");
                    mHuntVar.getBillParams().setBillState(orderParams.getBillState());
                    mHuntVar.getBillParams().setAmount(orderParams.getAmount());
                    mHuntVar.getBillParams().setOrderId(orderParams.getOrderId());
                    mHuntVar.getBillParams().setOrderSign(orderParams.getOrderSign());
                    mHuntVar.getBillParams().setProductId(orderParams.getProductId());
                    mHuntVar.getBillParams().setOrderJson(orderParams.getOrderJson());
                    LocalPreferences.INSTANCE.modifyBill(mHuntVar.getBillParams());
                    break;
                case 14:
                    log("消耗成功");
                    mHuntVar.getBillParams().setBillState(orderParams.getBillState());
                    mHuntVar.getBillParams().setAmount(orderParams.getAmount());
                    mHuntVar.getBillParams().setOrderId(orderParams.getOrderId());
                    mHuntVar.getBillParams().setOrderSign(orderParams.getOrderSign());
                    mHuntVar.getBillParams().setProductId(orderParams.getProductId());
                    mHuntVar.getBillParams().setOrderJson(orderParams.getOrderJson());
                    LocalPreferences.INSTANCE.modifyBill(mHuntVar.getBillParams());
                    ApiManager.INSTANCE.backOrderH();
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onScore(int score) {
            // The score value is not used; only a bound score view is refreshed.
            if (scoreView!=null){
                scoreView.upView();
            }
        }
    };






    // 显示Toast
    public void huntToast(String showToast) {
        // Posted to the activity's UI thread, so it may be called from any thread, but only after
        // initActivity has set the activity.
        mHuntVar.getActivity().runOnUiThread(() -> Toast.makeText(mHuntVar.getActivity(),showToast,Toast.LENGTH_SHORT).show());
    }

    //封装sdk回调
    public void huntSdkListener(int event ,String data) {
        // Maps event codes to listener calls on the UI thread: 1 init, 2 login, 3 logout, 4
        // payment, 5 exit, 6 language, 7 error. Other codes are ignored. Login success also passes
        // the timestamp and sign held in shared state.
        mHuntVar.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case 1:
                        mHuntVar.getSdkListener().initSuccess();
                        break;
                    case 2:
                        isLogin = true;
                        mHuntVar.getSdkListener().loginSuccess(data,mHuntVar.getTimestamp(),mHuntVar.getSign());
                        break;
                    case 3:
                        // Logout clears the user id and token, closes any bound user center,
                        // stores login status 1 and turns auto select off, then pushes that flag
                        // to the channel before telling the game.
                        isLogin = false;
                        if (userCenterView != null) {
                            userCenterView.closeView();
                        }
                        mHuntVar.setUserId("");
                        mHuntVar.setsToken("");
                        LocalPreferences.INSTANCE.modifyLoginStatus(1);
                        LocalPreferences.INSTANCE.modifyAutoSelect(false);
                        autoSelect();
                        mHuntVar.getSdkListener().logout();
                        break;
                    case 4:
                        // data must be a JSON object that Gson can map onto CallbackBillParams;
                        // its fields are passed to payCallback in a fixed order.
                        CallbackBillParams billParams = new Gson().fromJson(data,CallbackBillParams.class);
                        mHuntVar.getSdkListener().payCallback(billParams.getOrder_id(), billParams.getRole_id(), billParams.getServer_id(), billParams.getCp_product_id(), billParams.getIs_first_pay(), billParams.getSign());
                        break;
                    case 5:
                        // Only the exact string "1" reports true.
                        mHuntVar.getSdkListener().onExist(data.equals("1"));
                        break;
                    case 6:
                        mHuntVar.getSdkListener().onLanguage(mHuntVar.getLanguage());
                        break;
                    case 7:
                        mHuntVar.getSdkListener().onErrorCallback(data);
                        break;
                }
            }
        });


    }

    //绑定用户中心
    public void setUserCenterView(UserCenterView v) {
        userCenterView = v;
    }

    /**
     * An existing user center rebuilds its menu on the UI thread; otherwise a UserCenter dialog is
     * opened.
     */
    public void udUserMenu() {
        if (userCenterView != null) {
            mHuntVar.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userCenterView.constructMenu();
                }
            });

        } else {
            startDialog(new ViewOperation(ViewCode.UserCenter));
        }
    }





    //绑定退款界面
    public void setRefundsView(RefundsView v) {
        refundsView = v;
    }

    /**
     * "1" refreshes a bound view and always requests newsList(1). "2" only refreshes a bound view.
     * Any other value refreshes a bound view, or opens a Refunds dialog with that value when none
     * is bound. The view refresh is posted to the UI thread while newsList runs on the caller's
     * thread, so their order is not fixed.
     */
    public void upRefundsView(final String data) {
        if (data.equals("1")){
            if (refundsView != null) {
                mHuntVar.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refundsView.upView(data);
                    }
                });
                ApiManager.INSTANCE.newsList(1);
            } else {
                ApiManager.INSTANCE.newsList(1);
            }
        }else{
            if (data.equals("2")){
                if (refundsView != null) {
                    mHuntVar.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refundsView.upView(data);
                        }
                    });
                }
            }else{
                if (refundsView != null) {
                    mHuntVar.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refundsView.upView(data);
                        }
                    });
                }else{
                    INSTANCE.startDialog(new ViewOperation(ViewCode.Refunds,data));
                }
            }
        }




    }





    /**
     * Writes at error level so messages show under the default logcat filter; it prints only when
     * logging was turned on in initApplication.
     */
    private void log(String msg) {
        if (mHuntVar.isToLog()) {
            Log.e("HuntManager", msg);
        }
    }
    //调试打印
    public void huntLog(String tag,String msg){
        if (mHuntVar.isToLog()) {
            Log.e(tag,msg);
        }
    }



    /**
     * Returns the shared object itself, not a copy, so a caller's changes affect the whole SDK.
     */
    public HuntVariable getMyHuntVar(){
        return mHuntVar;
    }


}
