package com.wellevia.activity.manager;

import com.wellevia.activity.utils.ResUtils;

/**
 * Hosts of the SDK's servers, read from the string settings wp_act_host_*.
 */
public class DomainManager {
    private static final DomainManager INSTANCE = new DomainManager();

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public String getCosHost() {
        return host("wp_act_host_cos");
    }

    public String getMomentHost() {
        return host("wp_act_host_moment");
    }

    public String getActivityHost() {
        return host("wp_act_host_activity");
    }

    public String getRedeemHost(boolean isOneSdk) {
        return host(isOneSdk ? "wp_act_host_redeem_domestic" : "wp_act_host_redeem_global");
    }

    private String host(String name) {
        return ResUtils.getString(ActivityContextManager.getInstance().getContext(), name);
    }
}
