package com.brimemex.fatigue.bean;

/**
 * The device fields sent as JSON with each request.
 */
public class Device {
    /**
     * There are only setters: the fields are read when the object is turned into JSON, so renaming
     * one changes the key the server receives. A field that is never set stays null.
     */
    private String deviceId;
    private String deviceModel;
    private String deviceSys;
    private String ndid;
    private String udid;
    private String idfa;
    private String deviceType;
    private String appVersion;
    private String sdkVersion;
    private String packageName;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
    }

    public void setNdid(String ndid) {
        this.ndid = ndid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
