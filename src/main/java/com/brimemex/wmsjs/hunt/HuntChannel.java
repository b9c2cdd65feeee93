/*
 * Bridges Unity calls to HuntSdk and sends SDK events back to Unity. syncRoleInfo caches server
 * and role fields from a JSON string. sdkReportRoleInfo, sdkCustomerService, shopScore and sdkPay
 * copy those cached fields into SDK params, so until syncRoleInfo succeeds they send null ids and
 * level 0. init stores the activity, which getVersionName and getChannelId read later. init also
 * registers sdkListener, whose callbacks forward login, logout, payment and error events to the
 * Unity object named by LISTENER through UnitySendMessage.
 */
package com.brimemex.wmsjs.hunt;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talsavan.sdk.HuntSdk;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.impl.ISdkListener;
import com.talsavan.sdk.model.params.InitParams;
import com.talsavan.sdk.model.params.OrderParams;
import com.talsavan.sdk.model.params.RoleParams;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * 猎狐sdk
 */
public class HuntChannel {
    public static final String TAG = "Unity HuntChannel";

    /**
     * Name of the Unity game object that receives the OnLogin, OnLogout, OnPay and OnErrorCallback
     * messages sent from sdkListener.
     */
    public static final String LISTENER = "HuntListener";   // for unity callback
    public String serverId;         // 服务器ID
    public String serverName;       // 服务器名字
    public String roleId;           // 角色ID
    public String roleName;         // 角色名字
    public int roleLevel;           // 角色等级

    private static HuntChannel instance;
    private Activity unityPlayerActivity;

    private HuntChannel() {
    }

    public static HuntChannel getInstance() {
        if (instance == null) {
            instance = new HuntChannel();
        }
        return instance;
    }

