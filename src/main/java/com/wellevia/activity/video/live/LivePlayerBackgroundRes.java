/*
 * Loads a live-player background image into a Drawable on a worker thread and reports back on the
 * main thread. The image is cached on disk under a file name derived from the URL: a non-empty
 * cached file is decoded directly, and anything else is downloaded, saved to that file and then
 * decoded. When decoding finishes, the listener that is current at that moment receives
 * onBackgroundReady on the main handler. A failed download gives no callback. After a failure,
 * isLoading is false and getDrawable returns null.
 */
package com.wellevia.activity.video.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.wellevia.activity.manager.ActivityContextManager;
import com.wellevia.activity.net.ImageLoader;
import com.wellevia.activity.net.ResultCallback;
import com.wellevia.activity.utils.FileUtil;
import com.wellevia.activity.utils.FileUtils;
import com.wellevia.activity.utils.InnerAsyncTask;
import com.wellevia.activity.utils.Logger;

import java.io.File;

/**
 * 描述：直播插件体系-直播组件-背景资源
 */
public class LivePlayerBackgroundRes {
    private String fileName;
    private volatile BackgroundCallback listener;
    /**
     * Shared by all instances and overwritten by every constructor, so it holds the URL of the
     * most recently created instance.
     */
    private static String currentUrl;
    private Drawable drawable;
    private volatile boolean loading = false;

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public LivePlayerBackgroundRes(String url, BackgroundCallback callback) {
        listener = callback;
        currentUrl = url;
        // The MD5 hex of the URL names the cache file, so every instance for the same URL reads
        // and writes the same file.
        fileName = FileUtil.md5Hex(url) + ".jpg";
        Runnable runnable;
        File file = FileUtils.getFile(
                ActivityContextManager.getInstance().getContext(),
                "livePlayerBG",
                fileName
        );
        // Only a non-empty existing file counts as cached; an empty one left by an earlier run is loaded again.
        if (file.exists() && file.length() > 0) {
            // The flag is set before the task is scheduled, so isLoading already returns true when
            // the constructor returns.
            loading = true;
            runnable = new Runnable() {
                @Override
                public void run() {
                    Logger.d("setBackgroundRes Runnable.");
                    drawable = new BitmapDrawable(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    loading = false;
                    // The listener field is read only when this posted runnable runs, so a
                    // setListener call made before then decides who is notified, and null
                    // suppresses the call.
                    ActivityContextManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onBackgroundReady(url);
                            }
                        }
                    });
                }
            };
        } else {
            // The file is created before the download starts. If the download fails it stays
            // empty, so the next instance for this URL takes this download branch again.
            FileUtils.createOrExistsFile(file);
            loading = true;
            runnable = new Runnable() {
                @Override
                public void run() {
                    ImageLoader.loadBitmap(url, new ResultCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap result) {
                            Logger.d("setBackgroundRes onResponse result = " + result);
                            // The bitmap is saved at quality 100 and then decoded back from that
                            // file, so the drawable is built from the cached copy rather than from
                            // the downloaded bitmap.
                            FileUtils.saveBitmap(result, file.getAbsolutePath(), 100);
                            drawable = new BitmapDrawable(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            loading = false;
                            ActivityContextManager.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onBackgroundReady(url);
                                    }
                                }
                            });
                        }

                        // Failure sets no drawable and posts no callback. Callers can only see it
                        // through isLoading turning false while getDrawable stays null.
                        @Override
                        public void onFailure(Throwable throwable) {
                            drawable = null;
                            Logger.d("LivePlayerBackgroundResModel throwable = " + throwable.getMessage());
                            loading = false;
                        }
                    });
                }
            };
        }
        InnerAsyncTask.execute(runnable);
    }

    /**
     * The field is volatile, so a listener set here is the one read by the main-thread callback,
     * even if the load has already started.
     */
    public void setListener(BackgroundCallback listener) {
        this.listener = listener;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isLoading() {
        return loading;
    }

    public interface BackgroundCallback {
        public void onBackgroundReady(String url);
    }
}
