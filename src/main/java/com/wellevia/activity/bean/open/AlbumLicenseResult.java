package com.wellevia.activity.bean.open;

/**
 * DTO: license a licence for the album feature.
 */
public class AlbumLicenseResult {
    public String license;
    public long expireTime;
}
