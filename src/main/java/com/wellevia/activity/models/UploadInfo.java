/*
 * Holds the parameters of an image upload request read from a BaseInfo's JSON. url and signature
 * come from top-level fields, and the rest come from the nested data object. rawJson keeps the
 * whole data object as text. All values are stored as strings, including the clip dimensions and
 * maxSize.
 */
package com.wellevia.activity.models;

import org.json.JSONObject;

public class UploadInfo extends BaseInfo {
    private String url;
    private String imgKey;
    private String clipWidth;
    private String clipHeight;
    private String maxSize;
    private String appId;
    private String signature;
    private String img;
    /**
     * addDeviceInfo and rawJson start empty rather than null, so they stay non-null when parseJson
     * reads nothing; the other fields are then null.
     */
    private String addDeviceInfo = "";
    private String rawJson = "";

    public UploadInfo(BaseInfo info) {
        super(info);
        parseJson();
    }

    public String getAddDeviceInfo() {
        return addDeviceInfo;
    }

    public void setAddDeviceInfo(String addDeviceInfo) {
        this.addDeviceInfo = addDeviceInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(String clipHeight) {
        this.clipHeight = clipHeight;
    }

    public String getClipWidth() {
        return clipWidth;
    }

    public void setClipWidth(String clipWidth) {
        this.clipWidth = clipWidth;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parseJson() {
        // Fields are filled only when checkJsonObjData passes; otherwise the object keeps its
        // initial values.
        if (checkJsonObjData()) {
            // url and signature are read beside data at the top level, not from inside data.
            url = getJsonObject().optString("url");
            signature = getJsonObject().optString("signature");
            JSONObject data = getJsonObject().optJSONObject("data");
            // optString gives an empty string for each missing data field, so after a successful
            // parse none of these fields is null.
            appId = data.optString("appId");
            img = data.optString("img");
            imgKey = data.optString("imgKey");
            clipWidth = data.optString("clipWidth");
            clipHeight = data.optString("clipHeight");
            maxSize = data.optString("maxSize");
            addDeviceInfo = data.optString("addDeviceInfo");
            // Serializes the entire data object, including keys not copied into the fields above,
            // so those keys stay available through getRawJson.
            rawJson = data.toString();
        }
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists every parsed field except rawJson.
        return "UploadInfo{" +
                "mUrl='" + url + '\'' +
                ", mImgKey='" + imgKey + '\'' +
                ", mClipWidth='" + clipWidth + '\'' +
                ", mClipHeight='" + clipHeight + '\'' +
                ", mMaxSize='" + maxSize + '\'' +
                ", appId='" + appId + '\'' +
                ", signature='" + signature + '\'' +
                ", mImg='" + img + '\'' +
                ", mAddDeviceInfo='" + addDeviceInfo + '\'' +
                '}';
    }
}
