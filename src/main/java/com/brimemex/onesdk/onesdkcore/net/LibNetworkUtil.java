package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection: the ConnectivityManager type of the active network, or -1 for none.
 */
public final class LibNetworkUtil {
    private final Context context;

    private LibNetworkUtil(Context context) {
        // The application context, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public static LibNetworkUtil getInstance(Context context) {
        // A new instance on every call; nothing is cached.
        return new LibNetworkUtil(context);
    }

    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // A ConnectivityManager type, e.g. TYPE_MOBILE is 0, so 0 means mobile; only -1 means no
        // connection.
        return info.getType();
    }
}
