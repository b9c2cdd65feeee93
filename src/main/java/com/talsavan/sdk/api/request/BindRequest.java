package com.talsavan.sdk.api.request;

/**
 * /user/bind_oauth: a guest account gets a name and password.
 */
public class BindRequest extends PublicRequest {
    /**
     * The guest account that receives user_name and password.
     */
    private String user_id;
    /**
     * An int, as in LoginRequest; 0 when not set.
     */
    private int mode;
    private String user_name;
    private String password;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
