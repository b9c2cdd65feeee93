package com.wellevia.activity.models;

/**
 * The logged-in user and role.
 */
public class GameUserInfo {
    private String uid;
    private String token;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVip;
    private String serviceId;
    private String serverName;

    public GameUserInfo(String uid, String token, String roleId, String roleName, String roleLevel, String roleVip, String serviceId, String serverName) {
        this.uid = uid;
        this.token = token;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleVip = roleVip;
        this.serviceId = serviceId;
        this.serverName = serverName;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public String toString() {
        return "GameUserInfo{uid='" + uid + "', roleId='" + roleId + "', roleName='" + roleName
                + "', roleLevel='" + roleLevel + "', roleVip='" + roleVip + "', serviceId='" + serviceId
                + "', serverName='" + serverName + "'}";
    }
}
