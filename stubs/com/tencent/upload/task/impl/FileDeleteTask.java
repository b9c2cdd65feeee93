/*
 * Stand-in for the Tencent Cloud image-upload SDK (not served; the cloud service is not rebuilt).
 * A command that deletes an uploaded file from its bucket.
 */
package com.tencent.upload.task.impl;

import com.tencent.upload.Const;
import com.tencent.upload.task.ITask;

public class FileDeleteTask implements ITask {
    public interface IListener {
        void onSuccess(Void content);

        void onFailure(int errorCode, String errorMessage);
    }

    private final String bucket;
    private final String fileId;
    private final IListener listener;

    public FileDeleteTask(String bucket, Const.FileType type, String fileId, IListener listener) {
        this.bucket = bucket;
        this.fileId = fileId;
        this.listener = listener;
    }

    public void setAuth(String auth) {
    }

    public String getBucket() {
        return bucket;
    }

    public String getFileId() {
        return fileId;
    }

    public IListener getListener() {
        return listener;
    }
}
