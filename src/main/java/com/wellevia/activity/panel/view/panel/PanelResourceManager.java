/*
 * Static entry point that wraps a category load in a LoadTask and runs it on InnerAsyncTask,
 * returning before parsing starts; resourceType becomes the version part of the registry key.
 */
package com.wellevia.activity.panel.view.panel;

import com.wellevia.activity.utils.InnerAsyncTask;

public class PanelResourceManager {
    private static final String TAG = "PanelResourceManager";

    public static void load(String categoryPath, String resourceName, int resourceType, LoadCallback callback) {
        LoadTask loadTask = new LoadTask(categoryPath, resourceName, callback, resourceType);
        InnerAsyncTask.execute(loadTask);
    }

    public interface LoadCallback {
        void onLoadFail(String reason);

        void onSuccess(String category);

        void onParseFail(String reason);
    }
}
