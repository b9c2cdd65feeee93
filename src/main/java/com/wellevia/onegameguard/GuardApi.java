package com.wellevia.onegameguard;

import android.app.Application;
import android.content.Context;

/**
 * 一游盾API
 */
public interface GuardApi {


    /**
     * Takes no context; forwards the application to the data reporting platform before init runs.
     */
    void setApplication(Application application);

    /**
     * Called when the activity enter into foreground.
     */
    void onStart();

    /**
     * Called when the activity quit from foreground.
     */
    void onStop();

    /**
     * Order matters: the context holder and logging come first, because later steps and async
     * callbacks read them.
     */
    void init(Context context, InitConfig initConfig);

    void updateUserInfo(UserInfoConfig userInfoConfig);

}
