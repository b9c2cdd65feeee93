package com.tortatix.pwim;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.FileProvider;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The device's part of a game start: the stand-in servers, a new process's FileProvider (no roots kept from an earlier
 * test's data folder), the manifest's Facebook init provider, Wi-Fi, the launcher activity.
 */
public final class GameLaunch {
    private GameLaunch() {
    }

    public static ActivityController<UnityPlayerActivity> controller(Intent intent) {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
