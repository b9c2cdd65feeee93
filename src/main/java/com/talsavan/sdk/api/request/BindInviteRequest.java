package com.talsavan.sdk.api.request;

/**
 * /player/bind_invite.
 */
public class BindInviteRequest extends PublicRequest {
    /**
     * Sent with user_id; every other field comes from PublicRequest.
     */
    private String invite_code;
    private String user_id;

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
