/*
 * Stand-in for the Tencent Cloud image-upload SDK (not served; the cloud service is not rebuilt).
 * What an upload task tells its caller.
 */
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadSucceed(FileInfo result);

    void onUploadFailed(int errorCode, String errorMsg);

    void onUploadProgress(long total, long curr);

    void onUploadStateChange(ITask.TaskState state);
}
