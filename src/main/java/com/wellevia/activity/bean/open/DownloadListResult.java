package com.wellevia.activity.bean.open;

/**
 * DTO: one asset of a batch.
 */
public class DownloadListResult {
    public String uuid;
    public String url;
}
