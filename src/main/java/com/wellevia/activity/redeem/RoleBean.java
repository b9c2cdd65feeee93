package com.wellevia.activity.redeem;

/**
 * A role of the user, as the redeem service lists it.
 */
public class RoleBean {
    public String userId;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public int lev;
    public long lastLogin;
    public int gender;
    public String occupation;

    /**
     * Copies the arguments as given, with no null or range checks. All fields stay public and can
     * change afterwards.
     */
    public RoleBean(String userId, String roleId, String roleName, String serverId, String serverName,
                    int lev, long lastLogin, int gender, String occupation) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.lev = lev;
        this.lastLogin = lastLogin;
        this.gender = gender;
        this.occupation = occupation;
    }
}
