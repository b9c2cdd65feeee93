package com.brimemex.onesdk.onesdkcore.locale;

/**
 * The texts OneSDK shows: toasts and progress messages.
 */
public final class OneSDKLocalConfig {
    private static final OneSDKLocalConfig INSTANCE = new OneSDKLocalConfig();

    /**
     * Instance fields, not static: read them through getInstance(). The texts are fixed here, with
     * no lookup by device locale.
     */
    public final String CORE_NO_INIT = "OneSDK尚未初始化完成";
    public final String CORE_NO_LOGIN = "请先登录";
    public final String CORE_LOGIN = "登录失败，请重试";
    public final String CORE_PAY_ERROR = "支付失败";
    public final String CORE_ORDER = "下单失败，请重试";
    public final String CORE_CHECK = "正在验证账号…";
    public final String CORE_NET_ENV = "网络不可用，请检查网络设置";
    public final String CORE_NET_REQUEST = "正在请求，请稍候…";
    public final String CORE_NETWORK_ERROR = "网络异常，请稍后重试";

    private OneSDKLocalConfig() {
    }

    public static OneSDKLocalConfig getInstance() {
        return INSTANCE;
    }
}
