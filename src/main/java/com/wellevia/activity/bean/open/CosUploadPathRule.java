package com.wellevia.activity.bean.open;

/**
 * DTO: where an upload of a business type goes.
 */
public class CosUploadPathRule {
    public String bucket;
    public String region;
    public String path;
}
