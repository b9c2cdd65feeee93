package com.talsavan.sdk.api.request;

/**
 * /util/ucenter_menu: the user centre's tiles and binds.
 */
public class UserMenuRequest extends PublicRequest {
    /**
     * The account whose tiles and binds are listed.
     */
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
