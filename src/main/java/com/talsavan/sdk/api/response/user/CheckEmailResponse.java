package com.talsavan.sdk.api.response.user;

/**
 * /user/check_mail: the authcode that lets the bound e-mail be changed.
 */
public class CheckEmailResponse {
    /**
     * Passed on as ChangeEmailRequest.authcode.
     */
    private String authcode;

    public String getAuthcode() {
        return authcode;
    }
}
