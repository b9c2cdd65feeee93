/*
 * Runnable carrying one resource's download request: on the background executor it asks
 * OfflineManager to fetch url into zipPath, reporting through a DownloadListener that holds this
 * task.
 */
package com.wellevia.activity.panel.view.panel;

import com.wellevia.activity.panel.view.panel.download.OfflineManager;

class DownloadTask implements Runnable {
    final EmotionResourceManager manager;
    final String url;
    final String zipPath;
    final String resourceName;

    DownloadTask(EmotionResourceManager manager, String url, String zipPath, String resourceName) {
        this.manager = manager;
        this.url = url;
        this.zipPath = zipPath;
        this.resourceName = resourceName;
    }

    @Override
    public void run() {
        OfflineManager.getInstance().downloadFile(url, zipPath, new DownloadListener(this));
    }
}
