package com.wellevia.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the SDK over the app's preferences (a light view, made for each context).
 */
public class CacheStore {
    private final SharedPreferences preferences;

    private CacheStore(Context context) {
        // The application context keeps no activity alive. Every instance reads and writes the
        // same preferences file.
        preferences = context.getApplicationContext().getSharedPreferences("wp_act_cache_store", Context.MODE_PRIVATE);
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    public String getString(String key) {
        // A missing key gives "", so it can't be told apart from a stored empty string.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
