/*
 * Collects request parameters as string pairs in one map, which getMap hands out as is. Each
 * constructor seeds appId, plus channelId when one is given; every setter puts a single key and
 * replaces any earlier value under that key, with numeric inputs stored through String.valueOf.
 * Only serverId, userId, roleId and appId can be read back by getters, and each returns null when
 * its setter was never called.
 */
package com.brimemex.fatigue.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: RequestCommon
 * @packageName: com.brimemex.fatigue.bean
 */
public class RequestCommon {

    private Map<String, String> requestMap;

    public RequestCommon(long appId, int channelId) {
        // Capacity 10 is only a sizing hint; the map grows past ten entries as more setters are
        // called.
        requestMap = new HashMap<>(10);

        requestMap.put("appId", String.valueOf(appId));
        requestMap.put("channelId", String.valueOf(channelId));
    }

    public RequestCommon(long appId) {
        requestMap = new HashMap<>(10);

        requestMap.put("appId", String.valueOf(appId));
    }

    public void setPlatformId(int platformId) {
        requestMap.put("platformId", String.valueOf(platformId));
    }


    public void setAppVersion(String appVersion) {
        // A null argument is stored as a null value rather than skipped, since HashMap allows null
        // values; the same holds for every String setter here.
        requestMap.put("appVersion", appVersion);
    }

    public void setSDKVersion(String sdkVersion) {
        requestMap.put("sdkVersion", sdkVersion);
    }

    public void setDeviceName(String deviceName) {
        requestMap.put("deviceName", deviceName);
    }

    public void setUdid(String udid) {
        requestMap.put("udid", udid);
    }


    public void setNdid(String ndid) {
        requestMap.put("ndid", ndid);
    }

    public void setServerId(int serverId) {
        requestMap.put("serverId", String.valueOf(serverId));
    }

    public void setUserId(String uid) {
        requestMap.put("userId", uid);
    }

    public void setRoleId(String roleId) {
        requestMap.put("roleId", roleId);
    }

    /**
     * Returns the decimal string stored by setServerId, for example "7" after setServerId(7), not
     * the original int.
     */
    public String getServerId() {
        return requestMap.get("serverId");
    }

    public String getUserId() {
        return requestMap.get("userId");
    }

    public String getRoleId() {
        return requestMap.get("roleId");
    }


    public void setTimestamp(String time) {
        requestMap.put("timestamp", time);
    }

    public void setVersion(int version) {
        requestMap.put("version", String.valueOf(version));
    }

    public String getAppId() {
        return requestMap.get("appId");
    }

    public void setToken(String token) {
        requestMap.put("token", token);
    }

    public void setRealName(String realName) {
        requestMap.put("realName", realName);
    }

    public void setIdNumber(String idNumber) {
        requestMap.put("idNumber", idNumber);
    }

    public void setDevice(String device) {
        requestMap.put("device", device);
    }

    public void setT(String t) {
        requestMap.put("t", t);
    }

    public void setExchangeCode(String exchangeCode) {
        // Stored under the key code, not exchangeCode, so whoever reads the map must use that
        // name.
        requestMap.put("code", exchangeCode);
    }

    public void setOs(int os) {
        requestMap.put("os", String.valueOf(os));
    }

    public void setRoleLevel(String roleLevel) {
        requestMap.put("roleLevel", roleLevel);
    }

    public void setRoleVipLevel(String roleVipLevel) {
        requestMap.put("roleVipLevel", roleVipLevel);
    }

    public void setRedeemCode(String redeemCode) {
        requestMap.put("redeemCode", redeemCode);
    }

    public void setUserType(String userType) {
        requestMap.put("userType", userType);
    }

    public void setRedeemExtra(String extra) {
        // Stored under the key extra, not redeemExtra.
        requestMap.put("extra", extra);
    }

    public void setQrValue(String qrCode) {
        requestMap.put("qrValue", qrCode);
    }

    public void setExtraJson(String extraJson) {
        requestMap.put("extraJson", extraJson);
    }

    /**
     * Returns the internal map itself, so later setter calls show up through it and changes made
     * to it change this object.
     */
    public Map<String, String> getMap() {
        return requestMap;
    }

}
