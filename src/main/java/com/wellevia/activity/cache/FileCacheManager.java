/*
 * Keeps a process-wide disk cache of web content keyed by the MD5 hex of each URL, backed by a
 * DiskCache opened once when the singleton is first created. save stores HTML text, cacheData
 * stores raw bytes and returns a file path, getCachedPath looks an entry up with a seven-day age
 * limit, and hasCache, remove, clear, deleteAll and getCacheSize work on the same DiskCache. If
 * opening fails, diskCache stays null; the methods that use it check for that, and cacheData then
 * writes straight into the cache directory through writeFile. The directory prefers external cache
 * storage and falls back to internal cache storage.
 */
package com.wellevia.activity.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.wellevia.activity.cache.disk.DiskCache;
import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.utils.DeviceInfo;
import com.wellevia.activity.utils.FileUtil;
import com.wellevia.activity.utils.FileUtils;
import com.wellevia.activity.utils.IoUtils;
import com.wellevia.activity.utils.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 基于{@link DiskCache}的WebView 本地缓存管理类
 */
public class FileCacheManager {

    /**
     * cache entries expire after seven days.
     */
    private final long cacheMaxAge = 24 * 60 * 60 * 1000 * 7;
    /**
     * Stays null when DiskCache.open threw an IOException in the constructor, so every method that
     * dereferences it checks for null first.
     */
    private DiskCache diskCache;

    private FileCacheManager() {

        try {
            Context context = ActivityContextManager.getInstance().getContext();

            // Passes the app version code, narrowed to int, and a 200 MiB limit (200 * 1024 * 1024
            // = 209,715,200 bytes) to DiskCache.open.
            diskCache = DiskCache.open(getWebViewCacheDir(context),
                    (int) DeviceInfo.getVersionCode(context), 200 * 1024 * 1024);
        } catch (IOException e) {
            Logger.e("WebViewProxyCacheManager : " + e.getMessage());
        }
    }
    /**
     * The JVM initializes this holder, and so opens the cache, only on the first getInstance call,
     * and class initialization is thread-safe.
     */
    private static class InstanceHolder
    {
        private static FileCacheManager instance = new FileCacheManager();
    }

    public static FileCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * get webViewCache key by url
     */
    private String getKey(String url) {
        // Every public caller already rejects an empty URL before asking for a key.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The hex digest serves as the DiskCache key and, in writeFile and cacheData, as the file
        // name.
        final String key = FileUtil.md5Hex(url);
        Logger.d("FileSystemManager getKey key = " + key + ", url = " + url);
        return key;
    }

    /**
     * clear
     */
    public boolean clear() {
        if (diskCache == null) {
            return false;
        }

        boolean isSuccess = false;
        try {
            // Any exception from clear is logged and reported as false instead of being thrown.
            diskCache.clear();
            isSuccess = true;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 判断本地该Url是否已经存在缓存
     */
    public boolean hasCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // getCachedPath yields null or an empty string when the entry is missing, expired or its
        // file is gone, so only a non-empty path counts as cached.
        return !TextUtils.isEmpty(getCachedPath(url));
    }

    /**
     * 保存HTML文本
     */
    public boolean save(String url, String html) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TextUtils.isEmpty(html)) {
            return false;
        }

        final String key = getKey(url);

        if (diskCache == null) {
            return false;
        }

        try {
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);

            DiskCache.Entry lightEntry = bytes.length == 0 ? null : diskCache.edit(key);
            // Without an editable entry nothing is written and the save reports false.
            if (lightEntry == null) {
                return false;
            }

