package com.talsavan.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talsavan.channel.adjust.AdjustCallback;
import com.talsavan.channel.adjust.AdjustManager;
import com.talsavan.channel.googlebilling.GoogleBillingCallback;
import com.talsavan.channel.googlebilling.GoogleBillingManager;
import com.talsavan.channel.googlereview.GoogleReviewCallback;
import com.talsavan.channel.googlereview.GoogleReviewManager;
import com.talsavan.channel.googlesign.GoogleSignCallback;
import com.talsavan.channel.googlesign.GoogleSignManager;
import com.talsavan.channel.utils.GetHuntUUID;
import com.talsavan.channel.utils.HuntMd5;
import com.talsavan.channel.utils.ResourceHelper;

/**
 * Holds the per-app configuration in mVar; applicationInit must run before any other method, or
 * mVar is null and they throw.
 */
public enum ChannelManager {
    INSTANCE;

    /**
     * Set only once the app_id switch in applicationInit passes, and then appended to every Adjust
     * event as game_channel_app.
     */
    private static String huntData;

    private ChannelVariable mVar;

    public void ChannelLogin() {
        GoogleSignManager.INSTANCE.initGoogleSign(mVar.getActivity(), mVar.getGoogle_cloud_client_id(), googleSigncallback);
    }

    public void facebookLogin() {
        FacebookManager.INSTANCE.facebookLogin();
    }

    public void onResume() {

    }

    /**
     * Type 1 starts a Google purchase and type 3 queries existing purchases; any other type is
     * ignored. Both keep params so the billing callback can report against them.
     */
    public void onChannelPay(int type, BillParams params) {

        switch (type) {
            case 1:
                // 当前参数为订单号和商品id
                mVar.setParams(params);
                // For order "A1" and product "p9" this hashes "A1|p9", then appends the amount to
                // give "<md5>|4.99" as the message passed to billing with the purchase.
                String orderHash = HuntMd5.getMD5String(params.getOrderId() + "|" + params.getProductId());
                String msg = orderHash + "|" + params.getAmount();
                GoogleBillingManager.INSTANCE.onPay(params.getProductId(), params.getOrderId(), msg);
                break;
            case 3: // 查询订单支付状态
                mVar.setParams(params);
                GoogleBillingManager.INSTANCE.queryPurchasesAsync();
                break;
            default:
                break;
        }
    }

