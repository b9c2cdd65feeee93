/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served). It sends
 * nothing: each event it is given is logged under the tag "FirebaseAnalytics" with its parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public final class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        Log.i(TAG, "getInstance " + context.getPackageName());
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names go unchecked; Firebase rejects invalid or reserved event names.
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        Log.i(TAG, name + " " + values);
    }
}
