package com.tortatix.pwim;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.server.StandInServer;

/** The device's part of a game start: the stand-in servers, the manifest's Facebook init provider, Wi-Fi, the launcher activity. */
public final class GameLaunch {
    private GameLaunch() {
    }

    public static ActivityController<UnityPlayerActivity> controller(Intent intent) {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FacebookInitProvider.class, context.getPackageName() + ".FacebookInitProvider");
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent);
    }

    public static UnityPlayerActivity start() {
        return controller(null).setup().get();
    }
}
