/*
 * Drives each emotion category through download, extraction and loading into EmotionRegistry.
 * preloadAll walks the categories on a background task; a missing zip is fetched by DownloadTask,
 * whose listener calls markDownloaded and then ensureLoaded. ensureLoaded extracts through
 * UnzipTask when needed, and both it and the unzip listener end in loadFromFile, which parses the
 * category JSON through PanelResourceManager. Progress is kept in two SharedPreferences files plus
 * the files in the cache directory, and context is set only by preloadAll, loadAll and ensureAll,
 * so one of them must run before any path or preference method.
 */
package com.wellevia.activity.panel.view.panel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.wellevia.activity.utils.InnerAsyncTask;
import com.wellevia.activity.panel.view.panel.download.ResourceKeys;
import com.wellevia.activity.panel.view.panel.emotion.EmotionCategory;
import com.wellevia.activity.panel.view.panel.emotion.EmotionRegistry;
import com.wellevia.activity.utils.Logger;

import java.io.File;
import java.util.List;

/**
 * 管理表情资源文件下载、解压、加载本地文件到内存
 */
public class EmotionResourceManager {
    private static final String TAG = "KeyBoardResourceManager";
    private ResourceListener listener;
    /**
     * Application context of the Activity given to preloadAll, loadAll or ensureAll; it stays null
     * until one of those runs.
     */
    private Context context;
    private List<EmotionCategory> emotionCategories;

    public EmotionResourceManager(ResourceListener listener) {
        this.listener = listener;
    }

    /**
     * Extracts <cache>/<name>.zip into the folder <cache>/<name> on the background executor; for a
     * resource named smile, smile.zip goes into smile.
     */
    private void unzip(String resourceName) {
        String zipPath = buildCachePath(resourceName + ".zip");
        String tempPath = buildCachePath(resourceName);
        UnzipTask unzipTask = new UnzipTask(this, zipPath, tempPath, resourceName);
        InnerAsyncTask.execute(unzipTask);
    }

    /**
     * The download is skipped only when the preference flag is set and a non-empty zip exists;
     * otherwise it goes straight to extraction or loading.
     */
    private void ensureDownloaded(String resourceName, String urlString) {
        if (!isDownloaded(resourceName)) {
            Logger.d("资源--" + resourceName + " --1.未进行下载处理");
            download(resourceName, urlString);
        } else {
            Logger.d("资源--" + resourceName + " --1.已进行下载处理");
            ensureLoaded(resourceName);
        }
    }

    /**
     * Starts an asynchronous parse of <jsonContent>/<resourceName>.json under the key
     * (resourceName, version); the first argument is used as the category directory.
     */
    final void loadFromFile(String jsonContent, String resourceName, int version) {
        PanelResourceManager.load(jsonContent, resourceName, version, new PanelResourceManager.LoadCallback() {
            @Override
            public void onLoadFail(String reason) {
                Logger.d("加载本地文件失败\n" + reason);
            }

            @Override
            public void onSuccess(String category) {
                Logger.d(category + "资源文件加载本地文件成功\n");
                // listener is optional; when it is null a success is only logged.
                if (listener != null) {
                    listener.onLoaded(category);
                }
            }

            @Override
            public void onParseFail(String reason) {
                Logger.d("加载本地文件失败\n" + reason);
            }
        });
    }

    /**
     * True only when categoryLoaded holds an entry for the key, whatever its Boolean value, and
     * the emotion map for the same key is non-empty; a key with another version never matches.
     */
    private boolean isLoadedInMemory(String resourceName, int version) {
        return EmotionRegistry.categoryLoaded.get(ResourceKeys.key(resourceName, version)) != null &&
                EmotionRegistry.categoryEmotions.get(ResourceKeys.key(resourceName, version)) != null &&
                EmotionRegistry.categoryEmotions.get(ResourceKeys.key(resourceName, version)).size() > 0;
    }

