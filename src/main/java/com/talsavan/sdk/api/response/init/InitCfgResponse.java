/*
 * Holds settings returned at initialisation as five strings and three int values. Each is exposed
 * through a plain getter and setter, with no checks or conversion.
 */
package com.talsavan.sdk.api.response.init;

public class InitCfgResponse {
    /**
     * The string fields stay null until their setters are called, so code reading them must handle
     * null.
     */
    private String work_order;
    private String user_agreement;
    private String privacy_policy;
    private String contact_us;
    private String web_site;
    /**
     * version, log_debug and quick_login are ints that read 0 when never set, so through these
     * getters an absent value looks the same as an explicit 0.
     */
    private int version;
    private int log_debug;
    private int quick_login;

    public String getContact_us() {
        return contact_us;
    }

    public int getLog_debug() {
        return log_debug;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public int getQuick_login() {
        return quick_login;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public int getVersion() {
        return version;
    }

    public String getWeb_site() {
        return web_site;
    }

    public String getWork_order() {
        return work_order;
    }

    public void setContact_us(String contact_us) {
        this.contact_us = contact_us;
    }

    public void setLog_debug(int log_debug) {
        this.log_debug = log_debug;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setQuick_login(int quick_login) {
        this.quick_login = quick_login;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWeb_site(String web_site) {
        this.web_site = web_site;
    }

    public void setWork_order(String work_order) {
        this.work_order = work_order;
    }
}
