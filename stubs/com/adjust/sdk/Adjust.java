/*
 * Stand-in for the Adjust SDK v4 (com.adjust.sdk:adjust-android, not served; there is no
 * attribution server here). It sends nothing: each call is logged under the tag "Adjust". Started
 * with an app token, it gives the install an adid (kept in the app's preferences) and hands an
 * organic attribution to the config's listener on the main thread, as the SDK does once its server
 * answers; getAttribution returns it from then on. Without an app token it does not start.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class Adjust {
    public static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig.appToken == null || adjustConfig.appToken.isEmpty()) {
            Log.w(TAG, "onCreate: missing app token, not started");
            return;
        }
        // A second onCreate replaces this config; the SDK ignores it as already initialised.
        config = adjustConfig;
        attribution = null;
        Log.i(TAG, "onCreate " + adjustConfig.appToken + " " + adjustConfig.environment);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdjustAttribution organic = new AdjustAttribution();
            organic.adid = adid(adjustConfig.context);
            organic.trackerToken = adjustConfig.appToken;
            organic.trackerName = "Organic";
            organic.network = "Organic";
            attribution = organic;
            Log.i(TAG, "attribution adid=" + organic.adid);
            if (adjustConfig.onAttributionChangedListener != null) {
                adjustConfig.onAttributionChangedListener.onAttributionChanged(organic);
            }
        });
    }

    private static String adid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("adjust_standin", Context.MODE_PRIVATE);
        String adid = preferences.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("adid", adid).apply();
        }
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "trackEvent before onCreate: " + event);
            return;
        }
        Log.i(TAG, "trackEvent " + event);
    }

    /**
     * Only logs; in the SDK, onResume and onPause drive session tracking.
     */
    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
