package com.talsavan.sdk.api.request;

/**
 * /email/send: a code by e-mail (forgot_pwd, bind_mail, unbind_mail, change_mail).
 */
public class SendEmailRequest extends PublicRequest {
    /**
     * One of forgot_pwd, bind_mail, unbind_mail or change_mail.
     */
    private String send_type;
    private String user_id;
    private String email;

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
