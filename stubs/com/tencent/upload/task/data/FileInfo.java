/*
 * Stand-in for the Tencent Cloud image-upload SDK (not served; the cloud service is not rebuilt).
 * An uploaded file: its id and the address it is served at.
 */
package com.tencent.upload.task.data;

public class FileInfo {
    public String fileId;
    public String url;

    public FileInfo(String fileId, String url) {
        this.fileId = fileId;
        this.url = url;
    }
}