    /**
     * Anything logged from here on reads mVar, so mVar has to be assigned before the first log
     * call.
     */
    public void applicationInit(Application application, int app_id, int game_id, int channel_id, ChannelCallback callback, boolean isToLog) {

        mVar = new ChannelVariable();

        mVar.setAppId(app_id);
        mVar.setChannelId(channel_id);
        mVar.setGameId(game_id);
        mVar.setMyCallback(callback);
        mVar.setToLog(isToLog);
        mVar.setParams(new BillParams());

        log("渠道开始初始化");

        // An unknown app_id returns early: huntData stays unset and neither review nor Adjust is
        // initialised. Each case reads only the resource names its own events use, and the same
        // field can map to different levels per app.
        switch (app_id) {
            // App 34 reads no resources, so its Adjust app token stays unset when Adjust is
            // initialised below.
            case 34:
                break;
            case 36:
                mVar.setGoogle_cloud_client_id(ResourceHelper.getString(application, "google_cloud_client_id"));
                mVar.setAdjust_app_token(ResourceHelper.getString(application, "adjust_app_token"));

                mVar.setAdjust_registration_event(ResourceHelper.getString(application, "adjust_registration_event"));
                mVar.setAdjust_finish_purchase_event(ResourceHelper.getString(application, "adjust_finish_purchase_event"));
                mVar.setAdjust_first_purchase_event(ResourceHelper.getString(application, "adjust_first_purchase_event"));
                break;
            case 37:
                mVar.setGoogle_cloud_client_id(ResourceHelper.getString(application, "google_cloud_client_id"));
                mVar.setAdjust_app_token(ResourceHelper.getString(application, "adjust_app_token"));

                mVar.setAdjust_registration_event(ResourceHelper.getString(application, "adjust_registration_event"));
                mVar.setAdjust_finish_purchase_event(ResourceHelper.getString(application, "adjust_finish_purchase_event"));
                mVar.setAdjust_first_purchase_event(ResourceHelper.getString(application, "adjust_first_purchase_event"));

                mVar.setAdjust_upgradeRole_one_event(ResourceHelper.getString(application, "adjust_upgradeRole_l3_event"));
                mVar.setAdjust_upgradeRole_two_event(ResourceHelper.getString(application, "adjust_upgradeRole_l5_event"));
                mVar.setAdjust_upgradeRole_three_event(ResourceHelper.getString(application, "adjust_upgradeRole_l7_event"));

                mVar.setAdjust_create_role_event(ResourceHelper.getString(application, "adjust_create_role_event"));

                break;
            case 40:
                mVar.setGoogle_cloud_client_id(ResourceHelper.getString(application, "google_cloud_client_id"));
                mVar.setAdjust_app_token(ResourceHelper.getString(application, "adjust_app_token"));

                mVar.setAdjust_registration_event(ResourceHelper.getString(application, "adjust_registration_event"));
                mVar.setAdjust_finish_purchase_event(ResourceHelper.getString(application, "adjust_finish_purchase_event"));
                mVar.setAdjust_first_purchase_event(ResourceHelper.getString(application, "adjust_first_purchase_event"));
                mVar.setAdjust_upgradeRole_one_event(ResourceHelper.getString(application, "adjust_upgradeRole_l5_event"));
                mVar.setAdjust_upgradeRole_two_event(ResourceHelper.getString(application, "adjust_upgradeRole_22_event"));
                mVar.setAdjust_upgradeRole_three_event(ResourceHelper.getString(application, "adjust_upgradeRole_32_event"));

                mVar.setAdjust_unlockLv_one_event(ResourceHelper.getString(application, "adjust_unlocklv_1_event"));
                mVar.setAdjust_unlockLv_two_event(ResourceHelper.getString(application, "adjust_unlocklv_2_event"));
                mVar.setAdjust_VIP_one_event(ResourceHelper.getString(application, "adjust_VIP1_event"));
                mVar.setAdjust_VIP_two_event(ResourceHelper.getString(application, "adjust_VIP2_event"));
                mVar.setAdjust_VIP_three_event(ResourceHelper.getString(application, "adjust_VIP3_event"));
                break;
            case 44:
                // App 44 reads no Google client id, so ChannelLogin would pass an unset id.
                mVar.setAdjust_app_token(ResourceHelper.getString(application, "adjust_app_token"));

                mVar.setAdjust_registration_event(ResourceHelper.getString(application, "adjust_registration_event"));
                mVar.setAdjust_finish_purchase_event(ResourceHelper.getString(application, "adjust_finish_purchase_event"));
                mVar.setAdjust_first_purchase_event(ResourceHelper.getString(application, "adjust_first_purchase_event"));
                mVar.setAdjust_create_role_event(ResourceHelper.getString(application, "adjust_create_role_event"));
                mVar.setAdjust_initiated_checkout_event(ResourceHelper.getString(application, "adjust_initiated_checkout_event"));
                mVar.setAdjust_next_day_login_event(ResourceHelper.getString(application, "adjust_next_day_login_event"));
                mVar.setAdjust_upgradeRole_one_event(ResourceHelper.getString(application, "adjust_upgradeRole_l10_event"));
                mVar.setAdjust_upgradeRole_two_event(ResourceHelper.getString(application, "adjust_upgradeRole_38_event"));
                mVar.setAdjust_upgradeRole_three_event(ResourceHelper.getString(application, "adjust_upgradeRole_54_event"));
                mVar.setAdjust_upgradeRole_four_event(ResourceHelper.getString(application, "adjust_upgradeRole_59_event"));
                break;

            case 42:
            case 48:
                mVar.setGoogle_cloud_client_id(ResourceHelper.getString(application, "google_cloud_client_id"));
                mVar.setAdjust_app_token(ResourceHelper.getString(application, "adjust_app_token"));

                mVar.setAdjust_registration_event(ResourceHelper.getString(application, "adjust_registration_event"));
                mVar.setAdjust_finish_purchase_event(ResourceHelper.getString(application, "adjust_finish_purchase_event"));
                mVar.setAdjust_first_purchase_event(ResourceHelper.getString(application, "adjust_first_purchase_event"));
                mVar.setAdjust_create_role_event(ResourceHelper.getString(application, "adjust_create_role_event"));
                mVar.setAdjust_initiated_checkout_event(ResourceHelper.getString(application, "adjust_initiated_checkout_event"));
                mVar.setAdjust_next_day_login_event(ResourceHelper.getString(application, "adjust_next_day_login_event"));
                mVar.setAdjust_upgradeRole_one_event(ResourceHelper.getString(application, "adjust_upgradeRole_l10_event"));
                mVar.setAdjust_upgradeRole_two_event(ResourceHelper.getString(application, "adjust_upgradeRole_38_event"));
                mVar.setAdjust_upgradeRole_three_event(ResourceHelper.getString(application, "adjust_upgradeRole_54_event"));
                mVar.setAdjust_upgradeRole_four_event(ResourceHelper.getString(application, "adjust_upgradeRole_59_event"));
                break;
            default:
                return;
        }
        // For game 5, channel 100, app 36 this gives "5_100_36".
        huntData = mVar.getGameId() + "_" + mVar.getChannelId() + "_" + mVar.getAppId();

        log("开启谷歌评价初始化");

        // 给当前app注入 google 评论功能
        GoogleReviewManager.INSTANCE.applicationInit(application, googleReviewCallback);

        log("开启Adjust初始化");

        // 初始化 Adjust
        AdjustManager.INSTANCE.initAdjust(application, mVar.getAdjust_app_token(), adjustCallback);

    }

