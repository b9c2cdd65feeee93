/*
 * Holds a user's profile details as seven strings and an int sex, each read and written through a
 * plain getter and setter, and renders them all in toString.
 */
package com.talsavan.sdk.api.response.user;

public class GetInfoResponse {

    /**
     * 真实姓名
     */
    private String real_name;
    /**
     * 性别
     */
    private int sex;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 现住地址
     */
    private String address;
    /**
     * 手机
     */
    private String phone;
    /**
     * Facebook账号
     */
    private String fb_nickname;
    /**
     * Line_ID
     */
    private String line_id;
    /**
     * 台湾身份证
     */
    private String tw_idcard;

    /**
     * Prints phone second, right after real_name, unlike the declaration order. Every value
     * appears in full, address, phone and tw_idcard included, so the returned text carries all the
     * personal details held. A null string prints inside quotes, as in address='null', the same as
     * the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "real_name='" + real_name + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", fb_nickname='" + fb_nickname + '\'' +
                ", line_id='" + line_id + '\'' +
                ", tw_idcard='" + tw_idcard + '\'' +
                '}';
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFb_nickname() {
        return fb_nickname;
    }

    public String getLine_id() {
        return line_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * sex is an int that reads 0 when never set, and the setter enforces no range.
     */
    public int getSex() {
        return sex;
    }

    public String getTw_idcard() {
        return tw_idcard;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFb_nickname(String fb_nickname) {
        this.fb_nickname = fb_nickname;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTw_idcard(String tw_idcard) {
        this.tw_idcard = tw_idcard;
    }
}
