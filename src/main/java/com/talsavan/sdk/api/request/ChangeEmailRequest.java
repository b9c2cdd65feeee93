package com.talsavan.sdk.api.request;

/**
 * /user/change_mail: the new e-mail, its code and the old one's authcode.
 */
public class ChangeEmailRequest extends PublicRequest {
    private String email;
    private String code;
    private String user_id;
    /**
     * authcode comes from CheckEmailResponse for the old e-mail; code belongs to the new one.
     */
    private String authcode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
