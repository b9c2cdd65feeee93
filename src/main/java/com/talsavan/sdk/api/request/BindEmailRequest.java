package com.talsavan.sdk.api.request;

/**
 * /user/bind_mail.
 */
public class BindEmailRequest extends PublicRequest {
    private String email;
    /**
     * The code from /email/send with send_type bind_mail.
     */
    private String code;
    private String user_id;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
