package com.talsavan.sdk.api.request;

/**
 * /user/get_info: the player's profile.
 */
public class GetInfoRequest extends PublicRequest {
    /**
     * user_id names the account; PublicRequest adds the app and device fields.
     */
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
