package com.brimemex.fatigue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private final ConnectivityManager connectivityManager;

    private NetworkUtil(Context context) {
        // Holds the application context so the instance never keeps an activity.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkUtil getInstance(Context context) {
        // Returns a new instance on every call, not a shared one.
        return new NetworkUtil(context);
    }

    /**
     * The type of the connected network (ConnectivityManager.TYPE_*), or -1 when there is none.
     */
    public int getNetworkType() {
        // Needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
