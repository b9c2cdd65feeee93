package com.talsavan.sdk.api.request;

/**
 * /player/auth_phone.
 */
public class BindPhoneRequest extends PublicRequest {
    private String phone;
    private String area_code;
    /**
     * The code from /index/sms/send with send_type auth_phone, for this phone and area_code.
     */
    private String auth_code;
    private String user_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
