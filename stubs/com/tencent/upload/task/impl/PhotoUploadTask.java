/*
 * Stand-in for the Tencent Cloud image-upload SDK (not served; the cloud service is not rebuilt).
 * A photo to upload into a bucket under a file id.
 */
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class PhotoUploadTask implements ITask {
    private final String filePath;
    private final IUploadTaskListener listener;
    private String bucket = "";
    private String fileId = "";

    public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setAuth(String auth) {
    }

    public String getFilePath() {
        return filePath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFileId() {
        return fileId;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
