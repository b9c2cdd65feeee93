package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What a channel knows of its user (real-name state, age, ...), uploaded once per change through
 * OneSDKManager.submitChannelUserInfo.
 */
public class OneSDKChannelUserInfo {
    private String channelUid;
    private String sex;
    private String realNameAuth;
    private String adult;
    private String birthday;
    private String age;
    private String pi;
    /**
     * Never null: both this initializer and setExtraJson keep a map here, so cloneSelf and
     * userInfoToString use it without a check.
     */
    private Map<String, String> extraJson = new HashMap<>();

    public boolean isChannelUidEmpty() {
        return TextUtils.isEmpty(channelUid);
    }

    /**
     * True when nothing beyond the channel uid is known, so there is nothing to upload.
     */
    public boolean isNeedInfoEmpty() {
        // The channel uid and extraJson don't count here, so an info holding only those reads as
        // empty.
        return isSexEmpty() && isRealNameAuthEmpty() && isAdultEmpty() && isBirthdayEmpty() && isAgeEmpty() && isPiEmpty();
    }

    public boolean isSexEmpty() {
        return TextUtils.isEmpty(sex);
    }

    public boolean isRealNameAuthEmpty() {
        return TextUtils.isEmpty(realNameAuth);
    }

    public boolean isAdultEmpty() {
        return TextUtils.isEmpty(adult);
    }

    public boolean isBirthdayEmpty() {
        return TextUtils.isEmpty(birthday);
    }

    public boolean isAgeEmpty() {
        return TextUtils.isEmpty(age);
    }

    public boolean isPiEmpty() {
        return TextUtils.isEmpty(pi);
    }

    /**
     * The Strings are shared, but extraJson gets its own HashMap, so later puts on this info's map
     * don't reach the copy.
     */
    public OneSDKChannelUserInfo cloneSelf() {
        OneSDKChannelUserInfo copy = new OneSDKChannelUserInfo();
        copy.channelUid = channelUid;
        copy.sex = sex;
        copy.realNameAuth = realNameAuth;
        copy.adult = adult;
        copy.birthday = birthday;
        copy.age = age;
        copy.pi = pi;
        copy.extraJson = new HashMap<>(extraJson);
        return copy;
    }

    /**
     * The stored form that tells whether the same info was uploaded already.
     */
    public String userInfoToString() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("channelUid", channelUid);
        fields.put("sex", sex);
        fields.put("realNameAuth", realNameAuth);
        fields.put("adult", adult);
        fields.put("birthday", birthday);
        fields.put("age", age);
        fields.put("pi", pi);
        // extraJson is nested as its own object, so a change in any extra entry also changes the
        // stored string.
        fields.put("extraJson", new JSONObject(extraJson));
        return new JSONObject(fields).toString();
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(String realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    /**
     * This is the live map, not a copy: a caller's puts change this info and what userInfoToString
     * gives.
     */
    public Map<String, String> getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(Map<String, String> extraJson) {
        // null becomes an empty map, so extraJson stays non-null.
        this.extraJson = extraJson == null ? new HashMap<String, String>() : extraJson;
    }
}