    /**
     * ctx must be an Activity, or the cast throws. Google Billing is created only for 36, 37, 40
     * and 42, so 44 and 48 cannot pay through onChannelPay.
     */
    public void activityInit(Context ctx) {

        mVar.setActivity((Activity) ctx);

        switch (mVar.getAppId()) {
            case 36:
            case 37:
            case 40:
            case 42:
                FacebookManager.INSTANCE.initFacebook(ctx);
                FirebaseManager.INSTANCE.initFirebase(ctx);
                GoogleBillingManager.INSTANCE.createClient(ctx, googleBillingCallback);
                break;
            case 34:
                FacebookManager.INSTANCE.initFacebook(ctx);
                break;
            case 44:
                FacebookManager.INSTANCE.initFacebook(ctx);
                break;
            case 48:
                FacebookManager.INSTANCE.initFacebook(ctx);
                FirebaseManager.INSTANCE.initFirebase(ctx);
                break;
            default:
                break;
        }
    }

    public void initiatedCheckoutEvent(String userId) {

        // Apps 36 to 48 reach the token lookup; only 42, 44 and 48 read the checkout event resource
        // in applicationInit, so for the others the token is null and nothing is sent.
        switch (mVar.getAppId()) {
            case 36:
            case 37:
            case 40:
            case 42:
            case 44:
            case 48:
                break;
            default:
                return;
        }

        String eventToken = mVar.getAdjust_initiated_checkout_event();
        // A null token means this app has no such event configured, and all three trackers are
        // skipped together.
        if (eventToken == null) {
            return;
        }
        AdjustManager.INSTANCE.initiatedCheckoutEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.initiatedCheckoutEvent(userId, eventToken);
        FirebaseManager.INSTANCE.initiatedCheckoutEvent(userId, eventToken);
    }

    /**
     * Each event method first filters by app_id and then needs a configured token; the same token
     * goes to Adjust, Facebook and Firebase.
     */
    public void registrationEvent(String userId) {
        switch (mVar.getAppId()) {
            case 36:
            case 37:
            case 40:
            case 42:
            case 44:
            case 48:
                break;
            default:
                return;
        }

        String eventToken = mVar.getAdjust_registration_event();
        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.registrationEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.registrationEvent(userId, eventToken);
        FirebaseManager.INSTANCE.registrationEvent(userId, eventToken);
    }

    public void finishPurchaseEvent(String userId, double number, String currencyCode, String orderId) {
        switch (mVar.getAppId()) {
            case 36:
            case 37:
            case 40:
            case 42:
            case 44:
            case 48:
                break;
            default:
                return;
        }

        String eventToken = mVar.getAdjust_finish_purchase_event();
        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.finishPurchaseEvent(userId, eventToken, number, currencyCode, orderId, huntData);
        FacebookManager.INSTANCE.finishPurchaseEvent(userId, eventToken, number, currencyCode, orderId);
        FirebaseManager.INSTANCE.finishPurchaseEvent(userId, eventToken, number, currencyCode, orderId);
    }