    private String buildCachePath(String resourceName) {
        File file;
        String cachePath;
        // External cache is used when storage is mounted or not removable and getExternalCacheDir
        // returns a directory, otherwise the internal cache; the zip and extracted folder paths
        // both come from here, so they share a parent while storage state is unchanged.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                file = context.getExternalCacheDir();
                cachePath = file.getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            file = context.getCacheDir();
            cachePath = file.getPath();
        }
        return cachePath + File.separator + resourceName;
    }

    private void download(String resourceName, String urlString) {
        String zipPath = buildCachePath(resourceName + ".zip");
        DownloadTask downloadTask = new DownloadTask(this, urlString, zipPath, resourceName);
        InnerAsyncTask.execute(downloadTask);
    }

    /**
     * Reached from ensureDownloaded, from DownloadListener and from ensureAll; the key version is
     * fixed at 1 here, matching what UnzipListener loads.
     */
    final void ensureLoaded(String resourceName) {
        if (!isUnzipped(resourceName)) {
            Logger.d("资源--" + resourceName + " --2.未进行解压处理");
            unzip(resourceName);
        } else {
            Logger.d("资源--" + resourceName + "  --2.已经进行解压处理");
            String categoryPath = buildCachePath(resourceName);
            if (!isLoadedInMemory(resourceName, 1)) {
                Logger.d("资源--" + resourceName + "  --3.未进行内存处理");
                loadFromFile(categoryPath, resourceName, 1);
            } else {
                Logger.d("资源--" + resourceName + " --3.已经进行内存处理");
            }
        }
    }

    /**
     * Both the preference flag and the extracted directory on disk are required, as in
     * isDownloaded.
     */
    private boolean isUnzipped(String resourceName) {
        SharedPreferences sharedPref = context.getSharedPreferences("wp_panel_resource", Context.MODE_PRIVATE);
        File dir = new File(buildCachePath(resourceName));
        return sharedPref != null && !TextUtils.isEmpty(sharedPref.getString(resourceName, "")) && dir.isDirectory();
    }

    final void markUnzipped(String resourceName) {
        SharedPreferences sharedPref = context.getSharedPreferences("wp_panel_resource", Context.MODE_PRIVATE);
        // commit writes synchronously; the stored value is the name itself, which isUnzipped reads
        // back as a non-empty flag.
        sharedPref.edit().putString(resourceName, resourceName).commit();
    }

    final void markDownloaded(String resourceName) {
        // Uses a separate preference file from the extraction flag, so a resource can be recorded
        // as downloaded but not yet extracted.
        SharedPreferences sharedPref = context.getSharedPreferences("wp_zip_resource", Context.MODE_PRIVATE);
        sharedPref.edit().putString(resourceName, resourceName).commit();
    }

    private boolean isDownloaded(String resourceName) {
        SharedPreferences sharedPref = context.getSharedPreferences("wp_zip_resource", Context.MODE_PRIVATE);
        String zipPath = buildCachePath(resourceName + ".zip");
        File file = new File(zipPath);
        // A deleted or zero-length zip gives false even when the flag is set, which is how the
        // failure listeners force a fresh download.
        return sharedPref != null && !TextUtils.isEmpty(sharedPref.getString(resourceName, "")) && file.exists() && file.length() > 0;
    }

    /**
     * Returns at once; the download, extraction and load chain for each category is started on
     * InnerAsyncTask, in list order.
     */
    public void preloadAll(Activity activity, final List<EmotionCategory> categories) {
        context = activity.getApplicationContext();
        emotionCategories = categories;

        InnerAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < categories.size(); i++) {
                    EmotionCategory category = categories.get(i);
                    String resourceName = category.name;
                    ensureDownloaded(resourceName, category.url);
                }
            }
        });
    }

    /**
     * Skips download and extraction and parses each category's dirPath with version 1, even when
     * it is already in memory.
     */
    public void loadAll(Activity activity, List<EmotionCategory> categories) {
        context = activity.getApplicationContext();
        for (int i = 0; i < categories.size(); i++) {
            EmotionCategory category = categories.get(i);
            String categoryPath = category.dirPath;
            loadFromFile(categoryPath, category.name, 1);
        }
    }

    /**
     * Does not use context, so unlike the other entry points it works before context is set.
     */
    public void loadIfNeeded(String resourceName, String categoryPath, int version) {
        if (!isLoadedInMemory(resourceName, version)) {
            Logger.d("资源--" + resourceName + "  --3.未进行内存处理");
            loadFromFile(categoryPath, resourceName, version);
        } else {
            Logger.d("资源--" + resourceName + " --3.已经进行内存处理");
        }
    }

    /**
     * Synchronous counterpart of preloadAll that never downloads: each category goes straight to
     * ensureLoaded.
     */
    public void ensureAll(Activity activity, List<EmotionCategory> categories) {
        context = activity.getApplicationContext();
        emotionCategories = categories;

        for (int i = 0; i < categories.size(); i++) {
            EmotionCategory category = categories.get(i);
            String resourceName = category.name;
            ensureLoaded(resourceName);
        }
    }

    public interface ResourceListener {

        void onLoaded(String category);
    }
}