    /**
     * Example input:
     * {"serverId":"s1","serverName":"S1","roleId":"r9","roleName":"Ann","roleLevel":12}. Fields
     * are assigned in order, so if roleName is missing, serverId, serverName and roleId are
     * already updated while roleName and roleLevel keep their previous values.
     */
    public void syncRoleInfo(String playerInfo) {
        Log.i(TAG, "call-->syncRoleInfo");
        try {
            JSONObject jsonObject = new JSONObject(playerInfo);
            serverId = jsonObject.getString("serverId");
            serverName = jsonObject.getString("serverName");
            roleId = jsonObject.getString("roleId");
            roleName = jsonObject.getString("roleName");
            roleLevel = jsonObject.getInt("roleLevel");
        } catch (Exception e) {
            Log.e(TAG, "syncRoleInfo error:" + e.getMessage());
            e.printStackTrace();
        }
    }
    //初始化SDK
    public void init(Activity unityPlayerActivity) {
        Log.e(TAG, "initSDK");
        this.unityPlayerActivity = unityPlayerActivity;

        InitParams initParams = new InitParams();
        initParams.setGameActivity(unityPlayerActivity);
        // getVersionName reads unityPlayerActivity, so the activity must be stored before this
        // call.
        initParams.setGameVersion(getVersionName());
        initParams.setLanguage(Language.TW);
        initParams.setDebugMode(false);
        HuntSdk.INSTANCE.sdkInit(initParams, sdkListener);
    }
//    设置游戏的语言
    public void sdkSetLanguage(final int index) {
        // index selects a constant by its declaration order in Language. A value below 0 or not
        // less than Language.values().length throws ArrayIndexOutOfBoundsException, which is not
        // caught here.
        HuntSdk.INSTANCE.sdkSetLanguage(Language.values()[index]);
    }
    //快速注册
    public void sdkQuickLogin() {
        //快速登录 就是 登录
        Log.e(TAG, "sdkQuickLogin");
    }
    //注册登录
    public void sdkLogin() {
        Log.e(TAG, "sdkLogin");
        HuntSdk.INSTANCE.sdkLogin();
    }
//    切换账号
    public void sdkSwitchAccounts() {
        Log.e(TAG, "sdkSwitchAccounts");
        HuntSdk.INSTANCE.sdkSwitchAccounts();
    }
    //报告角色信息
    public void sdkReportRoleInfo(int roleReportType) {
        Log.e(TAG, "sdkReportRoleInfo");

        // roleReportType is passed through unchanged, and the role and server fields come from the
        // last syncRoleInfo.
        RoleParams params = new RoleParams();
        params.setReportType(roleReportType);
        params.setServer_id(serverId);
        params.setServer_name(serverName);
        params.setRole_id(roleId);
        params.setRole_name(roleName);
        params.setGrade(roleLevel);
        // Major level, small level, power and VIP level are always sent as these fixed values.
        params.setMajorLevel(1);
        params.setSmallLevel(0);
        params.setPower("0");
        params.setVip_level(0);

        HuntSdk.INSTANCE.sdkSubmitGameInfo(params);
    }
    /**
     * logDotStr must match a LogDotEnum constant name exactly, including case. Any other name
     * throws IllegalArgumentException, and a null name fails in the general catch; in both cases
     * nothing is submitted.
     */
    public void reportEvent(String logDotStr,String logValue){
        Log.e(TAG, "reportEvent");
        try {
            // 使用 valueOf 获取枚举值
            LogDotEnum logDot = LogDotEnum.valueOf(logDotStr);
            HuntSdk.INSTANCE.sdkSubmitGameLogs(logDot,logValue);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Invalid logDot: " + logDotStr);
        } catch (Exception e) {
            Log.e(TAG, "Error submitting game logs: " + e.getMessage());
        }
    }
//    打开用户中心
    public void sdkUserCenter() {
        HuntSdk.INSTANCE.sdkUserCenter();
    }
//    联系客服
    public void sdkCustomerService() {
        // Only role and server identity from the cached fields is sent when opening customer
        // service.
        RoleParams params = new RoleParams();
        params.setRole_id(roleId);
        params.setRole_name(roleName);
        params.setServer_id(serverId);
        params.setServer_name(serverName);
        HuntSdk.INSTANCE.openCustomerService(params);
    }
//    支付
    public void sdkPay(String payParams) {
        Log.e(TAG, "call--> huntPay:" + payParams);
        try {
            // Requires the keys orderNum, productId, payCbUrl and ext, for example
            // {"orderNum":"A1","productId":"p1","payCbUrl":"u","ext":""}. If any key is missing,
            // an exception is logged and no order is created. Role and level data come from the
            // cached fields, not from payParams.
            JSONObject jsonObject = new JSONObject(payParams);
            OrderParams data = new OrderParams();
            data.setCp_order_number(jsonObject.getString("orderNum"));
            data.setProduct_id(jsonObject.getString("productId"));
            data.setServer_id(serverId);
            data.setServer_name(serverName);
            data.setRole_id(roleId);
            data.setRole_name(roleName);
            data.setRole_level(roleLevel);
            data.setNotify_url(jsonObject.getString("payCbUrl"));
            data.setExtra_info(jsonObject.getString("ext"));
            HuntSdk.INSTANCE.sdkCreateOrder(data);
        } catch (Exception e) {
            Log.e(TAG, "huntPay error:" + e.getMessage());
            e.printStackTrace();
        }
    }
//    退出
    public void sdkExit() {
        Log.e(TAG, "sdkExit");
        HuntSdk.INSTANCE.sdkExit();
    }
//    积分商店
    public void shopScore() {
        Log.e(TAG, "shopScore");
        RoleParams params = new RoleParams();
        params.setRole_id(roleId);
        params.setRole_name(roleName);
        params.setServer_id(serverId);
        params.setServer_name(serverName);
        HuntSdk.INSTANCE.sdkOpenScore(params);
    }

    public void huntShowPrivacyAgreement() {
        Log.e(TAG, "huntShowPrivacyAgreement");
        // 显示用户协议
        HuntSdk.INSTANCE.showPrivacyAgreement();
    }

