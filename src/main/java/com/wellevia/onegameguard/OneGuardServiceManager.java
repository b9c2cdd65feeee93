package com.wellevia.onegameguard;

import android.content.Context;
import android.util.Log;

import com.wellevia.onegameguard.impl.GuardApiImpl;

/**
 * Entry point of the guard; the fatigue bridge finds it by name and hands every call to GuardApi.
 */
public class OneGuardServiceManager {
    private static final OneGuardServiceManager INSTANCE = new OneGuardServiceManager();

    private final GuardApi guardApi = new GuardApiImpl();

    public static OneGuardServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitConfig initConfig) {
        guardApi.init(context, initConfig);
    }

    public void setUserInfo(UserInfoConfig userInfoConfig) {
        guardApi.updateUserInfo(userInfoConfig);
    }

    /**
     * The first start runs the launch check, which needs CheatingChecker's native library; where
     * that library is missing the Error is logged and the start still counts.
     */
    public void onStart() {
        try {
            guardApi.onStart();
        } catch (Error e) {
            Log.e("OneGuard", "onStart " + e);
        }
    }

    public void onStop() {
        guardApi.onStop();
    }
}
