/*
 * Carries temporary object-storage credentials, the bucket, the region, validity times and host
 * names, as Gson fills them from the server reply. GuardScheduler saves it to preferences, reads
 * it back and copies each field into a CosConfig. Before that copy it rewrites the two hosts in
 * place through the setters, which are the only mutators here.
 */
package com.wellevia.onegameguard.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CosInfo {
    @Expose
    @SerializedName("tmpSecretId")
    private String tmpSecretId;

    @Expose
    @SerializedName("tmpSecretKey")
    private String tmpSecretKey;

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("bucket")
    private String bucket;

    @Expose
    @SerializedName("region")
    private String region;

    @Expose
    @SerializedName("expiredTime")
    private long expiredTime;

    @Expose
    @SerializedName("currentTime")
    private long currentTime;

    @Expose
    @SerializedName("uploadHost")
    private String uploadHost;

    @Expose
    @SerializedName("cdnHost")
    private String cdnHost;

    public String getBucket() {
        return bucket;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getRegion() {
        return region;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    @Override
    public String toString() {
        // Leaves out tmpSecretKey and currentTime, so printing or logging this object does not
        // expose the secret key.
        return "CosInfo{" +
                "tmpSecretId='" + tmpSecretId + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", bucket='" + bucket + '\'' +
                ", region='" + region + '\'' +
                ", expiredTime=" + expiredTime +
                ", uploadHost='" + uploadHost + '\'' +
                ", cdnHost='" + cdnHost + '\'' +
                '}';
    }
}
