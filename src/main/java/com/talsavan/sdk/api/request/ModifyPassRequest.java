package com.talsavan.sdk.api.request;

/**
 * /user/modify_pwd.
 */
public class ModifyPassRequest extends PublicRequest {
    private String user_id;
    private String new_pwd;
    /**
     * old_pwd lets the server check the current password before new_pwd replaces it.
     */
    private String old_pwd;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    public void setOld_pwd(String old_pwd) {
        this.old_pwd = old_pwd;
    }
}
