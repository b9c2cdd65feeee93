package com.wellevia.onegameguard;

import android.content.Context;

import com.wellevia.onegameguard.impl.GuardApiImpl;

/**
 * Entry point of the guard; the fatigue bridge finds it by name and hands every call to GuardApi.
 */
public class OneGuardServiceManager {
    /**
     * Created eagerly, so the process has one GuardApiImpl and every call reaches it.
     */
    private static final OneGuardServiceManager INSTANCE = new OneGuardServiceManager();

    private final GuardApi guardApi = new GuardApiImpl();

    /**
     * The bridge finds this class by name, so its name, package and getInstance must stay as they
     * are.
     */
    public static OneGuardServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitConfig initConfig) {
        guardApi.init(context, initConfig);
    }

    public void setUserInfo(UserInfoConfig userInfoConfig) {
        guardApi.updateUserInfo(userInfoConfig);
    }

    public void onStart() {
        guardApi.onStart();
    }

    public void onStop() {
        guardApi.onStop();
    }
}
