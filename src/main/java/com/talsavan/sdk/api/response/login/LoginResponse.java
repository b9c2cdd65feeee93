/*
 * Carries the result of a login: user identifiers, a user name, sign and stoken strings, two long
 * time values and three int values. All are held in fields read and written by plain getters and
 * setters.
 */
package com.talsavan.sdk.api.response.login;

public class LoginResponse {

    /**
     * timestamp and reg_time are long, so values past the int limit of 2147483647 fit; both read 0
     * when never set.
     */
    private long timestamp;
    /**
     * 用户真实uid
     */
    private String user_id;

    /**
     * 第三方uid
     */
    private String cp_user_id;

    private String uuid;
    /**
     * is_register, next_login and refund_ban are ints that default to 0, and no setter here limits
     * them to 0 or 1.
     */
    private int is_register;

    private String user_name;
    /**
     * sign and stoken are kept exactly as given; no check or transformation happens when they are
     * set or read.
     */
    private String sign;
    private String stoken;
    private int next_login;

    private long reg_time;

    private int refund_ban;


    public String getCp_user_id() {
        return cp_user_id;
    }

    public int getIs_register() {
        return is_register;
    }

    public int getNext_login() {
        return next_login;
    }

    public int getRefund_ban() {
        return refund_ban;
    }

    public long getReg_time() {
        return reg_time;
    }

    public String getSign() {
        return sign;
    }

    public String getStoken() {
        return stoken;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCp_user_id(String cp_user_id) {
        this.cp_user_id = cp_user_id;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public void setNext_login(int next_login) {
        this.next_login = next_login;
    }

    public void setRefund_ban(int refund_ban) {
        this.refund_ban = refund_ban;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
