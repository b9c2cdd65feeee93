package com.talsavan.sdk.api.request;

/**
 * /player/check_phone: the bound phone's code, answered with a signature.
 */
public class CheckPhoneRequest extends PublicRequest {
    private String phone;
    private String area_code;
    /**
     * Named code here, but auth_code in BindPhoneRequest and ChangePhoneRequest.
     */
    private String code;
    private String user_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
