package com.talsavan.sdk.api.request;

/**
 * /index/sms/send: a code by SMS (auth_phone, unbind_phone, change_phone).
 */
public class SmsPhoneRequest extends PublicRequest {
    private String phone;
    private String area_code;
    /**
     * One of auth_phone, unbind_phone or change_phone; area_code goes with phone.
     */
    private String send_type;
    private String user_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
