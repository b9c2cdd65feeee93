/* Stand-in for the publisher's gift-code component (not served): a role as the redeem API lists it. */
package com.wellevia.component.gcode.model;

public class RoleBean {
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private int lev;
    private long lastLogin;
    private int gender;
    private String occupation;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getLev() {
        return lev;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public int getGender() {
        return gender;
    }

    public String getOccupation() {
        return occupation;
    }
}
