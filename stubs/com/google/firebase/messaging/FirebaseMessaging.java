/*
 * Stand-in for Firebase Cloud Messaging's registration (com.google.firebase:firebase-messaging, not
 * served; there is no push host here). getToken answers, on a background thread, with a
 * registration token made once per process.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseMessaging");
        thread.setDaemon(true);
        return thread;
    });
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                // Kept only in memory; Firebase keeps the token across restarts.
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    Log.i(FirebaseMessagingService.TAG, "getToken " + token);
                }
                return token;
            }
        });
    }
}
