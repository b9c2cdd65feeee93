/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, not
 * served; there is no push host here). Like the real one it is an android.app.Service: a delivered
 * message arrives as a start intent with the action com.google.firebase.MESSAGING_EVENT and its data
 * as extras, and is handed to onMessageReceived; a NEW_TOKEN intent is handed to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    public static final String TAG = "FirebaseMessaging";
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread here; Firebase calls onMessageReceived on a background thread.
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
        Log.i(TAG, "onMessageReceived " + message.toIntent().getExtras());
    }

    public void onNewToken(String token) {
        Log.i(TAG, "onNewToken " + token);
    }
}