    public String getChannelId() {
        // Returns the raw resource string. Calling this before init fails, because
        // unityPlayerActivity is still unset.
        String channelId = unityPlayerActivity.getResources().getString(R.string.hunt_channel_id);
        Log.e(TAG, "getChannelId:" + channelId);
        return channelId;
    }

    // 获取当前App版本号
    private String getVersionName() {
        // This fallback is returned when the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = unityPlayerActivity.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(unityPlayerActivity.getPackageName(), 0);
            versionName = packInfo.versionName;
            Log.e(TAG, "versionName:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取版本文件失败");
            e.printStackTrace();
        }
        return versionName;
    }

    //猎狐的监听消息
    private ISdkListener sdkListener = new ISdkListener() {
        @Override
        public void initSuccess() {
            // 初始化sdk成功
            Log.e(TAG, "Initialization huntSDK successful"); //初始化huntSDK成功
        }

        // Sends {"userId":...,"timestamp":...,"sign":...} to OnLogin. The timestamp is put as a
        // long, so it stays a JSON number rather than a string.
        @Override
        public void loginSuccess(String userId, long timestamp, String sign) {
            // 用户登录成功
            Log.e(TAG, "loginSuccess");
            Log.e(TAG, "loginSuccess userId = " + userId);
            Log.e(TAG, "loginSuccess timestamp = " + timestamp);
            Log.e(TAG, "loginSuccess sign = " + sign);
            //把登录信息以JSON形式发送给Unity
            try {
                JSONObject jsonObject =new JSONObject();
                jsonObject.put("userId",userId);
                jsonObject.put("timestamp",timestamp);
                jsonObject.put("sign",sign);
                UnityPlayer.UnitySendMessage(LISTENER, "OnLogin", jsonObject.toString());
            } catch (Exception e) {
                Log.e(TAG, "hunt LoginSuccess An error occurred: " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onLanguage(Language l) {
            //设置语言
            Log.e("onLanguage", "l = " + l.name());
        }

        @Override
        public void submitGameInfoSuccess() {
            //用户游戏上报信息成功
            Log.e(TAG, "Submission successful"); //提交成功
        }

        @Override
        public void logout() {
            //用户退出登录
            Log.e("logout", "Exit account");
            // OnLogout carries no data; the empty string only triggers the Unity handler.
            UnityPlayer.UnitySendMessage(LISTENER, "OnLogout", "");
        }

        @Override
        public void payCallback(String sdkOrderId, String
                roleId, String serverId, String productId, int isFirst, String sign) {
            //用户付款成功回调通知
            Log.e(TAG, "payCallback success");
            Log.e(TAG, "payCallback sdkOrderId = " + sdkOrderId);
            Log.e(TAG, "payCallback roleId = " + roleId);
            Log.e(TAG, "payCallback serverId = " + serverId);
            Log.e(TAG, "payCallback productId = " + productId);
            Log.e(TAG, "payCallback isFirst = " + isFirst);
            Log.e(TAG, "payCallback sign = " + sign);
            // Only an empty message reaches OnPay. The order id, product, first-purchase flag and
            // sign are written to the log only. The roleId and serverId parameters here hide the
            // fields of the same name.
            UnityPlayer.UnitySendMessage(LISTENER, "OnPay", "");
        }

        @Override
        public void onExist(boolean sele) {
            //退出游戏
            Log.e(TAG, "onExist Exit game"); //退出游戏
            // When sele is true, the whole process ends with exit code 0. When it is false, the
            // callback only logs.
            if (sele) {
                System.exit(0);
            }
        }

        @Override
        public void onErrorCallback(String error) {
            // SDK错误回调
            Log.e(TAG, "onErrorCallback Error: " + error);
            // The SDK's error text is forwarded to Unity unchanged.
            UnityPlayer.UnitySendMessage(LISTENER, "OnErrorCallback", error);
        }
    };

}
