/*
 * Downloads a URL into a file and extracts zip archives, both synchronously on the calling thread,
 * through one lazily created shared instance. downloadFile streams the response into the file,
 * reports throttled progress, then passes the file to FileUtil.handleFile before it signals
 * success. unzip writes each archive entry under the output directory. Both methods catch their
 * exceptions and report them through the optional listener as fail callbacks.
 */
package com.wellevia.activity.panel.view.panel.download;

import com.wellevia.activity.offline.callback.OnDownloadListener;
import com.wellevia.activity.offline.callback.OnUnzipListener;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.SizeFormatter;
import com.wellevia.activity.utils.FileUtil;
import com.wellevia.activity.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OfflineManager {

    private static final String TAG = "OfflineManager";

    //通过单例模式单例
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first touched, on the first getInstance call; JVM class
         * initialization constructs it once even with concurrent callers.
         */
        private static final OfflineManager INSTANCE = new OfflineManager();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private OfflineManager() {
    }

    public static OfflineManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void downloadFile(String url, String outPutPath, OnDownloadListener listener) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

            InputStream inputStream = urlConnection.getInputStream();
            File file = new File(outPutPath);
            Logger.d("OfflineManager Download file=" + file.getAbsolutePath());
            // A missing parent directory is created first, and if that fails the download stops
            // with onDownLoadFail.
            if (!file.getParentFile().exists()) {
                Logger.d("OfflineManager creating parent directory: " + file.getParentFile().getAbsolutePath());
                if (!file.getParentFile().mkdirs()) {
                    Logger.e("OfflineManager created parent directory failed.");
                    if (listener != null) {
                        listener.onDownLoadFail("created parent directory failed.");
                    }
                    return;
                }
            }
            // An existing file is reused: FileOutputStream below opens it without append, so its
            // old contents are replaced.
            if (!file.exists() && !file.createNewFile()) {
                Logger.e("OfflineManager created download file failed.");
                if (listener != null) {
                    listener.onDownLoadFail("created download file failed.");
                }
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            long fileSize = urlConnection.getContentLength();
            long currentSize = 0;

            //创建字节流
            byte[] bs = new byte[1024];
            int len;

            int i = 0;
            //写数据
            while ((len = inputStream.read(bs)) > 0) {
                fileOutputStream.write(bs, 0, len);
                currentSize = currentSize + len;
                // Percentage of bytes read so far, rounded to two decimals; e.g. 1024 of 204800
                // bytes gives 0.50.
                BigDecimal progress = BigDecimal.valueOf(((double) currentSize * 100) / fileSize).setScale(2, BigDecimal.ROUND_HALF_UP);
                // Only the 1st, 51st, 101st and later every-50th reads are logged and sent to the
                // listener.
                if (i % 50 == 0) {
                    Logger.d("OfflineManager Progress：" + progress.doubleValue()
                            + " currentSize: " + SizeFormatter.formatByteSize(currentSize)
                            + " fileSize: " + SizeFormatter.formatByteSize(fileSize));
                    if (listener != null) {
                        listener.onDownLoadProgress(progress.doubleValue());
                    }
                }
                i++;
            }

            //释放流和断开连接
            inputStream.close();
            fileOutputStream.close();
            urlConnection.disconnect();
            FileUtil.handleFile(file);
            if (listener != null) {
                listener.onDownLoadSuccess();
            }
        } catch (Exception e) {
            Logger.e("downLoad Exception e =" + e.getMessage());
            if (listener != null) {
                listener.onDownLoadFail(e.getMessage());
            }
        }
    }

    /**
     * Extracts the zip at zipPath into outPutPath on the calling thread. A file that is no zip ends
     * in onUnzipFail; listener may be null.
     */
    public void unzip(String zipPath, String outPutPath, OnUnzipListener listener) {
        File outDir = new File(outPutPath);
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(outDir, entry.getName());
                // Rejects an entry whose canonical path is not inside outDir, such as a name
                // containing ../; the SecurityException is caught below and reported as
                // onUnzipFail. Appending the separator to both sides stops /data/outside from
                // passing as a prefix of /data/out.
                if (!(file.getCanonicalPath() + File.separator).startsWith(outDir.getCanonicalPath() + File.separator)) {
                    throw new SecurityException("Entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created for each file because an archive may list a file before its
                // directory entry, or without one.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Each entry is read fully into memory and written in one call; files already
                    // written stay on disk if a later entry fails.
                    out.write(FileUtils.readStreamBytes(zipFile.getInputStream(entry)));
                }
            }
        } catch (Exception e) {
            Logger.e("unzip Exception e =" + e.getMessage());
            if (listener != null) {
                listener.onUnzipFail(e.getMessage());
            }
            // Returning here keeps a failed extraction from also reaching onUnzipSuccess.
            return;
        }
        if (listener != null) {
            listener.onUnzipSuccess();
        }
    }
}
