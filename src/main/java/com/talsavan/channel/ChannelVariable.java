/*
 * Holds the settings and runtime objects that the channel code reads back: a logging flag, event
 * token strings named adjust_…, game, channel and app ids, a client id string, the host Activity,
 * a login callback and billing parameters. Each field is filled only through its setter and
 * returned unchanged by its getter, with nothing validated or derived. Unset strings and objects
 * stay null and unset ids stay 0. The managers call these same getters on
 * ChannelManager.INSTANCE.getVar(), so the values must be set before any login or event call.
 */
package com.talsavan.channel;

import android.app.Activity;

public class ChannelVariable {

    /**
     * Read through isToLog(); FirebaseManager.initFirebase requests the messaging token only when
     * that call returns true, and it is false until setToLog(true).
     */
    private boolean isToLog;

    private String adjust_app_token;
    private String adjust_registration_event;// 注册事件token
    private String adjust_initiated_checkout_event;// 发起结账事件token
    private String adjust_finish_purchase_event;// 结账完成事件token
    private String adjust_first_purchase_event;// 第一次充值token
    private String adjust_next_day_login_event;// 次日登录 token
    private String adjust_create_role_event;// 创角 token
    /**
     * The level and VIP tokens sit in fixed numbered slots (four upgradeRole, three VIP, two
     * unlockLv) rather than a list, so a caller must pick the slot for a level itself, and there
     * is no slot past the last one.
     */
    private String adjust_upgradeRole_one_event;// 玩家等级 token
    private String adjust_upgradeRole_two_event;// 玩家等级 token
    private String adjust_upgradeRole_three_event;// 玩家等级 token
    private String adjust_upgradeRole_four_event;// 玩家等级 token
    private String adjust_VIP_one_event;// VIP token
    private String adjust_VIP_two_event;// VIP token
    private String adjust_VIP_three_event;// VIP token
    private String adjust_unlockLv_one_event;// 解锁关卡 token
    private String adjust_unlockLv_two_event;// 解锁关卡 token

    /**
     * The three ids are joined as gameId_channelId_appId for the hunt_app event parameter; for
     * example 12, 3 and 7 give "12_3_7", and unset ids give "0_0_0".
     */
    private int gameId;
    private int channelId;
    private int appId;
    private String google_cloud_client_id;

    /**
     * The stored Activity hosts Facebook login and is the context for the default notification
     * icon lookup; it is kept by reference for as long as this object lives.
     */
    private Activity activity;
    /**
     * Package-private, so code in this package can read it without the getter; login results are
     * delivered to it, so a null value makes those deliveries throw NullPointerException.
     */
    ChannelCallback myCallback;
    private BillParams params;

    public Activity getActivity() {
        return activity;
    }

    public String getAdjust_VIP_one_event() {
        return adjust_VIP_one_event;
    }

    public String getAdjust_VIP_three_event() {
        return adjust_VIP_three_event;
    }

    public String getAdjust_VIP_two_event() {
        return adjust_VIP_two_event;
    }

    public String getAdjust_app_token() {
        return adjust_app_token;
    }

    public String getAdjust_create_role_event() {
        return adjust_create_role_event;
    }

    public String getAdjust_finish_purchase_event() {
        return adjust_finish_purchase_event;
    }

    public String getAdjust_first_purchase_event() {
        return adjust_first_purchase_event;
    }

    public String getAdjust_initiated_checkout_event() {
        return adjust_initiated_checkout_event;
    }

    public String getAdjust_next_day_login_event() {
        return adjust_next_day_login_event;
    }

    public String getAdjust_registration_event() {
        return adjust_registration_event;
    }

    public String getAdjust_unlockLv_one_event() {
        return adjust_unlockLv_one_event;
    }

    public String getAdjust_unlockLv_two_event() {
        return adjust_unlockLv_two_event;
    }

    public String getAdjust_upgradeRole_four_event() {
        return adjust_upgradeRole_four_event;
    }

    public String getAdjust_upgradeRole_one_event() {
        return adjust_upgradeRole_one_event;
    }

    public String getAdjust_upgradeRole_three_event() {
        return adjust_upgradeRole_three_event;
    }

    public String getAdjust_upgradeRole_two_event() {
        return adjust_upgradeRole_two_event;
    }

    public int getAppId() {
        return appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGoogle_cloud_client_id() {
        return google_cloud_client_id;
    }

    public ChannelCallback getMyCallback() {
        return myCallback;
    }

    public BillParams getParams() {
        return params;
    }

    public boolean isToLog() {
        return isToLog;
    }

    /**
     * Setters store the argument as given, with no null or empty check, and calling one again
     * replaces the earlier value.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdjust_VIP_one_event(String VIP_one_event) {
        this.adjust_VIP_one_event = VIP_one_event;
    }

    public void setAdjust_VIP_three_event(String VIP_three_event) {
        this.adjust_VIP_three_event = VIP_three_event;
    }

    public void setAdjust_VIP_two_event(String VIP_two_event) {
        this.adjust_VIP_two_event = VIP_two_event;
    }

    public void setAdjust_app_token(String app_token) {
        this.adjust_app_token = app_token;
    }

    public void setAdjust_create_role_event(String create_role_event) {
        this.adjust_create_role_event = create_role_event;
    }

    public void setAdjust_finish_purchase_event(String finish_purchase_event) {
        this.adjust_finish_purchase_event = finish_purchase_event;
    }

    public void setAdjust_first_purchase_event(String first_purchase_event) {
        this.adjust_first_purchase_event = first_purchase_event;
    }

    public void setAdjust_initiated_checkout_event(String initiated_checkout_event) {
        this.adjust_initiated_checkout_event = initiated_checkout_event;
    }

    public void setAdjust_next_day_login_event(String next_day_login_event) {
        this.adjust_next_day_login_event = next_day_login_event;
    }

    public void setAdjust_registration_event(String registration_event) {
        this.adjust_registration_event = registration_event;
    }

    public void setAdjust_unlockLv_one_event(String unlockLv_one_event) {
        this.adjust_unlockLv_one_event = unlockLv_one_event;
    }

    public void setAdjust_unlockLv_two_event(String unlockLv_two_event) {
        this.adjust_unlockLv_two_event = unlockLv_two_event;
    }

    public void setAdjust_upgradeRole_four_event(String upgradeRole_four_event) {
        this.adjust_upgradeRole_four_event = upgradeRole_four_event;
    }

    public void setAdjust_upgradeRole_one_event(String upgradeRole_one_event) {
        this.adjust_upgradeRole_one_event = upgradeRole_one_event;
    }

    public void setAdjust_upgradeRole_three_event(String upgradeRole_three_event) {
        this.adjust_upgradeRole_three_event = upgradeRole_three_event;
    }

    public void setAdjust_upgradeRole_two_event(String upgradeRole_two_event) {
        this.adjust_upgradeRole_two_event = upgradeRole_two_event;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGoogle_cloud_client_id(String google_cloud_client_id) {
        this.google_cloud_client_id = google_cloud_client_id;
    }

    public void setMyCallback(ChannelCallback myCallback) {
        this.myCallback = myCallback;
    }

    public void setParams(BillParams params) {
        this.params = params;
    }

    public void setToLog(boolean toLog) {
        this.isToLog = toLog;
    }
}