            // Both save and cacheData write value slot 0 of the entry.
            OutputStream out = lightEntry.newOutputStream(0);
            if (out != null) {
                out.write(bytes, 0, bytes.length);
                out.flush();
                // The stream is closed before commit, so the entry is committed only after the
                // whole write finished without an exception.
                IoUtils.closeQuietly(new Closeable[]{out});
                lightEntry.commit();
                Logger.i("WebViewProxyCacheManager : DiskCache save success!");
                return true;
            } else {
                // With no stream the edit is aborted and the method falls through to return false.
                lightEntry.abort();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());

        }
        return false;
    }

    /**
     * 检索本地缓存文件
     * @return 返回缓存的文件路径
     */
    public String getCachedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final String key = getKey(url);
        String path = null;
        if (diskCache == null) {
            return path;
        }
        try {
            DiskCache.Entry lightEntry = diskCache.get(key);

            if (lightEntry == null) {
                return null;
            }
            // getPath receives the seven-day limit, 604,800,000 ms; an empty path aborts the entry
            // and a non-empty one commits it.
            path = lightEntry.getPath(cacheMaxAge);
            if (TextUtils.isEmpty(path)) {
                lightEntry.abort();
            } else {
                lightEntry.commit();
            }
            // Results are null for an empty URL, no DiskCache, no entry or an IOException, an
            // empty string when the path is empty or its file no longer exists, and the path
            // otherwise.
            if (path != null && new File(path).exists()) {
                return path;
            } else {
                return "";
            }
        } catch (IOException e) {
            Logger.e(e.getMessage());
            return null;
        }
    }

    /**
     * cache data to disk
     * @param data 缓存的数据
     */
    public String cacheData(String url, byte[] data) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final String key = getKey(url);

        if (diskCache == null) {
            // Without a DiskCache the bytes go straight to a file named by the key in the
            // webViewCache directory.
            return writeFile(key, data);
        }

        try {
            DiskCache.Entry lightEntry = diskCache.edit(key);

            // When no editor is available, writeFile is used as well.
            if (lightEntry == null) {
                return writeFile(key, data);
            }

            OutputStream out = lightEntry.newOutputStream(0);
            if (out != null) {
                out.write(data, 0, data.length);
                out.flush();
                IoUtils.closeQuietly(new Closeable[]{out});
                lightEntry.commit();
                Logger.i("DiskCache save success!");
                // The returned path is built from the DiskCache directory and the key, the same
                // name writeFile gives its file.
                String result = diskCache.getDirectory().getAbsolutePath()
                        + File.separator + key;

                return result;
            } else {
                // The fallback file is written before the edit is aborted.
                String result = writeFile(key, data);
                lightEntry.abort();
                return result;
            }
        } catch (IOException e) {
            Logger.e("WebViewProxyCacheManager : " + e.getMessage());
        }
        // Reached after an IOException, so callers still get a path from writeFile, or an empty
        // string if that also fails.
        return writeFile(key, data);
    }

    public boolean deleteAll() {
        if (diskCache == null) {
            // With no DiskCache there is nothing to delete, so this counts as success.
            return true;
        } else {
            return diskCache.deleteAll();
        }
    }

    public long getCacheSize() {
        if (diskCache == null) {
            return 0;
        } else {
            // Measures bytes on disk by walking the directory instead of asking DiskCache.
            return getFolderSize(diskCache.getDirectory());
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a missing or unreadable directory; the resulting
            // exception is caught and the sum so far is returned, e.g. a folder with a 100-byte
            // file and a subfolder holding a 50-byte file gives 150.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            Logger.e("getFolderSize Exception e = " + e.getMessage());
        }
        return size;
    }

    /**
     * cache data to disk
     */
    private String writeFile(String key, byte[] data) {
        // Recomputes the same webViewCache directory the DiskCache was opened on, from the
        // application context.
        String path = getWebViewCacheDir(ActivityContextManager.getInstance().getContext()).getAbsolutePath();

        //先写temp临时文件
        File tempFile = new File(path , key + ".temp");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            fileOutputStream.write(data, 0, data.length);
            fileOutputStream.flush();
            IoUtils.closeQuietly(new Closeable[]{fileOutputStream});

            //重命名为cache文件
            File cacheFile = new File(path, key);
            tempFile.renameTo(cacheFile);

            // For key abc this returns the cache directory path followed by a separator and abc.
            return path + File.separator + key;
        } catch (IOException e) {
            Logger.e("WebViewProxyCacheManager : " + e.getMessage());
        }
        // An empty string tells the caller the write failed.
        return "";
    }

    public boolean remove(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final String key = getKey(url);

        if (diskCache == null) {
            return false;
        }

        try {
            // Exceptions from remove are logged and turned into false.
            return diskCache.remove(key);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return false;
    }

    private File getWebViewCacheDir(Context context) {
        File cacheDir;
        try {
            // A NullPointerException from getStorageDir falls back to webViewCache under internal
            // cache storage.
            cacheDir = getStorageDir(context, "webViewCache");
        } catch (NullPointerException e) {
            cacheDir = new File(context.getCacheDir().getPath() + File.separator + "webViewCache");
        }

        // The directory, with any missing parents, is created before it is returned.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private File getStorageDir(Context context, String dirName) throws NullPointerException {
        File cacheDir;
        String storageState = Environment.getExternalStorageState();
        // Internal cache is used only when external storage is both unmounted and removable;
        // otherwise external cache is preferred, and internal cache when getExternalCacheDir
        // returns null.
        if (!Environment.MEDIA_MOUNTED.equals(storageState) && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getCacheDir();
        } else {
            if (context.getExternalCacheDir() == null) {
                cacheDir = context.getCacheDir();
            } else {
                cacheDir = context.getExternalCacheDir();
            }
        }
        return new File(cacheDir.getPath() + File.separator + dirName);
    }

}
