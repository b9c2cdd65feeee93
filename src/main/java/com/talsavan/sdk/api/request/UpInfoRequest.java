package com.talsavan.sdk.api.request;

/**
 * /user/update_info: the player's profile; sex 1 male, 2 female, 0 other.
 */
public class UpInfoRequest extends PublicRequest {
    private String user_id;
    private String real_name;
    /**
     * 1 male, 2 female, 0 other. An unset sex is sent as 0, so it reads as other.
     */
    private int sex;
    private String birthday;
    private String address;
    /**
     * A profile field, separate from the phone bound through /player/auth_phone.
     */
    private String phone;
    private String fb_nickname;
    private String line_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFb_nickname(String fb_nickname) {
        this.fb_nickname = fb_nickname;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }
}