    public void firstPurchaseEvent(String userId) {
        switch (mVar.getAppId()) {
            case 36:
            case 37:
            case 40:
            case 42:
            case 44:
            case 48:
                break;
            default:
                return;
        }

        String eventToken = mVar.getAdjust_first_purchase_event();
        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.firstPurchaseEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.firstPurchaseEvent(userId, eventToken);
        FirebaseManager.INSTANCE.firstPurchaseEvent(userId, eventToken);
    }

    public void nextLogin(String userId) {

        switch (mVar.getAppId()) {
            case 42:
            case 44:
            case 48:
                break;
            default:
                return;
        }

        String eventToken = mVar.getAdjust_next_day_login_event();
        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.nextLogin(userId, eventToken, huntData);
        FacebookManager.INSTANCE.nextLogin(userId, eventToken);
        FirebaseManager.INSTANCE.nextLogin(userId, eventToken);
    }

    /**
     * App 40 is allowed here but reads no create-role token, so for it this returns without
     * sending.
     */
    public void createRoleEvent(String userId) {

        switch (mVar.getAppId()) {
            case 42:
            case 44:
            case 48:
                break;
            case 37:
            case 40:
                break;
            default:
                return;
        }

        String eventToken = mVar.getAdjust_create_role_event();
        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.createRoleEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.createRoleEvent(userId, eventToken);
        FirebaseManager.INSTANCE.createRoleEvent(userId, eventToken);
    }

    /**
     * Only exact level matches fire, since newLv is compared as a double; levels between the
     * listed ones send nothing.
     */
    public void upgradeRoleEvent(String userId, double newLv) {

        String eventToken = null;

        switch (mVar.getAppId()) {
            case 42:
            case 44:
            case 48:
                // Apps 42, 44 and 48 map levels 10, 38, 54 and 59 to the four tokens read in
                // applicationInit.
                if (newLv == 10) {
                    eventToken = mVar.getAdjust_upgradeRole_one_event();
                } else if (newLv == 38) {
                    eventToken = mVar.getAdjust_upgradeRole_two_event();
                } else if (newLv == 54) {
                    eventToken = mVar.getAdjust_upgradeRole_three_event();
                } else if (newLv == 59) {
                    eventToken = mVar.getAdjust_upgradeRole_four_event();
                }
                break;
            case 40:
                // App 40 uses levels 5, 22 and 32; app 37 below uses 3, 5 and 7.
                if (newLv == 5) {
                    eventToken = mVar.getAdjust_upgradeRole_one_event();
                } else if (newLv == 22) {
                    eventToken = mVar.getAdjust_upgradeRole_two_event();
                } else if (newLv == 32) {
                    eventToken = mVar.getAdjust_upgradeRole_three_event();
                }
                break;
            case 37:
                if (newLv == 3) {
                    eventToken = mVar.getAdjust_upgradeRole_one_event();
                } else if (newLv == 5) {
                    eventToken = mVar.getAdjust_upgradeRole_two_event();
                } else if (newLv == 7) {
                    eventToken = mVar.getAdjust_upgradeRole_three_event();
                }
                break;
            default:
                return;
        }

        if (eventToken == null) {
            return;
        }
        AdjustManager.INSTANCE.upgradeRoleEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.upgradeRoleEvent(userId, eventToken, newLv);
        FirebaseManager.INSTANCE.upgradeRoleEvent(userId, eventToken, newLv);
    }

    /**
     * VIP 1 to 3 fire, and only for app 40, the only app that reads these tokens.
     */
    public void upgradeVipEvent(String userId, double newVip) {

        switch (mVar.getAppId()) {
            case 40:
                break;
            default:
                return;
        }

        String eventToken = null;

        if (newVip == 1) {
            eventToken = mVar.getAdjust_VIP_one_event();
        } else if (newVip == 2) {
            eventToken = mVar.getAdjust_VIP_two_event();
        } else if (newVip == 3) {
            eventToken = mVar.getAdjust_VIP_three_event();
        }

        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.upgradeVIPEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.upgradeVIPEvent(userId, eventToken, newVip);
        FirebaseManager.INSTANCE.upgradeVIPEvent(userId, eventToken, newVip);
    }

