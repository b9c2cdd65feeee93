package com.talsavan.sdk.api.request;

/**
 * /user/check_mail: the old e-mail's code, answered with an authcode.
 */
public class CheckEmailRequest extends PublicRequest {
    /**
     * Only the code and user_id are sent, with no e-mail field.
     */
    private String code;
    private String user_id;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
