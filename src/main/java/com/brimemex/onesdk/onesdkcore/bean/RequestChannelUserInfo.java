package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The body of the channel user info upload.
 */
public class RequestChannelUserInfo extends RequestCommon {
    /**
     * Unlike the String fields, t has no null: when never set it holds 0.
     */
    @Expose
    private String uid;
    @Expose
    private long t;
    @Expose
    private String channelUid;
    @Expose
    private String sex;
    @Expose
    private String realNameAuth;
    @Expose
    private String adult;
    @Expose
    private String birthday;
    @Expose
    private String age;
    @Expose
    private String pi;
    /**
     * Values are strings only, so any number or flag here reaches the server as text.
     */
    @Expose
    private Map<String, String> extra;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRealNameAuth(String realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
