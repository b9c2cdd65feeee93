/*
 * Stand-in for the Tencent Cloud image-upload SDK (not served; the cloud service is not rebuilt).
 * The cloud bucket is a folder of this app (files/<persistenceId>/<appId>/<bucket>/): an upload
 * copies the photo there under its file id and answers its file: address, a delete removes it.
 */
package com.tencent.upload;

import android.content.Context;
import android.net.Uri;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileDeleteTask;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadManager {
    private final File root;

    public UploadManager(Context context, String appId, Const.FileType type, String persistenceId) {
        root = new File(new File(context.getFilesDir(), persistenceId), appId);
    }

    public boolean upload(PhotoUploadTask task) {
        IUploadTaskListener listener = task.getListener();
        File source = new File(task.getFilePath());
        String fileId = task.getFileId().isEmpty() ? source.getName() : task.getFileId();
        File target = new File(new File(root, task.getBucket()), fileId);
        listener.onUploadStateChange(ITask.TaskState.SENDING);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                listener.onUploadProgress(source.length(), done);
            }
        } catch (IOException e) {
            listener.onUploadStateChange(ITask.TaskState.FAILED);
            listener.onUploadFailed(-1, String.valueOf(e.getMessage()));
            return false;
        }
        listener.onUploadStateChange(ITask.TaskState.SUCCEED);
        listener.onUploadSucceed(new FileInfo(fileId, Uri.fromFile(target).toString()));
        return true;
    }

    public boolean sendCommand(FileDeleteTask task) {
        File target = new File(new File(root, task.getBucket()), task.getFileId());
        if (target.isFile() && target.delete()) {
            task.getListener().onSuccess(null);
            return true;
        }
        task.getListener().onFailure(-1, "no such file: " + task.getFileId());
        return false;
    }
}
