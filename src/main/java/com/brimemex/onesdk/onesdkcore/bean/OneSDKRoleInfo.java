package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

/**
 * The role last reported by the game; purchase() takes the vip and level from it.
 */
public class OneSDKRoleInfo {
    /**
     * Starts at "0", so purchase() never gets null before the game's first report.
     */
    private String vip = "0";
    private String level = "0";

    public void updateRoleInfo(OneSDKUserInfo userInfo) {
        // A null field keeps the old value, so a partial report does not wipe the other. userInfo
        // itself must not be null.
        if (userInfo.getVip() != null) {
            vip = userInfo.getVip();
        }
        if (userInfo.getLv() != null) {
            level = userInfo.getLv();
        }
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }
}
