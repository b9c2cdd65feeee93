package com.brimemex.onefunction.open.bean;

/**
 * The game's current user and role.
 */
public class GameUserInfo {
    public String uid;
    public int serverId;
    public String roleId;
    public String token;
    public String lv;
    public String vip;

    @Override
    public String toString() {
        // Prints only whether a token exists, so logging this object never writes the token
        // itself.
        return "GameUserInfo{uid='" + uid + "', serverId=" + serverId + ", roleId='" + roleId
                + "', hasToken=" + (token != null) + ", lv='" + lv + "', vip='" + vip + "'}";
    }
}
