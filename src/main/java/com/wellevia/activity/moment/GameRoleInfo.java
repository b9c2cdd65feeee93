package com.wellevia.activity.moment;

/**
 * The role that logs in to the moment service.
 */
public class GameRoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleClass;
    private int roleSex;
    private int roleLevel;

    /**
     * Every field is set only here. roleSex and roleLevel are ints with no range check, and the
     * strings are not checked for null.
     */
    public GameRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleClass, int roleSex, int roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleClass = roleClass;
        this.roleSex = roleSex;
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleClass() {
        return roleClass;
    }

    public int getRoleSex() {
        return roleSex;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
