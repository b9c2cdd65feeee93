package com.talsavan.sdk.api.request;

/**
 * /user/forgot_pwd: a new password with the code sent by e-mail.
 */
public class ForgetPassRequest extends PublicRequest {
    private String email;
    /**
     * The code from /email/send with send_type forgot_pwd, sent to this email.
     */
    private String code;
    private String new_pwd;
    /**
     * Both new_pwd and confirm_pwd are sent.
     */
    private String confirm_pwd;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    public void setConfirm_pwd(String confirm_pwd) {
        this.confirm_pwd = confirm_pwd;
    }
}
