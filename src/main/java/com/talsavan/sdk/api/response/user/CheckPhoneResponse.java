package com.talsavan.sdk.api.response.user;

/**
 * /player/check_phone: the signature that lets the bound phone be changed.
 */
public class CheckPhoneResponse {
    /**
     * Passed on as ChangePhoneRequest.signature.
     */
    private String signature;

    public String getSignature() {
        return signature;
    }
}