    /**
     * Unlock levels 1 and 2 fire, and only for app 40.
     */
    public void upgradeUnlockLvEvent(String userId, double newLv) {

        switch (mVar.getAppId()) {
            case 40:
                break;
            default:
                return;
        }

        String eventToken = null;

        if (newLv == 1) {
            eventToken = mVar.getAdjust_unlockLv_one_event();
        } else if (newLv == 2) {
            eventToken = mVar.getAdjust_unlockLv_two_event();
        }

        if (eventToken == null) {
            return;
        }

        AdjustManager.INSTANCE.upgradeUnlocklvEvent(userId, eventToken, huntData);
        FacebookManager.INSTANCE.upgradeUnlocklvEvent(userId, eventToken, newLv);
        FirebaseManager.INSTANCE.upgradeUnlocklvEvent(userId, eventToken, newLv);
    }

    /**
     * Channel 100 tries the advertising ID and uses the generated UUID if that throws; every other
     * channel always uses the UUID.
     */
    public String getHuntId(Context ctx) {

        String cuid = "";

        if (mVar.getChannelId() == 100) {
            try {
                cuid = GoogleSignManager.getGoogleAdId(ctx);
            } catch (Exception e) {
                cuid = GetHuntUUID.getHuntUuid();
            }
        } else if (mVar.getChannelId() == 103) {
            cuid = GetHuntUUID.getHuntUuid();
        } else {
            cuid = GetHuntUUID.getHuntUuid();
        }
        return cuid;
    }

    public void setAutoSelect(boolean isAuto) {
        GoogleSignManager.INSTANCE.setAutoSelect(isAuto);
    }

    public void scoreApp() {
        GoogleReviewManager.INSTANCE.innerReview(mVar.getActivity());
    }

    public String getAndroidId(Context ctx) {
        return GetHuntUUID.getDeviceUuid(ctx);
    }

    public String getCustomerId(Context ctx) {
        return GetHuntUUID.getHuntUuid();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Both sign-in flows get every result and act on their own request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoogleSignManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
        FacebookManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These callbacks are static and fetch the game callback at call time, so they use whichever
     * ChannelCallback was set most recently.
     */
    private static final GoogleSignCallback googleSigncallback = new GoogleSignCallback() {
        @Override
        public void onGoogleSignData(int eventCode, String inMsg) {
            ChannelManager.INSTANCE.getVar().getMyCallback().onLoginData(eventCode, inMsg);
        }
    };

    private static final GoogleReviewCallback googleReviewCallback = new GoogleReviewCallback() {
        @Override
        public void onGoogleReviewData(int stateCode, String msg) {
            // The review status and message are dropped; the game always gets a score of 1.
            ChannelManager.INSTANCE.getVar().getMyCallback().onScore(1);
        }
    };

    private static final AdjustCallback adjustCallback = new AdjustCallback() {
        @Override
        public void onAdjustData(int eventCode, String inMsg) {
            // Adjust results are reported as login data with the Adjust event code.
            ChannelManager.INSTANCE.getVar().getMyCallback().onLoginData(eventCode, inMsg);
        }
    };

    private static final GoogleBillingCallback googleBillingCallback = new GoogleBillingCallback() {
        @Override
        public void onGoogleBillingData(int stateCode, String billData) {
            // This rebuilds params if they were cleared, so a purchase update arriving without a
            // pending order is still reported.
            if (ChannelManager.INSTANCE.getVar().getParams() == null) {
                ChannelManager.INSTANCE.getVar().setParams(new BillParams());
            }
            BillParams params = ChannelManager.INSTANCE.getVar().getParams();
            params.setBillState(stateCode);
            params.setOrderJson(billData);
            ChannelManager.INSTANCE.getVar().getMyCallback().onPayData(stateCode, params);
        }
    };

    public ChannelVariable getVar() {
        return mVar;
    }

    private static void log(String text) {
        // Throws if called before applicationInit has set mVar.
        if (ChannelManager.INSTANCE.getVar().isToLog() == true) {
            Log.e("ChannelManager", text);
        }
    }
}
