/*
 * Forwards events to DfgaPlatform through a single enum instance, always passing the application
 * context and the number 12. uploadAceEvent sends the caller's map under the name tencentAce, and
 * reportSwitchGuardDomain sends an empty map under SwitchGuardDomain.
 */
package com.brimemex.fatigue.platform;

import android.content.Context;

import com.brimemex.fatigue.util.Logger2;
import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: DfgaApi
 * @packageName: com.brimemex.fatigue.platform
 */
public enum DfgaApi {
    INSTANCE;

    /**
     * 上报腾讯ace第一时间拿到的数据
     */
    public void uploadAceEvent(Context context, Map<String, String> param) {
        Logger2.debug("FatiguePlatform", "AceDfgaApi tencentAce");
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "tencentAce", param);
    }

    /**
     * 上填切换防护域名次数
     */
    public void reportSwitchGuardDomain(Context context)
    {
        Logger2.debug("FatiguePlatform", "AceDfgaApi switchGuardDomain");
        // Capacity 1 for a map that stays empty; this event carries no parameters.
        Map<String,String> map = new HashMap<>(1);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "SwitchGuardDomain", map);
    }

}
