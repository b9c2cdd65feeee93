/*
 * Handles the outcome of one DownloadTask's download: a failure deletes whatever was written at
 * the task's zip path, and a success flags the resource as downloaded and passes it on to
 * extraction or loading.
 */
package com.wellevia.activity.panel.view.panel;

import com.wellevia.activity.offline.callback.OnDownloadListener;
import com.wellevia.activity.utils.FileUtils;
import com.wellevia.activity.utils.Logger;

import java.io.File;

class DownloadListener implements OnDownloadListener {
    final DownloadTask task;

    DownloadListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownLoadFail(String reason) {
        try {
            File zipFile = new File(task.zipPath);
            // Deleting the partial zip makes isDownloaded return false, so the next preload
            // downloads the file again.
            FileUtils.deleteFileOrDirectory(zipFile);
            Logger.d("资源--" + task.resourceName + " --1.1 下载失败" + reason);
        } catch (Exception e) {
            Logger.e("onDownLoadFail Exception e =" + e.getMessage());
        }
    }

    @Override
    public void onDownLoadProgress(double progress) {
    }

    @Override
    public void onDownLoadSuccess() {
        Logger.d("资源--" + task.resourceName + " --1.1 被保存到本地");
        task.manager.markDownloaded(task.resourceName);
        task.manager.ensureLoaded(task.resourceName);
    }
}
