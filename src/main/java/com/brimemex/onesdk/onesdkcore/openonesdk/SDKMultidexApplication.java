package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.app.Application;
import android.content.Context;

import com.brimemex.onesdk.onesdkcore.request.MultiDexLoader;

/**
 * An Application for games that need MultiDex before OneSDK loads its channel: it installs the
 * extra dex files and then wakes OneSDKManager.loadChannel, which waits on this class.
 */
public class SDKMultidexApplication extends Application {
    private static volatile boolean sUseMultiDex;
    private static volatile boolean sHasLoadedMultiDex;

    public static boolean useMutiDex() {
        return sUseMultiDex;
    }

    public static boolean hasLoadMutiDex() {
        return sHasLoadedMultiDex;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sUseMultiDex = true;
        new MultiDexLoader(base, new MultiDexLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                loaded();
            }

            @Override
            public void onFail() {
                loaded();
            }
        }).loadMultiDex();
    }

    private static void loaded() {
        synchronized (SDKMultidexApplication.class) {
            sHasLoadedMultiDex = true;
            SDKMultidexApplication.class.notifyAll();
        }
    }
}
