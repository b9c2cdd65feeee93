package com.brimemex.onefunction.open.bean;

/**
 * The anti-addiction state of the user, as the game gets it.
 */
public class FatigueBaseInfo {
    /**
     * A plain holder with no checks. Ints stay 0 and strings null until set, so 0 cannot be told
     * apart from unset.
     */
    private int appId;
    private String userId;
    private int status;
    private int heartbeatInterval;
    /**
     * Kept separate from heartbeatInterval; both are passed on as set, with no choice made here.
     */
    private int newHeartbeatInterval;
    private int bannedType;
    private String breakNotice;
    private String bannedReason;
    private int realUser;
    private int civicType;
    private int gender;
    private int age;
    private int accountType;
    /**
     * The only long field, so callers must not narrow it to int.
     */
    private long dayOnlineDuration;
    private String requestIp;
    private int realNameAuthCategory;
    /**
     * Passed on as given; nothing here reads it.
     */
    private String wmAuthTips;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public int getNewHeartbeatInterval() {
        return newHeartbeatInterval;
    }

    public void setNewHeartbeatInterval(int newHeartbeatInterval) {
        this.newHeartbeatInterval = newHeartbeatInterval;
    }

    public int getBannedType() {
        return bannedType;
    }

    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    public String getBreakNotice() {
        return breakNotice;
    }

    public void setBreakNotice(String breakNotice) {
        this.breakNotice = breakNotice;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public void setBannedReason(String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public int getRealUser() {
        return realUser;
    }

    public void setRealUser(int realUser) {
        this.realUser = realUser;
    }

    public int getCivicType() {
        return civicType;
    }

    public void setCivicType(int civicType) {
        this.civicType = civicType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getDayOnlineDuration() {
        return dayOnlineDuration;
    }

    public void setDayOnlineDuration(long dayOnlineDuration) {
        this.dayOnlineDuration = dayOnlineDuration;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public int getRealNameAuthCategory() {
        return realNameAuthCategory;
    }

    public void setRealNameAuthCategory(int realNameAuthCategory) {
        this.realNameAuthCategory = realNameAuthCategory;
    }

    public String getWmAuthTips() {
        return wmAuthTips;
    }

    public void setWmAuthTips(String wmAuthTips) {
        this.wmAuthTips = wmAuthTips;
    }
}
