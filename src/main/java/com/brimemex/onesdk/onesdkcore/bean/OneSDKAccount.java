package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The OneSDK account of the current login: the uid and token the server gave, and the user's IP.
 */
public class OneSDKAccount {
    /**
     * All fields are null until set; this holds the login token.
     */
    private String userId;
    private String token;
    private String ip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Named getIP/setIP while the field is ip.
     */
    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }
}
