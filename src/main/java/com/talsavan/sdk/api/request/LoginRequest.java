package com.talsavan.sdk.api.request;

/**
 * /user/login (mode 1) and /user/oauth (9 guest, 3 Google, 4 Facebook, 11 Huawei).
 */
public class LoginRequest extends PublicRequest {
    /**
     * Mode 1 goes to /user/login; 9, 3, 4 and 11 go to /user/oauth.
     */
    private int mode;
    private String user_name;
    private String password;
    /**
     * An int flag, 0 unless set.
     */
    private int is_register;
    /**
     * The token from the chosen provider's sign-in, for the oauth modes.
     */
    private String third_token;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }
}
