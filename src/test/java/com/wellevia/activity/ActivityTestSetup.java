package com.wellevia.activity;

import org.robolectric.RuntimeEnvironment;

import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;

import android.content.Context;

import java.util.HashMap;

import standin.server.StandInServer;

/** Starts the SDK as the game does (app 10001 of the stand-in server), with a logged-in role. */
public final class ActivityTestSetup {
    public static final String APP_ID = "10001";
    public static final String SECRET = "act-secret-10001";

    private ActivityTestSetup() {
    }

    public static ActivityConfig init() {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ActivityConfig config = new ActivityConfig();
        config.mAppId = APP_ID;
        config.mSecret = SECRET;
        config.mChannel = 3;
        config.mChannelId = "ch-7";
        config.mMediaId = "media-9";
        config.mSignatureInfo = new HashMap<>();
        config.mSignatureInfo.put("10002", "act-secret-10002");
        ActivitySDK.getInstance().init(context, config);
        GameUserInfoHolder.getInstance().setGameUserInfo(context,
                new GameUserInfo("u-42", "tok-42", "r-7", "Aria", "12", "3", "s-1", "Server One"));
        return config;
    }
}
