package com.brimemex.fatigue.open;

/**
 * The anti-addiction state of the user as the server reports it: status 0 may play, another
 * status is banned (bannedType, bannedReason); realUser 1 is a real-name certified user; the
 * heartbeat runs every heartbeatInterval seconds (newHeartbeatInterval when set).
 */
public class FatigueManageBaseInfo {
    private int appId;
    private String userId;
    private int status;
    private int heartbeatInterval;
    /**
     * Above 0 it replaces heartbeatInterval, and 0 or less falls back to it. A result under 1
     * second is raised to 1.
     */
    private int newHeartbeatInterval;
    private int bannedType;
    /**
     * When a heartbeat brings it non-empty with status 0, it is toasted and passed to
     * continueGame.
     */
    private String breakNotice;
    /**
     * Toasted when a role is forbidden at login or banned by a heartbeat.
     */
    private String bannedReason;
    private int realUser;
    private int civicType;
    private int gender;
    private int age;
    private int accountType;
    private long dayOnlineDuration;
    private String requestIp;
    private int realNameAuthCategory;
    private String wmAuthTips;

    public int getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public int getNewHeartbeatInterval() {
        return newHeartbeatInterval;
    }

    public int getBannedType() {
        return bannedType;
    }

    public String getBreakNotice() {
        return breakNotice;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public int getRealUser() {
        return realUser;
    }

    public int getCivicType() {
        return civicType;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getDayOnlineDuration() {
        return dayOnlineDuration;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public int getRealNameAuthCategory() {
        return realNameAuthCategory;
    }

    public String getWmAuthTips() {
        return wmAuthTips;
    }
}
