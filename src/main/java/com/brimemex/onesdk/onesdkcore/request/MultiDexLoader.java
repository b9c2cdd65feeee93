/*
 * Installs MultiDex for the given context on a single-thread executor, blocking the caller until
 * the task finishes. The task calls onSuccess itself, on the executor thread, right after the
 * install. onFail runs on the caller's thread only when the wait is interrupted or the task
 * throws.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiDexLoader {
    private static final String TAG = "com.brimemex.onesdk.onesdkcore.a.b";
    private Context context;
    private LoadCallback callback;

    public MultiDexLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadMultiDex() {
        // invokeAny with a single task simply waits for that task; a normal return skips the
        // onFail call below.
        List<MultiDexTask> tasks = new ArrayList<>();
        tasks.add(new MultiDexTask());
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            executorService.invokeAny(tasks);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        callback.onFail();
    }

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * onSuccess runs inside the task, before invokeAny returns. If install throws, onSuccess is
     * skipped, and the ExecutionException path calls onFail instead.
     */
    private class MultiDexTask implements Callable<Void> {
        @Override
        public Void call() {
            MultiDex.install(context);
            Log.d(TAG, "LoadMutiDex done");
            callback.onSuccess();
            return null;
        }
    }
}
