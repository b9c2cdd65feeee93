package com.talsavan.sdk.api.request;

/**
 * /role/add, /role/level, /role/login.
 */
public class RoleInfoRequest extends PublicRequest {
    private String user_id;
    private String role_id;
    private String role_name;
    private int role_level;
    private String server_id;
    private String server_name;
    /**
     * The int and float fields are 0 when not set, which the server can't tell apart from a real
     * 0.
     */
    private int vip_level;
    private float balance;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
