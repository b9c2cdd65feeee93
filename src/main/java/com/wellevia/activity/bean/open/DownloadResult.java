package com.wellevia.activity.bean.open;

/**
 * DTO: the download URL of an asset.
 */
public class DownloadResult {
    public String uuid;
    public String url;
}
