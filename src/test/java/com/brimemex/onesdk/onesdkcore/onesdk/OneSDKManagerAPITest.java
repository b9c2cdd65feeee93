package com.brimemex.onesdk.onesdkcore.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * The OneSDK jobs as the game calls them: OneSDKManagerAPI, then the API proxy, over the stand-in
 * channel plugin (assets/common.jar) and the stand-in OneSDK server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneSDKManagerAPITest {
    static final int APP_ID = 1001;
    static final String APP_KEY = "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6";

    Activity activity;
    IOneSDKAPI api;
    final List<String> calls = new CopyOnWriteArrayList<>();

    final IOneSDKAPICallback.IInitCallback initCallback = new IOneSDKAPICallback.IInitCallback() {
        @Override
        public void onInitSucceed() {
            calls.add("initSucceed");
        }

        @Override
        public void onInitFailed(String msg) {
            calls.add("initFailed:" + msg);
        }
    };
    final IOneSDKAPICallback.ILoginCallback loginCallback = new IOneSDKAPICallback.ILoginCallback() {
        @Override
        public void onLoginSucceed(String userId, String token) {
            calls.add("loginSucceed:" + userId + ":" + token);
        }

        @Override
        public void onLoginFailed(String msg) {
            calls.add("loginFailed:" + msg);
        }

        @Override
        public void onLoginCancelled() {
            calls.add("loginCancelled");
        }
    };
    final IOneSDKAPICallback.ILogoutCallback logoutCallback = new IOneSDKAPICallback.ILogoutCallback() {
        @Override
        public void onLogoutSucceed() {
            calls.add("logoutSucceed");
        }

        @Override
        public void onLogoutFailed(String msg) {
            calls.add("logoutFailed:" + msg);
        }
    };

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        api = OneSDKManagerAPI.INSTANCE.getOneSDKAPI();
    }

    String awaitCall(String prefix) {
        Await.until(() -> calls.stream().anyMatch(c -> c.startsWith(prefix)));
        return calls.stream().filter(c -> c.startsWith(prefix)).findFirst().get();
    }

    void init() {
        api.onesdkInit(APP_ID, APP_KEY, initCallback, loginCallback, logoutCallback);
        assertEquals("initSucceed", awaitCall("init"));
    }

    @Test
    public void initShowsTheSplashInitsTheChannelAndReportsSuccess() {
        long start = System.currentTimeMillis();
        api.onesdkInit(APP_ID, APP_KEY, initCallback, loginCallback, logoutCallback);
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertEquals("initSucceed", awaitCall("init"));
        assertTrue(!splash.isShowing());
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(99, api.onesdkGetChannelId());
        assertEquals("standin", api.onesdkGetChannelName());
    }
}
