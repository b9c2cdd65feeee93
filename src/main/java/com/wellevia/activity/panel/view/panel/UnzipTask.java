/*
 * Runnable for one resource's extraction: on the background executor it asks OfflineManager to
 * unpack zipPath into cachePath, reporting through an UnzipListener that holds this task.
 */
package com.wellevia.activity.panel.view.panel;

import com.wellevia.activity.panel.view.panel.download.OfflineManager;

class UnzipTask implements Runnable {
    final EmotionResourceManager manager;
    final String zipPath;
    final String cachePath;
    final String resourceName;

    UnzipTask(EmotionResourceManager manager, String zipPath, String cachePath, String resourceName) {
        this.manager = manager;
        this.zipPath = zipPath;
        this.cachePath = cachePath;
        this.resourceName = resourceName;
    }

    @Override
    public void run() {
        OfflineManager.getInstance().unzip(zipPath, cachePath, new UnzipListener(this));
    }
}
