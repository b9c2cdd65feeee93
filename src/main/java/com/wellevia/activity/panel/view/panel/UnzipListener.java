/*
 * Handles the result of one UnzipTask: failure deletes both the zip and the partly extracted
 * folder, and success flags the resource as extracted and loads its JSON with version 1.
 */
package com.wellevia.activity.panel.view.panel;

import com.wellevia.activity.offline.callback.OnUnzipListener;
import com.wellevia.activity.utils.FileUtils;
import com.wellevia.activity.utils.Logger;

import java.io.File;

class UnzipListener implements OnUnzipListener {
    final UnzipTask task;

    UnzipListener(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void onUnzipFail(String failInfo) {
        try {
            Logger.d("资源--" + task.resourceName + " 解压缩失败\n" + failInfo);
            File zipFile = new File(task.zipPath);
            File tempFile = new File(task.cachePath);
            // Removing the zip makes isDownloaded false, so the next preload fetches the archive
            // again instead of extracting the same one.
            FileUtils.deleteFileOrDirectory(zipFile);
            FileUtils.deleteFileOrDirectory(tempFile);
        } catch (Exception e) {
            Logger.e("onUnzipFail Exception e =" + e.getMessage());
        }
    }

    @Override
    public void onUnzipSuccess() {
        task.manager.markUnzipped(task.resourceName);
        Logger.d(task.resourceName + " 解压缩成功\n");
        task.manager.loadFromFile(task.cachePath, task.resourceName, 1);
    }
}
