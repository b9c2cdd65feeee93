/*
 * Gson-serializable snapshot of device checks: two identifiers, the root and Xposed flags, and
 * signing information. Instances come only from the nested Builder, whose chained with* calls fill
 * values that build copies in through the private constructor. The setters let GuardConfigStore
 * overwrite one held instance in place instead of swapping the reference.
 */
package com.wellevia.onegameguard.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @Expose
    @SerializedName("oaid")
    private String oaid;

    @Expose
    @SerializedName("ndid")
    private String ndid;


    /**
     * The JSON keys are "isRooted" and "isXposed" rather than the field names, so serialized
     * output uses those keys.
     */
    @Expose
    @SerializedName("isRooted")
    private boolean rooted;

    @Expose
    @SerializedName("isXposed")
    private boolean xposed;

    @Expose
    @SerializedName("signInfo")
    private String signInfo;

    public String getNdid() {
        return ndid;
    }

    public void setNdid(String ndid) {
        this.ndid = ndid;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setXposed(boolean xposed) {
        this.xposed = xposed;
    }

    public String getSignInfo() {
        return signInfo;
    }

    public void resetSignInfo(String signInfo) {
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    public boolean isRooted(){
        return rooted;
    }

    public boolean isXposed(){
        return xposed;
    }
    /**
     * Reachable only through Builder.build. Any value the builder never set keeps its Java
     * default: null for strings and false for flags, as in the empty instance that
     * GuardConfigStore creates.
     */
    private DeviceInfo(Builder builder){
        this.oaid = builder.oaid;
        this.ndid = builder.ndid;
        this.rooted = builder.rooted;
        this.xposed = builder.xposed;
        this.signInfo = builder.signInfo;
        String tag = builder.tag;
    }
    /**
     * Each with* method returns the same builder so calls can be chained. build can be called more
     * than once, and each call yields a separate DeviceInfo from the builder's current values.
     */
    public static class Builder{
        private String oaid;
        private String ndid;
        private boolean rooted;
        private boolean xposed;
        private String signInfo;
        private String tag;
        public Builder withNdid(String ndid){
            this.ndid = ndid;
            return this;
        }
        public Builder withRooted(boolean rooted){
            this.rooted = rooted;
            return this;
        }
        public DeviceInfo build(){
            return new DeviceInfo(this);
        }
        public Builder withOaid(String oaid){
            this.oaid = oaid;
            return this;
        }
        public Builder withXposed(boolean xposed){
            this.xposed = xposed;
            return this;
        }
        public Builder withTag(String tag){
            this.tag = tag;
            return this;
        }
        public Builder withSignInfo(String signInfo){
            this.signInfo = signInfo;
            return this;
        }
    }

}
