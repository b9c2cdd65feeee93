package com.wellevia.activity.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context that ActivitySDK.init hands in, the main-thread handler and the
 * secret that signs the SDK's requests.
 */
public class ActivityContextManager {
    private static final ActivityContextManager INSTANCE = new ActivityContextManager();

    private Context context;
    private String secret = "";

    public static ActivityContextManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so an activity passed in is not held beyond its
        // life.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Handler getMainHandler() {
        // A new handler on each call. It is bound to the main looper, so posted work runs on the
        // UI thread.
        return new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public void setSecret(String secret) {
        // Null becomes "", so getSecret never returns null.
        this.secret = secret == null ? "" : secret;
    }

    public String getSecret() {
        return secret;
    }
}
