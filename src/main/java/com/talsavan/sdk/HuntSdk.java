/*
 * Public facade for the SDK. Each method on the single INSTANCE passes its arguments unchanged to
 * the matching HuntManager.INSTANCE method and adds no state, logic or checks of its own. sdkInit
 * is where the initialization parameters and the listener enter. onActivityResult, onResume and
 * onRequestPermissionsResult are meant to be called from the host Activity's overrides of the same
 * names, so HuntManager receives those events.
 */
package com.talsavan.sdk;

import android.content.Intent;

import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.impl.ISdkListener;
import com.talsavan.sdk.model.params.InitParams;
import com.talsavan.sdk.model.params.OrderParams;
import com.talsavan.sdk.model.params.RoleParams;
import com.talsavan.sdk.primary.HuntManager;

public enum HuntSdk {
    INSTANCE;

    /**
     * SDK初始化
     *
     * @param initParams           初始化参数
     * @param initializationLister 初始化监听回调
     */
    public void sdkInit(InitParams initParams, ISdkListener initializationLister) {
        HuntManager.INSTANCE.initActivity(initParams, initializationLister);
    }


    /**
     * 登录账户
     */
    public void sdkLogin() {
        HuntManager.INSTANCE.login();
    }


    /**
     * 展示隐私协议
     */
    public void showPrivacyAgreement() {
        HuntManager.INSTANCE.showPrivacyAgreement();

    }

    /**
     * 修改语言种类
     *
     * @param language 语言枚举值
     */
    public void sdkSetLanguage(Language language) {
        HuntManager.INSTANCE.setLanguage(language);
    }

    /**
     * 切换账户
     */
    public void sdkSwitchAccounts() {
        HuntManager.INSTANCE.switchAccounts();
    }


    /**
     * 提交角色信息
     *
     * @param roleParams 角色信息
     */
    public void sdkSubmitGameInfo(RoleParams roleParams) {
        HuntManager.INSTANCE.submitGameInfo(roleParams);
    }

    /**
     * 提交打点信息
     *
     * @param logDotEnum 日志打点枚举
     */
    public void sdkSubmitGameLogs(LogDotEnum logDotEnum, String eventParameters) {
        // eventParameters is passed on as a raw string, with no parsing or validation at this
        // level.
        HuntManager.INSTANCE.submitGameLogs(logDotEnum, eventParameters);
    }

    /**
     * 开启评论窗口
     *
     * @param roleParams 角色信息
     */
    public void sdkOpenScore(RoleParams roleParams) {
        // No check on roleParams happens here; a null value reaches HuntManager as it is.
        HuntManager.INSTANCE.openScore(roleParams);

    }

    /**
     * 开启支付窗口
     *
     * @param orderParams 订单信息
     */
    public void sdkCreateOrder(OrderParams orderParams) {
        // The order data goes straight through, so any validation of orderParams must happen
        // inside HuntManager.createOrder.
        HuntManager.INSTANCE.createOrder(orderParams);
    }

    /**
     * 开启个人中心
     */
    public void sdkUserCenter() {
        HuntManager.INSTANCE.openUserCenter();
    }

    /**
     * 开启客服窗口
     *
     * @param roleParams 角色信息
     */
    public void openCustomerService(RoleParams roleParams) {
        HuntManager.INSTANCE.openCustomerService(roleParams);

    }

    /**
     * 开启退出窗口
     */
    public void sdkExit() {
        HuntManager.INSTANCE.openExit();
    }

    /**
     * 需要继承activity复制过去
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuntManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        // Forwards the host Activity's resume event; nothing at this level checks that sdkInit ran
        // first.
        HuntManager.INSTANCE.onResume();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are passed by reference, so HuntManager sees the same permissions and
        // grantResults arrays the system delivered.
        HuntManager.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
